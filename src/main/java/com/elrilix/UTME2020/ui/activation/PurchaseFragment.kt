/*
 * Shows the ways to buy activation on the activation options layout, replacing its help text and
 * option labels. The card option opens the payment portal and the bank option opens payment
 * details, both through navigation actions. The sales point option, which would open an external
 * web page, is hidden, and so is the buy label.
 */
package com.elrilix.UTME2020.ui.activation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R

class PurchaseFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_activation_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.helpTv).text =
                getString(R.string.buy_activation_help_text)
        // The layout's buy label is not used on this screen.
        view.findViewById<TextView>(R.id.buyTv).visibility = View.GONE
        view.findViewById<TextView>(R.id.option1).apply {
            text = context.getString(R.string.card_label_buy_atm)
            setOnClickListener {
                // The action must be reachable from the current destination in the navigation
                // graph, or navigate throws.
                findNavController().navigate(PurchaseFragmentDirections.actionPaymentPortal())
            }
        }
        view.findViewById<TextView>(R.id.option2).apply {
            text = context.getString(R.string.card_label_buy_salespoint)
            setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/")))
            }
            // Hidden after its listener is set, so the web page cannot be opened from this screen.
            visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.option3).apply {
            text = context.getString(R.string.card_label_buy_bank)
            setOnClickListener {
                findNavController().navigate(PurchaseFragmentDirections.actionPaymentDetails())
            }
        }
    }
}
