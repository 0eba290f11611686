/*
 * Screen where the user types or scans a code to add a virtual car, driven by a NextViewModel
 * shared at activity scope. A scan result is saved in the view model and then copied into the code
 * field, whose text watcher enables the proceed button. Proceed shows a loading dialog and calls
 * addVirtualCar. The virtualCarAdded observer then swaps that dialog for a success or error
 * dialog, and confirming success pops this screen.
 */
package qualaza.lamborghini.ui.virtualcar.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentVirtualCarInsertQrBinding
import qualaza.lamborghini.features.qrcode.RegistrationScanQRCodeActivity
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class VirtualCarInsertQRFragment : LamboFragment() {

    /**
     * Scoped to the host activity, so this state is shared with other fragments in the same
     * activity.
     */
    private val viewModel: NextViewModel by activityViewModels()
    private var _binding: FragmentVirtualCarInsertQrBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * A single slot for whichever dialog is showing, so the result observer can dismiss the
     * loading dialog before it replaces it.
     */
    private var dialog: FullScreenDialog? = null

    // Fills the code field with the result returned by the QR scanner
    private val scanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Only an OK result that carries a SCAN_RESULT extra is used; a cancelled scan or
                // a missing extra leaves the field as it is.
                it.data?.extras?.get("SCAN_RESULT")?.toString()?.let { value ->
                    viewModel.saveScannedCode(value)
                    // The field is filled from viewModel.scannedCode after saving rather than from
                    // the raw value, so if that stays null the field is not changed.
                    viewModel.scannedCode?.let { code ->
                        binding.etInsertCode.text?.clear()
                        // setText fires the TextWatcher below, so a non-empty scanned code also
                        // enables proceed.
                        binding.etInsertCode.setText(code)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            feature = "virtualcar",
            screen = "insert_configuration_code"
        )
        _binding = FragmentVirtualCarInsertQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only content returned by getContentIfNotHandled is acted on; a null return shows
        // nothing.
        viewModel.virtualCarAdded.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let { isAdded ->
                dialog?.dismiss()
                if (isAdded) {
                    dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                        .setTitle(translateKey("add_virtual_car"))
                        .setSubtitle(translateKey("add_virtual_car_success"))
                        .setToolbar()
                        .setToolbarOnClick {}
                        .setSecondButton(translateKey("car_finder_sharing_confirm_button")) { dialog, id ->
                            dialog.dismiss()
                            findNavController().popBackStack()
                        }.create()
                    dialog?.show()
                } else {
                    dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                        .setTitle(translateKey("add_virtual_car"))
                        .setSubtitle(translateKey("gen_error"))
                        .setToolbar()
                        .setToolbarOnClick {}
                        .setSecondButton(translateKey("retry_button")) { dialog, id ->
                            dialog.dismiss()
                        }.create()
                    dialog?.show()
                }
            }
        }

        binding.txtScanQr.setOnClickListener {
            scanner.launch(Intent(requireContext(), RegistrationScanQRCodeActivity::class.java))
        }
        binding.etInsertCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, "" or null gives disabled and "A" gives enabled; whitespace-only
                // text still enables the button.
                binding.btnProceed.isEnabled = !s?.toString().isNullOrEmpty()
            }
        })

        // setCancelable(false) keeps the loading dialog up until the virtualCarAdded observer
        // dismisses it.
        binding.btnProceed.setOnClickListener {
            dialog =
                FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                    .setTitle(translateKey("add_virtual_car"))
                    .setSubtitle(translateKey("adding_virtual_car"))
                    .setCancelable(false).setIsInLoading().create()
            dialog?.show()
            // The field text is sent exactly as entered, without trimming.
            viewModel.addVirtualCar(binding.etInsertCode.text.toString())
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        _binding = null
    }
}
