/*
 * Compile-time constants shared across the app: metadata keys, asset file names, preference keys
 * and values for the UI mode, analytics event names, and relative paths for user data, archives,
 * downloads and content.
 */
package com.elrilix.UTME2020.utils

const val META_KEY_OBJECTIVE = "objectives"
const val META_KEY_THEORY = "theory"
const val META_KEY_STUDY = "study"
const val META_KEY_GAME = "games"
const val CONTENT_TOPIC_FILE = "Topics.json"
const val CONTENT_PROFESSION_FILE = "profession.json"
const val CHARGE = 1500
const val NEW_USER = "com.elrilix.UTME2020.user.new"

/**
 * UserAdapter compares User.id with this to show the Admin label and hide the remove icon.
 */
const val ADMIN_USER_ID = 1
const val UI_MODE = "ui_mode"
const val UI_MODE_LIGHT = "ui_mode_light"
const val UI_MODE_DARK = "ui_mode_dark"
const val UI_MODE_SYSTEM = "ui_mode_system"

const val GAME_NEW_USER = "com.elrilix.UTME2020.game.user.new"
const val GAME_AUDIO = "com.elrilix.UTME2020.game.settings.audio"

const val BASE_URL = "https://content-host.example/api/"

const val TUTOR_EVENT = "search_tutor"
const val BOOKMARK_EVENT = "save_question"
const val REPORT_EVENT = "report_question"
const val FORUM_EVENT = "view_forum"
const val TAKE_EXAM_EVENT = "take_exam"
const val PLAY_STUDY_EVENT = "play_study_material"
const val VIEW_REC_EVENT = "view_recommendation"
const val USE_REC_EVENT = "use_recommendation"
const val SETTINGS_EVENT = "view_settings"
const val STUDY_EVENT = "study"
const val RATE_EVENT = "rate_us"

const val SSCE_PACKAGE_NAME = "com.edsofta.ssce"

const val USER_DATA_DIRECTORY = "data"
/**
 * These paths are built from USER_DATA_DIRECTORY by templates, so this one is "data/user.json",
 * and renaming the directory moves all of them.
 */
const val USER_DATA_FILE = "$USER_DATA_DIRECTORY/user.json"
const val USER_DATA_SUBJECT_DIRECTORY = "$USER_DATA_DIRECTORY/subjects"
const val USER_DATA_STUDY_DIRECTORY = "$USER_DATA_DIRECTORY/study"

const val ARCHIVE_DIRECTORY = "archives"
/**
 * The archive and download files share the name content.zip and differ only by directory.
 */
const val ARCHIVE_CONTENT_FILE = "$ARCHIVE_DIRECTORY/content.zip"
const val DOWNLOAD_DIRECTORY = "downloads"
const val DOWNLOAD_CONTENT_FILE = "$DOWNLOAD_DIRECTORY/content.zip"
const val CONTENT_DIRECTORY = "content"

const val EXAM_COUNT = "com.elrilix.UTME2020.exam_count"
const val STUDY_COUNT = "com.elrilix.UTME2020.study_count"
