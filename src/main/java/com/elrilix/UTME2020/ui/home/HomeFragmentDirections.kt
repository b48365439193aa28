/*
 * Supplies the NavDirections that the home screen hands to its NavController, with one factory per
 * navigation action. Each factory wraps a fixed action id with no arguments in
 * ActionOnlyNavDirections, except the web route, which carries a URL.
 */
package com.elrilix.UTME2020.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

/**
 * The private constructor means the class cannot be instantiated from outside, so only the
 * companion factories are used.
 */
class HomeFragmentDirections private constructor() {
    companion object {
        fun actionNavigationHomeToExamNavigation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_exam_navigation)

        fun actionNavigationHomeToStudyNavigation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_study_navigation)

        fun actionNavigationHomeToNavigationGameActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_game_activity)

        fun actionViewSavedQuestions(): NavDirections = ActionOnlyNavDirections(R.id.action_view_saved_questions)

        fun actionViewResultHistory(): NavDirections = ActionOnlyNavDirections(R.id.action_view_result_history)

        fun actionAddUser(): NavDirections = ActionOnlyNavDirections(R.id.action_add_user)

        fun actionViewRecommendations(): NavDirections = ActionOnlyNavDirections(R.id.action_view_recommendations)

        fun actionViewUsers(): NavDirections = ActionOnlyNavDirections(R.id.action_view_users)

        fun actionViewNotifications(): NavDirections = ActionOnlyNavDirections(R.id.action_view_notifications)

        fun actionViewTutor(): NavDirections = ActionOnlyNavDirections(R.id.action_view_tutor)

        fun actionViewForum(): NavDirections = ActionOnlyNavDirections(R.id.action_view_forum)

        /**
         * Delegates to MobileNavigationDirections, which builds the directions carrying url, so
         * this screen reuses that action instead of defining its own.
         */
        fun actionNavigationToWeb(url: String): NavDirections =
            MobileNavigationDirections.actionNavigationToWeb(url)
    }
}
