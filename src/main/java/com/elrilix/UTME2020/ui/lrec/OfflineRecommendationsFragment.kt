/*
 * Lists the recommendations whose online flag is false, shows only the first one unless expanded,
 * and turns a tap into navigation to a study or test screen. onViewCreated installs an LRAdapter
 * with this fragment as its click listener before it observes the view model's offline
 * recommendations, so the cast in loadRecyclerView finds that adapter. Each emission refills the
 * shared recommendations list and switches between the empty and non-empty groups. Setting
 * isExpanded redraws from that same list. A click navigates first and then asks the view model to
 * delete the item.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.entities.LRType
import com.elrilix.UTME2020.ui.lrec.adapters.LRAdapter
import com.elrilix.UTME2020.utils.models.OnItemClickListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfflineRecommendationsFragment : Hilt_OfflineRecommendationsFragment(), OnItemClickListener<LR> {
    val viewModel: RecommendationViewModel by viewModels()

    private val recommendations = ArrayList<LR>()
    /**
     * Setting this to true shows every entry, and false shows at most one. With 3 entries, false
     * gives subList(0, 1); with none it gives subList(0, 0), an empty list. The setter calls
     * requireView, so it may only be set while the fragment has a view.
     */
    var isExpanded = false
    set(value) {
        field = value
        val results = if (value) {
            recommendations
        } else {
            recommendations.subList(0, minOf(1, recommendations.size))
        }
        loadRecyclerView(results)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recommendation_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must be in place before the observer below runs, because loadRecyclerView
        // casts it to LRAdapter.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = LRAdapter().apply {
                onItemClickListener = this@OfflineRecommendationsFragment
            }
        }

        viewModel.getOfflineRecommendations().observe(viewLifecycleOwner, { data ->
            if (data.isNotEmpty()) {
                requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.GONE
                requireView().findViewById<Group>(R.id.existsGroup).visibility = View.VISIBLE
                // Only entries with online == false are kept for this screen. The list is refilled,
                // so a view made again (back from an acted-on one) shows just what is left.
                recommendations.clear()
                recommendations.addAll(data.filter {
                    !it.online
                })
                // Uses the same collapse rule as the isExpanded setter and reads the current flag
                // without running the setter again.
                if (isExpanded) loadRecyclerView(recommendations) else loadRecyclerView(recommendations.subList(0, minOf(1, recommendations.size)))
            } else {
                requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.existsGroup).visibility = View.GONE
            }
        })
    }

    private fun loadRecyclerView(data: List<LR>) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                (adapter as LRAdapter).addRecommendations(data)
        }
    }

    /**
     * The casts throw if a needed key is missing or holds another type.
     */
    override fun onClick(item: LR) {
        when(item.type) {
            LRType.STUDY -> {
                findNavController().navigate(LRFragmentDirections.actionReadMaterial(item.data["subject"] as String, item.data["topic"] as String))
            }
            LRType.TEST -> {
                // time arrives as a Double and is truncated, so 1800.9 becomes 1800L.
                findNavController().navigate(LRFragmentDirections.actionTakeExam((item.data["time"] as Double).toLong(), item.data["subjects"] as String))
            }
            else -> {

            }
        }
        // Runs for every type, including types that do not navigate.
        viewModel.deleteRecommendation(item.id)
    }
}
