/*
 * Shows the activation choices screen. It fills in the help text and three option labels, then
 * routes each option to a destination. Options one and two go to PIN and key activation through
 * this fragment's own directions. Option three and the buy link both reach the shared buy action,
 * with the buy link delegating by simulating a tap on option three.
 */
package com.elrilix.UTME2020.ui.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.ActivationNavigationDirections
import com.elrilix.UTME2020.R

class ActivationOptionsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activation_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.helpTv)?.let {
            it.text = getString(R.string.activation_help_text)
        }

        requireView().findViewById<TextView>(R.id.buyTv)?.setOnClickListener {
            // performClick runs option three's listener, so the buy link always follows whatever
            // option three does; if option three is absent, nothing happens.
            requireView().findViewById<TextView>(R.id.option3)?.performClick()
        }

        requireView().findViewById<TextView>(R.id.option1)?.let { option ->
            option.text = option.context.getString(R.string.card_label_pin)
            option.setOnClickListener {
                findNavController()
                    .navigate(ActivationOptionsFragmentDirections.actionActivateAppPin())
            }
        }

        requireView().findViewById<TextView>(R.id.option2)?.let { option ->
            option.text = option.context.getString(R.string.card_label_key)
            option.setOnClickListener {
                findNavController()
                    .navigate(ActivationOptionsFragmentDirections.actionActivateAppKey())
            }
        }

        requireView().findViewById<TextView>(R.id.option3)?.let { option ->
            option.text = option.context.getString(R.string.card_label_purchase)
            option.setOnClickListener {
                findNavController().navigate(ActivationNavigationDirections.actionBuy())
            }
        }
    }
}
