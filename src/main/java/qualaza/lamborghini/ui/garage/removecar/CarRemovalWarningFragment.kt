/*
 * Shows a confirmation screen before a car is removed from the garage, and reacts to the removal
 * outcome. Tapping yes asks the activity-scoped CarRemovalViewModel to remove the car, and the
 * removeCarResult observer then shows progress, navigates to the success screen or opens an error
 * dialog. Tapping no finishes the whole activity as cancelled. The view binding exists only
 * between onCreateView and onDestroyView, so every binding access happens inside view callbacks.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCarRemovalWarningBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CarRemovalWarningFragment : Hilt_CarRemovalWarningFragment() {

    /**
     * Backing field for the view binding, non-null only while the view exists.
     */
    private var _binding: FragmentCarRemovalWarningBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!
    /**
     * Holds the failure dialog so its own button callback can dismiss it; a new dialog replaces it
     * on each failure.
     */
    private var tempDialog: Dialog? = null

    /**
     * Scoped to the activity, so the success screen reads the same instance, including its
     * selectedOwnership.
     */
    private val viewModel: CarRemovalViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setScreenView("remove_car", "remove_car_warning")
        _binding = FragmentCarRemovalWarningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }

        // remove ownership
        viewModel.removeCarResult.observe(viewLifecycleOwner) {
            // A null return from getContentIfNotHandled skips the update entirely.
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is Result.Loading -> {
                        binding.progress.visibility = View.VISIBLE
                    }
                    is Result.Success -> {
                        FirebaseUtils.sendAction("remove_car_success")
                        // INVISIBLE hides the spinner but keeps its layout space.
                        binding.progress.visibility = View.INVISIBLE
                        findNavController().navigate(
                                CarRemovalWarningFragmentDirections.actionCarRemovalWarningFragmentToCarSuccessFullyRemoved()
                        )
                    }
                    is Result.Failed -> {
                        FirebaseUtils.sendAction("remove_car_failed")
                        binding.progress.visibility = View.INVISIBLE
                        tempDialog = FullScreenDialog
                                .Builder(requireContext())
                                .setActivity(requireActivity())
                                .setTitle("remove_ownership_title")
                                .setSubtitle(translateKey("GENERIC_ERROR"))
                                .setSecondButton(translateKey("ok_i_got_it")) { _, _ ->
                                    tempDialog?.dismiss()
                                }
                                .create()
                        tempDialog?.show()
                    }
                    else -> {}
                }
            }
        }

        binding.apply {
            // Parentheses are redundant; the translated text is assigned as-is.
            title.label = (translateKey("remove_car_confirm_title"))
            // The pattern matches a literal backslash-n pair, not real newlines, so translated
            // text "A\n\nB" becomes "A<br><br>B" before HTML parsing.
            subtitle.setText(translateKey("remove_car_confirm_description").replace("\\n\\n", "<br><br>").toHTML())

            btnYes.setOnClickListener {
                FirebaseUtils.sendDynamicAction("remove_car_click_button")
                // The outcome arrives asynchronously through the removeCarResult observer above.
                viewModel.removeCarByVIN()
            }

            btnNo.setOnClickListener {
                // The caller receives RESULT_CANCELED with goback set to true; finish closes the
                // activity instead of popping back within it.
                requireActivity().setResult(Activity.RESULT_CANCELED, Intent().apply {
                    putExtra("goback", true)
                })
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not retained while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
