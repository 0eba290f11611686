/*
 * Shows changelog sections as a story-style pager in which one horizontal progress bar per section
 * fills over time, and a full bar moves on to the next page. Sections come either from arguments
 * set by newInstance or from the navigation args, and that choice also decides how the screen
 * closes. A coroutine ticker fills the current bar, gated by currentIndex, longPressed and
 * isFragPaused. The left and right tap zones move currentIndex and the pager together, and the
 * page callback resets the bars to match. After the last section the fragment pops the back stack
 * or asks the activity to close the popup.
 */
package qualaza.lamborghini.features.changelogs.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Section
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.FragmentChangelogsSectionBinding
import qualaza.lamborghini.ui.splash.ForceUpdateNavigation
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

/**
 * class to handle the fragment for changelogs popup.
 */
@AndroidEntryPoint
class ChangelogsSectionFragment : Hilt_ChangelogsSectionFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if it is read outside
     * that window.
     */
    private var _binding: FragmentChangelogsSectionBinding? = null
    private val binding get() = _binding!!

    private val sharedUpdateViewModel: SharedUpdateViewModel by activityViewModels()
    private val args: ChangelogsSectionFragmentArgs by navArgs()

    private var list : List<Section> = emptyList()
    private var changelogId = 0

    /**
     * Emits every 50 ms after a 100 ms initial delay. With +50 per tick and MAX_PROGRESS at 5000,
     * one section takes 100 ticks, about 5 seconds.
     */
    private var tickerTimer = ticker(50, 100)
    /**
     * Holds one bar per section in list order, so currentIndex indexes both lists.
     */
    private val listProgress = ArrayList<ProgressBar>()
    private val MAX_PROGRESS = 5000

    /**
     * Set by a long press on either tap zone and cleared on ACTION_UP. While it is true the bar
     * stops filling, and goToNext and left taps do nothing.
     */
    private var longPressed = false
    /**
     * Index of the shown section. The tap handlers and goToNext move it; onPageSelected does not.
     */
    private var currentIndex = 0
    private var isFragPaused: Boolean = false
    /**
     * Y of the last ACTION_DOWN, used to detect a downward drag.
     */
    private var startY = 0f

    companion object {
        /**
         * Stores the sections as a parcelable array under "listSss" and the id under
         * "changelogId", using 0 when id is null.
         */
        fun newInstance (
            list: List<Section>? = null,
            id: Int? = null
        ) : ChangelogsSectionFragment {
            val frag = ChangelogsSectionFragment()
            frag.arguments = bundleOf("listSss" to list?.toTypedArray(), "changelogId" to (id ?: 0))
            return frag
        }
    }

    /**
     * Non-null only when built through newInstance, which is the popup path; it is read from the
     * arguments, so a re-created popup keeps it. Otherwise the sections come from the navigation
     * args.
     */
    private val listSss: List<Section>?
        get() = arguments?.getParcelableArray("listSss")?.map { it as Section }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentChangelogsSectionBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This method handles the behavior of tap and long press.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if(listSss != null){
                    list = listSss!!
                    changelogId = args.changelogId

                    FirebaseUtils.sendEvent(
                        FirebaseAnalytics.Event.SCREEN_VIEW,
                        hashMapOf(FirebaseAnalytics.Param.SCREEN_NAME to "changelog_popup_$changelogId")
                    )
                    // Records in the activity-scoped view model that the tutorial has been shown.
                    sharedUpdateViewModel.updateTutorialAlreadyShown = true
        } else {
            changelogId = args.changelogId
            val section = args.section
            // A null or empty section argument leaves list empty: no bars are made and no branch
            // of the ticker loop ever matches.
            if (section != null && section.isNotEmpty()){
                list = section.toList()
            }
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                hashMapOf(FirebaseAnalytics.Param.SCREEN_NAME to "from_world_changelog_popup_$changelogId")
            )
        }

        // Passes i+1 so each bar is inserted after the first child of mainLay.
        for(i in list.indices){
            createProgressBar(i+1)
        }

        val adapter =
            ChangelogsPageAdapter(
                changelogId,
                list,
                childFragmentManager,
                lifecycle
            )
        binding.viewPager.adapter = adapter
        binding.left.setOnClickListener {
            if (longPressed) return@setOnClickListener
            // On the first section a left tap does nothing.
            if (currentIndex != 0) {
                currentIndex--
                FirebaseUtils.sendAction("previous_popup_slide_$changelogId", serviceName = "changelog")
                binding.viewPager.setCurrentItem(currentIndex, false)
            } else
                return@setOnClickListener

        }
        binding.right.setOnClickListener {
            FirebaseUtils.sendAction("next_popup_slide_$changelogId", serviceName = "changelog")
            goToNext()
        }

        listOf(binding.right, binding.left).forEach {
            // Returning true consumes the long click; the flag itself pauses the timer.
            it.setOnLongClickListener {
                longPressed = true
                true
            }
        }
        listOf(binding.right, binding.left).forEach {
            it.setOnTouchListener { view, anEvent ->
                if (anEvent.action == MotionEvent.ACTION_DOWN) {
                    startY = anEvent.y
                }
                if (anEvent.action == MotionEvent.ACTION_MOVE) {
                    // A downward drag of more than 100 px acts as back. Setting startY to
                    // Float.MAX_VALUE makes y - startY negative for the rest of the gesture, so
                    // back fires only once.
                    if (anEvent.y - startY > 100) {
                        startY = Float.MAX_VALUE
                        requireActivity().onBackPressed()
                    }
                }

                if(anEvent.action == MotionEvent.ACTION_UP){
                    if (longPressed)
                        longPressed = false
                }

                // Returning false lets the view still handle its click and long click.
                false
            }
        }

        binding.close.setOnClickListener {
            if (listSss != null) {
                (requireActivity() as? ForceUpdateNavigation)?.closeUpdatePopup()
            } else findNavController().popBackStack()
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Fills every bar before the selected page and empties the rest. For example,
                // position 2 fills bars 0 and 1 and zeroes bars 2 onward, including the current
                // one, which then refills from 0.
                listProgress.forEachIndexed { index, bar ->
                    bar.progress = if (index < position) MAX_PROGRESS else 0
                }
            }

        })

        lifecycleScope.launch {
            // The loop ends when tickerTimer is cancelled in onDestroyView.
            for (unit in tickerTimer) {
                if (!isFragPaused) {
                    // The current bar fills while it is below MAX_PROGRESS. A full bar advances
                    // the page unless it is the last one, and a full last bar closes the screen.
                    if ((currentIndex < listProgress.size) && (listProgress[currentIndex].progress < MAX_PROGRESS)) {
                        if (!longPressed)
                            listProgress[currentIndex].progress += 50
                    } else if (currentIndex < list.size - 1) {
                        goToNext()
                    } else if(currentIndex == list.size -1 && listProgress[currentIndex].progress == MAX_PROGRESS){
                        // popBackStack can throw when the fragment is not hosted by a
                        // NavController, so the activity's popup close is the fallback.
                        try {
                            findNavController().popBackStack()
                        }catch (e: Exception){
                            (requireActivity() as? ForceUpdateNavigation)?.closeUpdatePopup()
                        }

                    }
                }
            }
        }
    }

    /**
     * Advances one page, or closes the screen when already on the last section. It is blocked
     * while a long press is held.
     */
    private fun goToNext() {
        if (longPressed) return
        if (currentIndex < list.size - 1) {
            currentIndex++
            binding.viewPager.setCurrentItem(currentIndex, false)
        } else if (currentIndex == list.size - 1) {

            if (listSss != null) {
                (requireActivity() as? ForceUpdateNavigation)?.closeUpdatePopup()
            } else {
                try {
                    findNavController().popBackStack()
                }catch (e: Exception){
                    (requireActivity() as? ForceUpdateNavigation)?.closeUpdatePopup()
                }
            }

        }
    }

    private fun createProgressBar(i: Int) {
        // Each bar spans 0 to MAX_PROGRESS, is 5 px tall with zero width, and gets a generated id
        // so flow can reference it.
        val bar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
        bar.setLayoutParams(LinearLayout.LayoutParams(0, 5))
        bar.setProgressDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.custom_progress_bar_stories)
        )
        bar.setMin(0)
        bar.setMax(MAX_PROGRESS)
        bar.id = View.generateViewId()
        // The bar is placed at index i in mainLay and also registered with flow.
        binding.mainLay.addView(bar, i)
        binding.flow.addView(bar)
        listProgress.add(bar)
    }

    override fun onPause() {
        super.onPause()
        // While the fragment is paused, ticks still arrive but are ignored, so the current bar
        // holds its progress.
        isFragPaused = true
    }

    override fun onResume() {
        super.onResume()
        isFragPaused = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        tickerTimer.cancel()
    }
}
