/*
 * Picks the first screen after launch by observing the stored users. With no users it opens
 * onboarding, otherwise the loading screen, and then finishes itself so back does not return here.
 */
package com.elrilix.UTME2020

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.ui.user.UserViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
      val viewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty list, such as a fresh install with nothing saved, leads to onboarding; one or
        // more users skip it.
        viewModel.getUsers().observe(this, Observer<List<User>> {
            val i = if (it.isEmpty()) {
                Intent(this, OnboardingActivity::class.java)
            } else {
                Intent(this, LoadingActivity::class.java)
            }
            startActivity(i)
            finish()
        })
    }
}
