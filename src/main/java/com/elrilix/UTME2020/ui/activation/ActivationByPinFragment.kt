/*
 * Runs the PIN activation screen. It labels the form, checks the PIN locally, then asks the view
 * model to activate and reacts to the LiveData result that call returns. A success with data pops
 * back to home and toasts the message. A success without data, or a failure, shows the message in
 * the error text. A failure with no message opens a dialog whose Yes button passes the typed PIN
 * to sendSms, which waits for the view model's product key before opening an SMS app. The dialog
 * is built in onViewCreated before the submit listener exists, so it is ready before anything can
 * show it.
 */
package com.elrilix.UTME2020.ui.activation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.ActivationNavigationDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.KeyboardHelper
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActivationByPinFragment : Hilt_ActivationByPinFragment() {
    /**
     * Scoped to this fragment, so the view model outlives view recreation and configuration
     * changes while the fragment stays.
     */
    val viewModel by viewModels<ActivationViewModel>()
    /**
     * Built once per view in onViewCreated; being lateinit, a show before that would throw, which
     * the order of setup there prevents.
     */
    private lateinit var dialog:AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView()?.findViewById<TextView>(R.id.helpTv)?.let {
            it.text = getString(R.string.activation_pin_help_text)
        }
        requireView()?.findViewById<TextView>(R.id.pinLblTv)?.let {
            it.text = getString(R.string.title_pin)
        }
        requireView()?.findViewById<EditText>(R.id.pinEt)?.let {
            it.hint = getString(R.string.pin_hint)
        }

        // Tints the spinner with the primary button color; SRC_IN keeps the drawable's shape and
        // replaces only its color.
        requireView()?.findViewById<ProgressBar>(R.id.progressBar)?.let { progressBar ->
            val indeterminateDrawable: Drawable = progressBar.indeterminateDrawable
            indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorButtonPrimary),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Offered when activation fails for lack of a connection
        dialog = AlertDialog.Builder(requireContext())
            .setMessage("No internet? Activate by sms")
            .setPositiveButton("Yes") { _, _ ->
                val pin = requireView().findViewById<EditText>(R.id.pinEt)?.text.toString()
                // Reads the field when Yes is tapped, not the value that was sent to
                // activateProduct.
                sendSms(pin)
            }
            .setNegativeButton("Cancel") { i, _ ->

            }
            .create()

        requireView().findViewById<Button>(R.id.submitBtn)?.let { submitBtn ->
            submitBtn.text = "Generate Activation Key"
            submitBtn?.setOnClickListener {
                // Hides the keyboard on every tap, whether or not validation then passes.
                KeyboardHelper.hide(it.context, it)
                // Invalid input never reaches the view model; validateFields has already shown the
                // error and scheduled its clearing.
                if (validateFields()) {
                    requireView()?.findViewById<ProgressBar>(R.id.progressBar)
                        ?.setVisibility(View.VISIBLE)
                    val pin = requireView().findViewById<EditText>(R.id.pinEt)?.text.toString()
                    // Each valid tap starts a new request and observes the LiveData that request
                    // returns; binding to viewLifecycleOwner drops the observer when the view is
                    // destroyed.
                    viewModel.activateProduct(pin).observe(viewLifecycleOwner, Observer { resource ->
                        resource.let {
                            if (it.status == Resource.Status.SUCCESS) {
                                if (it.data != null) {
                                    // Removes every destination above home and keeps home itself,
                                    // since inclusive is false; the spinner is left visible
                                    // because the screen is leaving.
                                    findNavController().popBackStack(R.id.navigation_home, false)
                                    Toast.makeText(submitBtn.context, it.message, Toast.LENGTH_SHORT).show()
                                } else {
                                    // Success without data keeps the user on this screen with the
                                    // message; unlike validation errors, it is not cleared after a
                                    // delay.
                                    requireView().findViewById<ProgressBar>(R.id.progressBar)
                                        ?.setVisibility(View.GONE)

                                    requireView().findViewById<TextView>(R.id.errorTv).text =
                                        it.message
                                }
                            } else {
                                // A refusal shows the server's message. A call that reached no
                                // server has none: it is reported as a connection problem, and the
                                // SMS route is offered.
                                requireView().findViewById<ProgressBar>(R.id.progressBar)
                                    ?.setVisibility(View.GONE)
                                requireView().findViewById<TextView>(R.id.errorTv).text =
                                    it.message ?: "Please check your internet connection"

                                if (it.message == null) dialog.show()
                            }
                        }
                    })
                }
            }
        }
        // The buy link goes straight to the shared graph's buy action.
        requireView().findViewById<TextView>(R.id.buyTv)?.setOnClickListener {
            findNavController().navigate(ActivationNavigationDirections.actionBuy())
        }
    }

    /**
     * Requires a whole-string match of exactly ten ASCII letters or digits: "AB12CD34EF" passes,
     * while nine characters or a dash fails. A missing field counts as invalid through the false
     * fallback. A valid PIN returns true without touching the error text.
     */
    fun validateFields(): Boolean {
        if (!(requireView().findViewById<EditText>(R.id.pinEt)?.text?.matches(Regex("[A-Za-z0-9]{10}"))
                ?: false)
        ) {
            requireView().findViewById<TextView>(R.id.errorTv).text =
                "Pin is incorrect. Pin is a 10 digit number that can only contain alphabets and numbers"
            // The error stays visible for three seconds, then is wiped.
            clearError()
            return false
        }
        return true
    }

    private fun clearError() {
        // Handler() binds to the calling thread's looper, the main thread here. Using view? rather
        // than requireView means that if the view is gone when the delay ends, nothing is cleared
        // and nothing throws.
        Handler().postDelayed({
            view?.findViewById<TextView>(R.id.errorTv)?.let {
                it.text = ""
            }
        }, 3000)
    }

    private fun sendSms(pin: String?) {
        // The SMS is built only when productKey has a value. LiveData delivers a value that is
        // already set as soon as the observer starts, and any later emission while the view lives
        // opens the composer again.
        viewModel.productKey.observe(viewLifecycleOwner, Observer {
            try {
                // ACTION_SENDTO with an smsto URI targets SMS apps, and sms_body prefills the
                // text: PIN AB12CD34EF with key K gives ACTIVATE-ALLSCHOOL-AB12CD34EF-K.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:08000000000"))
                    .putExtra("sms_body", "ACTIVATE-ALLSCHOOL-${pin}-$it"))
            } catch (e: ActivityNotFoundException) {
                // When no app handles the intent, a toast reports it instead of the app crashing.
                Toast.makeText(context, "No SMS app found", Toast.LENGTH_SHORT).show()
            }

        })
    }
}
