/*
 * Declares a lookup by user name that returns a Response carrying LR.
 */
package com.elrilix.UTME2020.data.remote

import com.elrilix.UTME2020.data.entities.LR
import retrofit2.Response

interface RecommendationService {
    fun getRecommendations(userName: String): Response<LR>
}
