package com.elrilix.UTME2020.ui.others

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint

/**
 * The destination of action_navigation_to_web: WebFragment's page, loading the "url" argument.
 */
@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireArguments().getString("url")?.let { showWebPage(it) }
    }
}
