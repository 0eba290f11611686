/*
 * Shows the La Prima detail screen: a vertical list of three fixed steps, a button that logs an
 * analytics action and opens the new opportunity form, and a back button. The toolbar turns from
 * transparent to black once the content scrolls past 250. The last scroll offset is kept in
 * scrollY, so onResume can repaint the toolbar to match it.
 */
package qualaza.lamborghini.features.opportunity.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.FragmentLaPrimaDetailBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class LaPrimaDetailFragment : LamboFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every later access goes through ?. so
     * calls made after the view is gone do nothing.
     */
    private var binding: FragmentLaPrimaDetailBinding? = null
    /**
     * Last vertical offset reported by the scroll listener, read by setToolBarBackground to choose
     * the toolbar colors.
     */
    private var scrollY = 0
    private lateinit var itemsAdapter: LaPrimaStepAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged each time the view is created, including when returning from the back stack.
        setScreenView("laprima", "detailed")
        binding = FragmentLaPrimaDetailBinding.inflate(inflater, container, false).apply {
            btnInterested.setOnClickListener {
                // The analytics action is sent before navigating, so it is logged even if
                // navigation fails.
                FirebaseUtils.sendDynamicAction("laprima/interested")
                findNavController().navigate(LaPrimaDetailFragmentDirections.actionLaPrimaDetailFragmentToNewOpprtunityFragment())
            }
            imgBack.setOnClickListener {
                requireActivity().onBackPressed()
            }
            // Each scroll event stores the new offset and repaints, so the toolbar follows the
            // scroll position continuously.
            scroll.setOnScrollChangeListener { _, _, scroll_y, _, _ ->
                scrollY = scroll_y
                setToolBarBackground()
            }
        }
        // Must run after binding is assigned, because initRecyclerView reaches rvItems through
        // binding.
        initRecyclerView()
        // binding was assigned just above, so the !! cannot fail here.
        return binding!!.root
    }

    private fun initRecyclerView() {
        // The rows are fixed: each pair of strings is handed unchanged to the row's label fields
        // and the int is a drawable resource id.
        val steps = listOf(
            LaPrimaStep(
                "la_prima_vip_tour_title",
                "la_prima_vip_tour_description",
                R.drawable.la_prima_step_1
            ),
            LaPrimaStep(
                "la_prima_unveiling_title",
                "la_prima_unveiling_description",
                R.drawable.la_prima_content_new
            ),
            LaPrimaStep(
                "la_prima_heritage_title",
                "la_prima_heritage_description",
                R.drawable.la_prima_step_3
            )
        )
        itemsAdapter = LaPrimaStepAdapter(steps)
        // apply is called on a nullable receiver, so each use of this inside needs ?. as well.
        binding?.rvItems.apply {
            this?.adapter = itemsAdapter
            this?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the colors from the stored scrollY so the toolbar state is correct whenever
        // the fragment comes back to the front.
        setToolBarBackground()
    }

    override fun onDestroyView() {
        // The adapter is detached before binding is dropped so the RecyclerView no longer
        // references it once the view is destroyed.
        binding?.rvItems?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun setToolBarBackground() {
        // The comparison is strict: an offset of 251 gives a black background, while 250 or less
        // stays transparent. Text and back-icon tint are white in both branches, so only the
        // background actually changes.
        if (scrollY > 250) {
            binding?.toolbar?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            binding?.tvToolbar?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding?.imgBack?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )
        } else {
            binding?.toolbar?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
            binding?.tvToolbar?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding?.imgBack?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )
        }
    }
}
