/*
 * Shows a PDF fetched through the shared marketplace view model and lets the user save it to a
 * location they pick. onCreateView starts the fetch for the URL from the navigation arguments.
 * onViewCreated observes the stream and error LiveData. The bytes read from the stream are
 * rendered and also kept for saving. The download button opens the system create-document picker,
 * and the result callback writes the kept bytes to the returned URI.
 */
package qualaza.lamborghini.ui.marketplace.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMarketplacePdfBinding
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketplacePdfFragment : Hilt_MarketplacePdfFragment() {

    private var _binding: FragmentMarketplacePdfBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val args by navArgs<MarketplacePdfFragmentArgs>()
    /**
     * Scoped to the activity, so the view model and its LiveData outlive this fragment's view.
     */
    private val viewModel by activityViewModels<MarketplaceViewModel>()
    /**
     * Set only when the stream emits. If the picker returns before that, reading it throws inside
     * the try below, and the error toast is shown.
     */
    private lateinit var pdfToWrite: ByteArray

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fetch starts before the view exists. Its results are picked up by the observers
        // registered in onViewCreated with viewLifecycleOwner, which are removed when the view is
        // destroyed.
        viewModel.getPdfDocStream(args.url)
        _binding = FragmentMarketplacePdfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getPdfStream().observe(viewLifecycleOwner) {
            // Kept in a field so the download button saves the document the viewer shows.
            pdfToWrite = it.readBytes()
            binding.pdfDocument.fromBytes(pdfToWrite)
                .load()
        }

        viewModel.getPdfError().observe(viewLifecycleOwner) {
            openErrorDialog()
        }

        binding.imvBack.setOnClickListener { findNavController().navigateUp() }

        binding.imvDownload.setOnClickListener {
            result.launch(
                createCertificateIntent()
            )
        }


    }

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires.
     */
    private val result =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val contentResolver =
                    requireActivity().contentResolver
                val data = result.data
                val outputStream = contentResolver.openOutputStream(data?.data!!)
                try {
                    outputStream?.use {
                        it.write(pdfToWrite)
                        it.flush()
                    }
                    Toast.makeText(
                        requireContext(),
                        "Certificate downloaded correctly",
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    // Closed again here because the write may have failed before use closed it.
                    // runCatching keeps a failing close from escaping the handler.
                    runCatching { outputStream?.close() }
                    Toast.makeText(
                        requireContext(),
                        "There was an error downloading the certificate",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    private fun createCertificateIntent(): Intent {
        // The system picker lets the user choose where to create the file. CATEGORY_OPENABLE
        // limits results to URIs that can be opened as streams, and EXTRA_TITLE suggests the file
        // name.
        return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, "certificate.pdf")
        }
    }

    private fun openErrorDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle(translateKey("GENERIC_ERROR"))
            .setFirstButton(translateKey("memories_go_back")) { dialog, _ ->
                dialog.dismiss()
                // After the dialog closes, the activity's back handling leaves this screen,
                // because the document could not be loaded.
                requireActivity().onBackPressed()
            }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }
}
