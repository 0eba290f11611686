/*
 * Base for virtual manual screens that share one activity-scoped VirtualManualViewModel. Going
 * forward asks the view model to load a node's page and then navigates to a new
 * virtualManualFragment destination with title and alert arguments. Back press asks it to restore
 * the previous page before running the normal back action. Subclasses render nodesToShow in
 * populateView, once per view creation.
 */
package qualaza.lamborghini.features.virtual_manual

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import dagger.hilt.android.AndroidEntryPoint

/**
 * Purpose of this class is to manage back press and set data to view on direct navigation or poping back
 */
@AndroidEntryPoint
abstract class BaseVirtualManualFragment : Hilt_BaseVirtualManualFragment() {

    abstract fun populateView(items: List<VirtualManualNode>)

    protected val virtualManualViewModel: VirtualManualViewModel by activityViewModels()

    /**
     * While true, the next emission of nodesToShow is passed to [populateView]; it is reset when the view is destroyed.
     */
    protected var needPopulateView = true

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onUserBack()
        }
    }

    override fun onDestroyView() {
        // Resetting here means a fragment popped back to repopulates its recreated view from
        // whatever nodesToShow then holds, which is the page restored by loadPreviousPage.
        needPopulateView = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner drops the callback when the view is destroyed, so
        // fragments on the back stack do not intercept back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        virtualManualViewModel.nodesToShow.observe(viewLifecycleOwner) { currentNodes ->
            if (needPopulateView) {
                // Later emissions are ignored, so changes to the shared nodesToShow made for the
                // next page do not overwrite this page while its view is still alive.
                needPopulateView = false
                populateView(currentNodes)
            }
        }
    }

    private fun onUserBack() {
        virtualManualViewModel.loadPreviousPage()
        // Removing the callback first lets the following back press fall through to the default
        // handling instead of re-entering onUserBack in a loop.
        onBackPressedCallback.remove()
        requireActivity().onBackPressed()
    }

    protected fun goToNextVirtualManualPage(node: VirtualManualNode, nextPageTitle: String?, isNextPageAlert: Boolean = false) {
        // The view model is updated before navigating, so the new fragment's first observed
        // emission already holds the next page's nodes.
        virtualManualViewModel.loadNextPage(node)

        findNavController().navigate(R.id.virtualManualFragment, Bundle().apply {
            putString("title", nextPageTitle)
            putBoolean("isAlert", isNextPageAlert)
        })
    }

}
