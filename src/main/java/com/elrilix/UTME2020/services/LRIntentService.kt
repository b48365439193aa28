/*
 * Turns exam and study activity into learning recommendations and notifications in the background.
 * It runs only when the activation key is not blank and a saved counter is a nonzero multiple of
 * 10. Result analysis deletes TEST-type recommendations and adds study recommendations for weak
 * topics that have study material. Study analysis deletes STUDY-type recommendations and adds one
 * test recommendation for weak topics that have been re-read. Both paths may store an in-app
 * notification, reset their counter and post a system notification; callers start the work through
 * startActionResultAnalysis.
 */
package com.elrilix.UTME2020.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.entities.LRType
import com.elrilix.UTME2020.data.entities.Notification
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.ContentRepository
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.data.repositories.QuestionRepository
import com.elrilix.UTME2020.data.repositories.RecommendationRepository
import com.elrilix.UTME2020.data.repositories.StudyRepository
import com.elrilix.UTME2020.utils.EXAM_COUNT
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.STUDY_COUNT
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import com.elrilix.UTME2020.utils.sendLRNotification

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

/**
 * The only action onHandleIntent acts on; a null intent or any other action does nothing.
 */
private const val ACTION_ANALYZE_RESULTS = "com.elrilix.UTME2020.services.action.analyze_result"

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 *
 */
@AndroidEntryPoint
class LRIntentService: Hilt_LRIntentService("LRIntentService") {

    /**
     * Not injected: it is assigned at the start of each onHandleIntent, before either analysis
     * method reads it.
     */
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var topicDataSource: TopicDataSource

    @Inject
    lateinit var resultDataSource: ExamResultDataSource

    @Inject
    lateinit var recommendationRepository: RecommendationRepository

    @Inject
    lateinit var notificationRepo: NotificationRepository

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var contentRepository: ContentRepository

    @Inject
    lateinit var studyRepo: StudyRepository

    @Inject
    lateinit var questionRepo: QuestionRepository

    @Inject
    lateinit var appRepo: AppRepository

    override fun onHandleIntent(intent: Intent?) {
        // Must come first, because reading the lateinit field before it is assigned throws
        // UninitializedPropertyAccessException.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        when (intent?.action) {
            ACTION_ANALYZE_RESULTS -> {
                val key =  appRepo.activationKey
                // A blank activation key skips all analysis, and neither counter is read or reset.
                if(key.isNotBlank()) {
                    val examCount = prefs.getInt(EXAM_COUNT, 0)
                    val studyCount = prefs.getInt(STUDY_COUNT, 0)

                    // For example, an examCount of 20 runs the analysis, while 15 or 0 does not.
                    if (examCount != 0 && examCount % 10 == 0) {
                        analyzeResults()
                    }

                    if (studyCount != 0 && studyCount % 10 == 0) {
                        analyzeStudyMaterials()
                    }
                }
            }
        }

    }

    /**
     * Each subject gives at most one study recommendation: the first low-proficiency topic with
     * study material. Every recommendation added also stores a notification, resets EXAM_COUNT and
     * posts a system notification. If none is added, EXAM_COUNT is not reset.
     */
    private fun analyzeResults() {
        //clear current recommendations
        recommendationRepository.deleteRecommendations(LRType.TEST)
        val subjects = topicDataSource.getSubjects()

        for (subject in subjects) {
            //get low proficiency
            val topicsWithLowProficiency = topicDataSource.getTopicsWithLowProficiency(subject)
            // A null or empty topic list skips the subject.
            if(!topicsWithLowProficiency.isNullOrEmpty()) {
                for (topic in topicsWithLowProficiency) {
                    val topicName = topic.topicName
                    //check if study material exists for this topic
                    val studyTopicExists = studyRepo.topicExists(subject, topicName)

                    if (studyTopicExists) {
                        //generate learning recommendation
                        val lr = LR.studyLR(subject, topicName)
                        val id = recommendationRepository.addRecommendation(lr)
                        Timber.i(id.toString())

                        //LREC notification
                        generateLRECNotification()
                        with(PreferenceHelper) {
                            prefs.set(EXAM_COUNT, 0)
                        }

                        notificationManager.sendLRNotification(applicationContext)
                        // Leaves only the topic loop, so the remaining subjects are still checked.
                        break
                    }
                }
            }
        }

    }

    /**
     * Collects each subject's low-proficiency topics whose reading history has a nonzero even
     * size, builds one 20-question model per subject, and adds them all as a single test
     * recommendation. Unlike analyzeResults, it resets STUDY_COUNT and posts the system
     * notification even when nothing is added.
     */
    private fun analyzeStudyMaterials() {
        recommendationRepository.deleteRecommendations(LRType.STUDY)

        val subjects = studyRepo.getActiveSubjects()
        val subTopics = ArrayList<SelectSubjectModel>()
        // Shared by all subjects and cleared after each subject's model is built, so topics never
        // carry over to the next subject.
        val testTopics = mutableListOf<String>()

        //check through subjects
        for (subject in subjects) {
            val studyData = studyRepo.getStudyData(subject)

            val topicsWithLowProficiency = topicDataSource.getTopicsWithLowProficiency(subject)

            //compare study material records with list of low proficiency
            studyData.forEach {
                // A history of size 2 or 4 qualifies, while 0 or 3 does not.
                if(it.readingHistory.size > 0 && (it.readingHistory.size % 2) == 0) {
                    val res = topicsWithLowProficiency.find { topic ->
                        topic.topicName == it.topicName
                    }

                    res?.let {
                        //add topic to list
                        testTopics.add(res.topicName)
                    }
                }
            }

            if(testTopics.isNotEmpty()){
                subTopics.add(
                    SelectSubjectModel(
                        subject,
                        arrayOf(),
                        numberOfQuestions = "20"
                    ).apply {
                        // Adds the elements to selectedTopics before testTopics is cleared below.
                        selectedTopics.addAll(testTopics)
                    }
                )

                testTopics.clear()
            }

        }

        if(subTopics.isNotEmpty()) {
            //generate learning recommendation
            recommendationRepository.addRecommendation(LR.testLR(subTopics))

            generateLRECNotification()
        }

        //reset study count
        with(PreferenceHelper) {
            prefs.set(STUDY_COUNT, 0)
        }

        notificationManager.sendLRNotification(applicationContext)
    }

    private fun generateLRECNotification() {
        //notification if enabled
        if(prefs.getBoolean("notification", true)){
            val notification = Notification.lrecNotification("We have some recommendations for you")
            Timber.i(notification.toString())

            notificationRepo.add(notification)
        }
    }

    companion object {
        @JvmStatic
        fun startActionResultAnalysis(context: Context) {
            val intent = Intent(context, LRIntentService::class.java).apply {
                action = ACTION_ANALYZE_RESULTS
            }
            // Queues the analysis intent for this service.
            context.startService(intent)
        }
    }
}
