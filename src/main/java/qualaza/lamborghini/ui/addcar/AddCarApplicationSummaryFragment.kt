/*
 * Shows the last step of adding a car, a summary built from the activity-scoped AddCarViewModel
 * (VIN, vehicle, ownership start date and uploaded document), and lets the user send the
 * application. Tapping send dims the screen, disables the button and calls sendApplicationSummary.
 * The view model's success or error event then ends loading and opens a success dialog, which
 * finishes the activity, or an error dialog. The send button is wired only while a document bitmap
 * exists and no request is running. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.ui.addcar

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentAddCarApplicationSummaryBinding
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddCarApplicationSummaryFragment : Hilt_AddCarApplicationSummaryFragment() {

    private var _binding: FragmentAddCarApplicationSummaryBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so it holds what the earlier add-car screens collected.
     */
    private val viewModel: AddCarViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("addcar", "add_car_application_summary")
        // Inflate the layout for this fragment
        _binding = FragmentAddCarApplicationSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtApplicationSummaryDesc.label = ("add_car_description_text")
        binding.txtDocModel.label = ("add_car_your_document")

        // A first VIN value, which the vehicle block below replaces when the vehicle has a
        // non-empty VIN.
        binding.txtVin.text = viewModel.vinLoaded

        // Called with isLoading false, so the button starts enabled only when a document bitmap is
        // present.
        enableDisableForwardButton(binding.btnSendApplication, false)

        // Only content not yet handled is used, and loading ends on both outcomes; a false value
        // ends loading without showing any dialog.
        viewModel.successOwnershipCreated.observe(viewLifecycleOwner, Observer { isOwnershipCreated ->
            isOwnershipCreated.getContentIfNotHandled()?.let { success ->
                setActivityInLoading(binding.loaderVinValidation, binding.mainLayout, false)
                if (success) {
                    FirebaseUtils.sendDynamicAction("add_car_success")
                    // Picks the subtitle key by whether the flow was started from an appointment.
                    if (viewModel.isFromAppointment)
                        openSuccessDialog("add_car_success_title", "add_car_success_subtitle_appointment")
                    else
                        openSuccessDialog("add_car_success_title", "add_car_success_subtitle_garage")
                }
            }
        })

        viewModel.errorOwnershipCreated.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                FirebaseUtils.sendAction("add_car_error")
                setActivityInLoading(binding.loaderVinValidation, binding.mainLayout, false)
                // peekContent returns the same error text that getContentIfNotHandled just gave.
                openErrorDialog(event.peekContent())
            }
        }

        // A PDF gets a rendered thumbnail; any other document is loaded straight from the URI.
        viewModel.uri?.let {
            if (viewModel.isUploadPdf)
                GraphicUtils.setPdfThumbnail(it, binding.imgDocSummary)
            else
                binding.imgDocSummary.setImageURI(viewModel.uri)
        }

        // With no start date, the start-of-ownership line is hidden instead of left empty.
        viewModel.startDate?.let {
            binding.txtStartOwnership.text = DateUtils.getYearAndMonthFromDate(it)
        } ?: run {
            binding.txtStartOwnership.visibility = GONE
        }

        viewModel.vehicle?.let {
            // The text is set even when hidden, so a year of 2020 reads "2020 - " before the VIN.
            binding.txtYear.visibility = if (it.productionYear.isNotEmpty()) VISIBLE else GONE
            binding.txtYear.text = "${it.productionYear} - "
            // The vehicle's VIN is written back to vinLoaded, so the send call uses it.
            if (it.vin.isNotEmpty()) {
                binding.txtVin.text = it.vin
                viewModel.vinLoaded = it.vin
                binding.imgVinSummary.resourceUrl = (it.thumbnail)
            }
        } ?: run {
            binding.txtUnknownCar.visibility = VISIBLE
            binding.txtUnknownCar.label = ("add_car_insert_unknown_model")
            binding.txtVin.text = viewModel.vinLoaded
            binding.imgVinSummary.resourceUrl = (null)
        }

        binding.toolbar.setOnNavigationIconClickListener {
            // Pops back to the confirm-ownership screen and keeps it on the stack, since inclusive
            // is false.
            findNavController().popBackStack(R.id.addCarConfirmOwnershipFragment, false)
        }
    }

    private fun openErrorDialog(errorDescription: String) {
        // The subtitle is lowercased only when its translation equals "VIN_NOT_FOUND"; otherwise
        // the raw error text is shown.
        InfoDialog.Builder(
            DialogTitleConfig("GENERIC_ERROR", 32.sp)
        )
            .setSubtitle(
                DialogSubtitleConfig(
                    if (translateKey(errorDescription) == "VIN_NOT_FOUND") errorDescription.lowercase() else errorDescription
                )
            )
            .hideDivider()
            .onConfirm { dismiss ->
                dismiss()
            }
            .show(childFragmentManager)
    }

    private fun openSuccessDialog(title: String, subtitle: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(activity = requireActivity())
            .setTitle(translateKey(title))
            .setSubtitle(translateKey(subtitle))
            .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                dialog.dismiss()

                // Ends the activity with RESULT_OK, so the screen that launched the flow receives
                // a success result.
                requireActivity().let {
                    it.setResult(RESULT_OK, Intent())
                    it.finish()
                }
            }
            .create()
            .show()
    }

    private fun setActivityInLoading(progressBar: ProgressBar, mainLayout: ConstraintLayout, isLoading: Boolean) {
        // Runs before the overlay change; passing true disables the button, so a second send
        // cannot start while the request is running.
        enableDisableForwardButton(binding.btnSendApplication, isLoading)
        when (isLoading) {
            true -> {
                // Dims the whole layout through its foreground while the progress bar shows.
                mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_20_opacity))
                progressBar.visibility = VISIBLE
            }
            false -> {
                mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
                progressBar.visibility = GONE
            }
        }
    }

    // The button is usable only when a document image is present and no request is running
    private fun enableDisableForwardButton(button: Button, isLoading: Boolean) {
        viewModel.docBitmap?.let { bitmap ->
            if (!isLoading) {
                button.isEnabled = true
                // Replaces any earlier listener; the bitmap in use is the one read when the button
                // was enabled.
                button.setOnClickListener {
                    setActivityInLoading(binding.loaderVinValidation, binding.mainLayout, true)
                    viewModel.sendApplicationSummary(viewModel.vinLoaded, bitmap)
                }
            } else {
                button.isEnabled = false
            }
        } ?: run {
            button.isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
}
