/*
 * Hosts the onboarding screen by inflating its layout; the Hilt annotation lets this activity and
 * its fragments receive injected dependencies.
 */
package com.elrilix.UTME2020

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
    }
}
