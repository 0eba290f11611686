/*
 * Opens the back camera with a live preview and passes frames to an OCRAnalyzer on a single
 * background thread. Each recognition result is searched for a space-separated word that contains
 * ZHW, ZPB or ZA9 and fits the view model's length bounds. The first such word is stored in the
 * activity-scoped view model's savedText, and then the camera is unbound and the screen goes back.
 * The binding and the executor only exist between onCreateView and onDestroyView, and the provider
 * callback reads the binding's views.
 */
package qualaza.lamborghini.ui.addcar.camera

import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.mlkit.vision.text.Text
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentCameraBinding
import qualaza.lamborghini.ui.addcar.AddCarViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

@AndroidEntryPoint
class CameraFragment : Hilt_CameraFragment() {

    private var _binding: FragmentCameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Local flash state that decides which way the torch button toggles; it starts off for each
     * new fragment.
     */
    private var torchOn = false
    /**
     * Kept so that onDestroyView can shut the analysis thread down.
     */
    private var analysisExecutor: ExecutorService? = null
    /**
     * Activity-scoped, so savedText written here remains readable by the screen this fragment
     * returns to.
     */
    val viewModel: AddCarViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("addcar", "scan_vin")

        _binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startCamera()
    }

    /**
     * Shutting the executor down stops further frame analysis, and clearing the binding releases
     * the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        analysisExecutor?.shutdown()
        analysisExecutor = null
        _binding = null
    }

    private fun startCamera() {
        val executorService = Executors.newSingleThreadExecutor()
        analysisExecutor = executorService
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // Runs on the main executor once the provider is ready, so views and bindToLifecycle are
        // touched on the main thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // Keep-only-latest drops frames that arrive while one is still being analyzed, so
            // recognition works on the newest image instead of a backlog.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetResolution(Size(1280, 720))
                .build()
                .also {
                    // A word matches when it is non-empty, contains one of the three substrings
                    // and has a length within minVinLength..maxVinLength inclusive. Only a word of
                    // exactly maxVinLength must also have all digits at indices 12 through 15, so
                    // shorter words skip that substring check.
                    val textCallback: (Text) -> Unit = { result ->
                        val matchedBlock: Text.TextBlock? = result.textBlocks.firstOrNull { block ->
                            block.text.split(" ").any { word ->
                                word.isNotEmpty() &&
                                        (word.contains("ZHW") || word.contains("ZPB") || word.contains("ZA9")) &&
                                        word.length >= viewModel.minVinLength &&
                                        word.length <= viewModel.maxVinLength &&
                                        (word.length != viewModel.maxVinLength || TextUtils.isDigitsOnly(word.substring(12, 16)))
                            }
                        }

                        if (matchedBlock != null) {
                            // The first pass only finds the block, so the same test runs again to
                            // pick out the first matching word itself.
                            viewModel.savedText = matchedBlock.text.split(" ").firstOrNull { word ->
                                word.isNotEmpty() &&
                                        (word.contains("ZHW") || word.contains("ZPB") || word.contains("ZA9")) &&
                                        word.length >= viewModel.minVinLength &&
                                        word.length <= viewModel.maxVinLength &&
                                        (word.length != viewModel.maxVinLength || TextUtils.isDigitsOnly(word.substring(12, 16)))
                            }

                            // Results can still arrive after the fragment detaches, and isAdded
                            // keeps requireActivity from throwing. Unbinding stops further frames,
                            // so one match leads to one navigation.
                            if (isAdded) {
                                cameraProvider.unbindAll()
                                requireActivity().onBackPressed()
                            }
                        }
                    }

                    it.setAnalyzer(executorService, OCRAnalyzer(textCallback))
                }

            // Set inside the provider callback, so the close button does nothing until the
            // provider is ready.
            binding.close.setOnClickListener {
                findNavController().popBackStack()
            }

            try {
                // Clears any use cases already bound to this provider, so only this preview and
                // analysis are bound.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)

                // Registered only after a successful bind, because toggling needs the bound
                // camera.
                binding.torch.setOnClickListener {
                    if (!torchOn) {
                        binding.torch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_flash_active))
                        camera.cameraControl.enableTorch(true)
                        torchOn = true
                    } else {
                        binding.torch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_flash_disabled))
                        camera.cameraControl.enableTorch(false)
                        torchOn = false
                    }
                }
            } catch (exception: Exception) {
                // Bind failures are only logged, which leaves no preview and no torch handler.
                Timber.e(exception.localizedMessage)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }
}
