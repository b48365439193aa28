package com.elrilix.UTME2020

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.elrilix.UTME2020.ui.home.HomeViewModel
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The returning user's start: validates the content and user files, syncs the admin and starts the
 * result analysis (HomeViewModel.checkContent), showing each step's text, then opens MainActivity.
 */
@AndroidEntryPoint
class LoadingActivity : Hilt_LoadingActivity() {

    @Inject
    lateinit var prefs: SharedPreferences

    val viewModel: HomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        // checkContent carries its progress text in data, not in message.
        viewModel.checkContent().observe(this) {
            findViewById<TextView>(R.id.loadingTv).text = it.data ?: it.message
            if (it.status == Resource.Status.SUCCESS) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}
