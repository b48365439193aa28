/*
 * Shows the online part of the home screen. One card is gated on activation through HomeViewModel;
 * the other four open fixed web addresses. `onViewCreated` wires all click handlers, then builds
 * the activation dialog last. The dialog is always built before any click can be delivered, so
 * `show()` never sees it uninitialised.
 */
package com.elrilix.UTME2020.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnlineFeaturesFragment : Hilt_OnlineFeaturesFragment() {

    /**
     * Assigned at the end of onViewCreated; only the recommendations click handler shows it.
     */
    lateinit var dialog: AlertDialog
    /**
     * Scoped to this fragment and supplied by Hilt through the entry-point base class.
     */
    val viewModel : HomeViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_online_features, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val recommendationCv = view.findViewById<MaterialCardView>(R.id.recommendationsCv)
        recommendationCv.setOnClickListener {
            // Every tap builds a new LiveData and adds a new observer tied to the view's
            // lifecycle. Each LiveData emits once, so each tap gets exactly one answer.
            viewModel.isActivated().observe(viewLifecycleOwner, Observer { status->
                if(status){
                    // Reached only when the activation key is non-blank.
                    findNavController().navigate(HomeFragmentDirections.actionViewRecommendations())
                }else{
                    // Without activation, the tap offers the dialog instead of navigating.
                    dialog.show()
                }
            })
        }


        // Opens the link in an external viewer. When no app can open it, the same address opens in
        // the in-app web destination instead.
        view.findViewById<MaterialCardView>(R.id.whatsappCv).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://portal.example/?p=134229")
                startActivity(intent)
            }catch (e: ActivityNotFoundException){
                findNavController().navigate(MobileNavigationDirections.actionNavigationToWeb("https://portal.example/?p=134229"))
            }

        }

        // Same open-externally-or-fall-back pattern as the card above, with its own address.
        view.findViewById<MaterialCardView>(R.id.jambGroup).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://site.example/jamb-whatsapp-group/")
                startActivity(intent)
            }catch (e: ActivityNotFoundException){
                findNavController().navigate(MobileNavigationDirections.actionNavigationToWeb("https://site.example/jamb-whatsapp-group/"))
            }
        }

        view.findViewById<MaterialCardView>(R.id.jambSyllabus).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://portal.example/jamb-syllabus-all-subjects/")
                startActivity(intent)
            }catch (e: ActivityNotFoundException){
                findNavController().navigate(MobileNavigationDirections.actionNavigationToWeb("https://portal.example/jamb-syllabus-all-subjects/"))
            }
        }
        view.findViewById<MaterialCardView>(R.id.jambNews).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://portal.example/jamb/")
                startActivity(intent)
            }catch (e: ActivityNotFoundException){
                findNavController().navigate(MobileNavigationDirections.actionNavigationToWeb("https://portal.example/jamb/"))
            }
        }

        // The positive button navigates to the activation graph by destination id; the negative
        // button only closes the dialog.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle("Activate app")
            .setMessage("To access you learning recommendations, you have to activate the app.\nWould you like to activate it now")
            .setPositiveButton("Activate now") { _, _ -> findNavController().navigate(R.id.activation_navigation)}
            .setNegativeButton("Later") { _, _ -> }
            .create()
    }
}
