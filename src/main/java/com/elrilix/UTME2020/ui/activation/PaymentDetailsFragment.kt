/*
 * Shows payment details and, when the after-payment text is tapped, opens an external chat page in
 * whatever app handles the link.
 */
package com.elrilix.UTME2020.ui.activation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentDetailsFragment : Hilt_PaymentDetailsFragment() {
    val viewModel: ActivationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_payment_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val afterPayTv = view.findViewById<TextView>(R.id.afterPayTv)

        // Built once per view creation and reused by every tap; ACTION_VIEW with an https URI lets
        // the system choose the handling app.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://chat.example/contact")
        afterPayTv.setOnClickListener {
            startActivity(intent)
        }
    }

}
