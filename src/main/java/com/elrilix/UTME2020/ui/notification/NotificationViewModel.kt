/*
 * Exposes the repository's notification LiveData and runs delete and clear on the IO dispatcher in
 * the view model's scope. These calls return at once, and any resulting change reaches the UI only
 * through the observed LiveData. It also passes recommendation lookups by id straight through.
 */
package com.elrilix.UTME2020.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.entities.Notification
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.data.repositories.RecommendationRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(private val repo: NotificationRepository,
                            private val recommendationRepository: RecommendationRepository): ViewModel() {
    val notifications: LiveData<List<Notification>> = repo.notifications

    fun deleteNotification(notification: Notification) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.delete(notification.id)
        }

    }

    /**
     * Each call asks the repository again and caches nothing here.
     */
    fun getRecommendation(id: Int): LiveData<LR?> = recommendationRepository.getRecommendation(id)

    fun clearNotifications() {
        viewModelScope.launch(Dispatchers.IO) {
            repo.clear()
        }
    }

}
