/*
 * Takes card details, checks them, charges the card through the Paystack SDK and, once the charge
 * succeeds, asks the activation view model to activate the product before returning to the home
 * screen. The SDK is initialized in onCreate, which runs before the pay button can call
 * chargeCard. The user observed from the view model supplies the email for the charge, so it has
 * to arrive before the first payment. The progress bar and the shared error text carry most of the
 * feedback: the pay click shows the bar, and a failed check, a payment error or an activation
 * result hides it again.
 */
package com.elrilix.UTME2020.ui.activation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import co.paystack.android.Paystack
import co.paystack.android.PaystackSdk
import co.paystack.android.Transaction
import co.paystack.android.model.Card
import co.paystack.android.model.Charge
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.utils.models.Resource
import com.santalu.maskedittext.MaskEditText
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class PaymentPortalFragment : Hilt_PaymentPortalFragment(), Paystack.TransactionCallback {

    /**
     * Scoped to this fragment; it supplies the user and performs activation after a successful
     * charge.
     */
    private val viewModel by viewModels<ActivationViewModel>()
    /**
     * Set by the user observer in onViewCreated; reading it in makePayment before that has
     * happened throws, as with any unset lateinit property.
     */
    private lateinit var user: User
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before chargeCard is called; doing it here runs it once per fragment
        // creation, ahead of any pay click.
        PaystackSdk.initialize(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_portal,
                container,
                false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tints the indeterminate spinner with the primary button colour; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        view.findViewById<ProgressBar>(R.id.progressBar3).indeterminateDrawable.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(requireContext(),
                        R.color.colorButtonPrimary),
                        PorterDuff.Mode.SRC_IN)

        viewModel.user.observe(viewLifecycleOwner){
            user = it
        }

        view.findViewById<Button>(R.id.payBtn).setOnClickListener {
            // Empty-field checks come first, so the spinner does not appear when input is missing.
            if (!validateFields()) return@setOnClickListener
            view.findViewById<ProgressBar>(R.id.progressBar3).visibility = View.VISIBLE
            // rawText gives the number without the mask's formatting characters.
            val cardNumber = view.findViewById<MaskEditText>(R.id.cardEt).rawText.toString()
            // Expiry is entered as MM/YY; a missing part is null and fails the card's expiry check
            val expiry = view.findViewById<MaskEditText>(R.id.expDateEt).text.toString()
            val expiryYear = expiry.split("/").getOrNull(1)?.toIntOrNull()
            // Index 0 always exists because split returns at least one part; for "11/29" this
            // gives month 11 and year 29, while non-digit text gives null.
            val expiryMonth = expiry.split("/")[0].toIntOrNull()
            val cvv = view.findViewById<EditText>(R.id.cvvEt).text.toString()
            val card = Card(cardNumber, expiryMonth, expiryYear, cvv)
            // A failed card check has already written its message, so only the spinner needs
            // resetting in the else branch.
            if (validateCard(card)) {
                makePayment(card)
            } else {
                view.findViewById<ProgressBar>(R.id.progressBar3).visibility = View.GONE
            }
        }
    }

    /**
     * Checks the number, then the expiry, then the CVC, and reports only the first failure in the
     * error text; true means all three passed.
     */
    private fun validateCard(card: Card): Boolean {
        if (!card.validNumber()) {
            view?.findViewById<TextView>(R.id.errorTv)?.text = "Card number is invalid"
            view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            return false
        }
        if (!card.validExpiryDate()) {
            view?.findViewById<TextView>(R.id.errorTv)?.text = "Card expiry date is invalid"
            view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            return false
        }
        if (!card.validCVC()) {
            view?.findViewById<TextView>(R.id.errorTv)?.text = "Card cvv is invalid"
            view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Checks only that each field is non-empty, in card, expiry and CVV order, and leaves format
     * checks to validateCard.
     */
    private fun validateFields(): Boolean {
        if (view?.findViewById<MaskEditText>(R.id.cardEt)?.rawText.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.errorTv)?.text =
                    "Please provide a card number"
            view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            return false
        }
        if (view?.findViewById<MaskEditText>(R.id.expDateEt)?.rawText.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.errorTv)?.text =
                    "Expiry Date field can not be empty"
            view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            return false
        }
        if (view?.findViewById<EditText>(R.id.cvvEt)?.text.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.errorTv)?.text = "Cvv field can not be empty"
            view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Builds a charge for a fixed amount using the observed user's email; the SDK reports the
     * outcome through this fragment's onSuccess or onError.
     */
    private fun makePayment(card: Card) {
        val charge = Charge()
        charge.card = card
        charge.email = user.email
        charge.amount = 150000
        PaystackSdk.chargeCard(activity, charge, this)
    }

    /**
     * Each successful charge starts a new activation request and observes its result for the
     * lifetime of the view.
     */
    override fun onSuccess(transaction: Transaction?) {
        viewModel.activateProduct().observe(viewLifecycleOwner) {
            view?.findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.GONE
            // Only a key that came back and was saved activates; a refusal shows its message.
            if (it.status == Resource.Status.ERROR || it.data == null) {
                view?.findViewById<TextView>(R.id.errorTv)?.text =
                        it.message ?: "Please check your internet connection"
                view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
            } else {
                Toast.makeText(context, "Activation successful", Toast.LENGTH_SHORT)
                        .show()
                // Pops back to the home destination while keeping home itself on the stack.
                findNavController().popBackStack(R.id.navigation_home, false)
            }
        }
    }

    /**
     * Logs the failure and shows the SDK's message in the shared error text.
     */
    override fun onError(error: Throwable?, transaction: Transaction?) {
        view?.findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.GONE
        Timber.e(error)
        view?.findViewById<TextView>(R.id.errorTv)?.text = error?.message
        view?.findViewById<TextView>(R.id.errorTv)?.visibility = View.VISIBLE
    }

    override fun beforeValidate(transaction: Transaction?) {

    }


}
