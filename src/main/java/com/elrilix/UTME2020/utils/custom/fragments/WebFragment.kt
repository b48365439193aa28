/*
 * A Hilt entry-point fragment that hosts a JavaScript-enabled WebView and shows a tinted
 * indeterminate progress bar until a page finishes loading. When loading finishes, it hides the
 * bar and shows the WebView. Callers load pages with showWebPage and step back with goBack. Both
 * look the WebView up through requireView, so they work only while the fragment's view exists and
 * throw IllegalStateException otherwise.
 */
package com.elrilix.UTME2020.utils.custom.fragments

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elrilix.UTME2020.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class WebFragment : Hilt_WebFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar1)
        val bar = progressBar.indeterminateDrawable
        // SRC_IN keeps the spinner's shape but paints it entirely in colorButtonPrimary.
        bar.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorButtonPrimary
                ), PorterDuff.Mode.SRC_IN
            )
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Runs after every finished load, but only ever hides the bar and shows the WebView;
            // nothing here shows the bar again for later loads.
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // The fragment's view is looked up at callback time, so a load finishing after the
                // view is gone finds null and skips the bar.
                this@WebFragment.view?.findViewById<ProgressBar>(R.id.progressBar1)?.visibility = View.GONE
                webView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns true only when it consumed a step of the WebView's history, leaving false for the
     * caller to handle the back press itself.
     */
    fun goBack(): Boolean {
        return if (requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webView).goBack()
            true
        } else {
            false
        }
    }

    fun showWebPage(url: String) {
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }


}
