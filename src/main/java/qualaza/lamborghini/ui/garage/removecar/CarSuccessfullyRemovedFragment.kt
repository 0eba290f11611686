/*
 * Shows the success message after a car is removed. Both system back and the toolbar icon call
 * endFlow, which finishes the activity with RESULT_OK. Because of this, the user cannot go back to
 * the warning screen. The subtitle names the removed car's model, which it reads from the shared
 * activity-scoped view model.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCarSuccessfullyRemovedBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CarSuccessfullyRemovedFragment : Hilt_CarSuccessfullyRemovedFragment() {

    private var _binding: FragmentCarSuccessfullyRemovedBinding? = null
    private val binding get() = _binding!!

    private val viewModel: CarRemovalViewModel by activityViewModels()

    /**
     * Enabled from creation, so system back ends the flow instead of popping to the warning
     * screen.
     */
    private val onBackCallCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            endFlow()
        }
    }

    private fun endFlow() {
        // Unregisters the callback first so it cannot intercept another back press while the
        // activity finishes.
        onBackCallCallback.remove()
        requireActivity().setResult(Activity.RESULT_OK, Intent())
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackCallCallback)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCarSuccessfullyRemovedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            endFlow()
        }

        binding.subtitle.setText(
                translateKey("remove_car_success_removed_decription")
                        .replace("*car*", viewModel.selectedOwnership?.vehicle?.model ?: "Lamborghini")
                        .replace("\n", "<br><br>")
                        .toHTML()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
