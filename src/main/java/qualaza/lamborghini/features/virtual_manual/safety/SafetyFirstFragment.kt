/*
 * Shows the safety screen and, on its next button, navigates either to the panorama screen or to
 * the virtual manual opened at the translated quick_guide page as a first page, depending on the
 * shared view model's is360 flag; the toolbar's back icon goes through the activity's back
 * handling.
 */
package qualaza.lamborghini.features.virtual_manual.safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentSafetyFirstBinding
import qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SafetyFirstFragment : Hilt_SafetyFirstFragment() {

    private var _binding: FragmentSafetyFirstBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so is360 comes from the same instance the other fragments of this
     * activity use.
     */
    private val virtualManualViewModel by activityViewModels<VirtualManualViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSafetyFirstBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.btnLoadNextView.setOnClickListener {
            // Read on each click, not when the view is created.
            if (virtualManualViewModel.is360)
                findNavController().navigate(SafetyFirstFragmentDirections.actionSafetyFirstFragmentToPanoramaFragment())
            else
                findNavController().navigate(
                    SafetyFirstFragmentDirections.actionSafetyFirstFragmentToVirtualManualFragment(
                        translateKey("quick_guide"),
                        isFirstPage = true
                    )
                )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the fragment holds no views past destruction; binding throws if
        // used after this.
        _binding = null
    }
}
