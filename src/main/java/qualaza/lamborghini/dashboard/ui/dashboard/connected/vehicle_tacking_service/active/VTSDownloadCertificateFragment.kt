/*
 * Shows a VTS certificate PDF and lets the user save it to a file they choose. Certificate bytes
 * come from the VTSActiveViewModel shared across the vtsActive graph, and each emission is kept in
 * pdfToWrite and rendered. Download opens the system create-document picker, and on RESULT_OK the
 * stored bytes are written to the chosen URI. pdfToWrite must be set by the observer before the
 * picker result arrives.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentVtsDownloadCertificateBinding
import dagger.hilt.android.AndroidEntryPoint

const val CREATE_FILE = 1

@AndroidEntryPoint
class VTSDownloadCertificateFragment : Hilt_VTSDownloadCertificateFragment() {

    private var _binding: FragmentVtsDownloadCertificateBinding? = null

    private val binding get() = _binding!!
    /**
     * Bytes of the last certificate shown; being lateinit, reading it before the first emission
     * throws.
     */
    private lateinit var pdfToWrite: ByteArray

    // Active VTS ViewModel, shared within the nav graph
    private val viewModel by navGraphViewModels<VTSActiveViewModel>(R.id.vtsActive) {
        // Scoped to R.id.vtsActive, so fragments that ask for the view model with this graph id
        // share one instance.
        defaultViewModelProviderFactory
    }

    /**
     * Registered as a field initializer, since the activity result API requires registration
     * before the fragment is STARTED.
     */
    private val result = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val contentResolver: ContentResolver = requireActivity().contentResolver
            // The picker returns the chosen document's URI as the result Intent's data.
            val uri = activityResult.data?.data!!
            val stream = contentResolver.openOutputStream(uri)
            // write data to file
            try {
                stream?.write(pdfToWrite)
                stream?.flush()
                stream?.close()
                Toast.makeText(
                    requireContext(),
                    "Certificate downloaded correctly",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                // Closes the stream again after a failure; runCatching discards any error from
                // this close so the error toast still shows.
                runCatching { stream?.close() }
                Toast.makeText(
                    requireContext(),
                    "There was an error downloading the certificate",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("vts", "download_certificate")
        _binding = FragmentVtsDownloadCertificateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show and download certificate
        viewModel.certificateDownloaded.observe(viewLifecycleOwner) {
            pdfToWrite = it.peekContent()
            binding.certificatePdf.fromBytes(pdfToWrite).load()
        }

        binding.apply {
            // Back click listener
            imvBack.setOnClickListener {
                findNavController().navigateUp()
            }
            // Download certificate PDF
            imvDownload.setOnClickListener {
                result.launch(createCertificateIntent())
            }
        }
    }

    private fun createCertificateIntent(): Intent {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, and
        // certificate.pdf is only the suggested name.
        return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, "certificate.pdf")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
