/*
 * Shows the language versions of one brochure and lets the user download or open the chosen PDF.
 * newIntent packs the title, image, type and brochure list into extras, and onCreate reads them
 * back. The brochure list goes through viewModel.processBochures before it reaches
 * BrochureAdapter. A row tap stores selectedBrochure and enables the download button, which is the
 * state the click handler and the fileDownloaded observer both rely on. A download is started
 * through the view model, and its result comes back through fileDownloaded, which then opens the
 * stored file.
 */
package qualaza.lamborghini.features.news.brochure

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.model.network.Brochure
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ActivityBrochureBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class BrochureActivity : Hilt_BrochureActivity() {

    /**
     * Null until the adapter reports a tapped row; while it or its url is null, the download click
     * does nothing.
     */
    private var selectedBrochure: Brochure? = null
    private val viewModel: BrochureViewModel by viewModels()

    /**
     * Filled from the intent extras in onCreate; a missing extra leaves the empty default.
     */
    private var brochures: ArrayList<Brochure> = arrayListOf()
    private var title = ""
    private var typeBrochure = ""
    private var image = ""

    companion object {

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra takes only that
         * type; null strings go in as null extras and become "" in onCreate through orEmpty.
         */
        fun newIntent(
            activity: FragmentActivity,
            title: String?,
            image:String?,
            type: String?,
            brochures: List<Brochure>,
        ): Intent {
            return Intent(activity, BrochureActivity::class.java).also {
                val list = ArrayList<Brochure>()
                list.addAll(brochures)
                it.putParcelableArrayListExtra(BROCHURES, list)
                it.putExtra(TITLE, title)
                it.putExtra(BROCHURE_TYPE, type)
                it.putExtra(IMAGE, image)

            }
        }


        /**
         * Keys shared by newIntent and onCreate, so both sides must change together or the value
         * is lost.
         */
        private const val BROCHURES = "BROCHURES"
        private const val TITLE = "TITLE"
        private const val IMAGE = "IMAGE"
        private const val BROCHURE_TYPE = "BROCHURE_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBrochureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        title = intent.getStringExtra(TITLE).orEmpty()
        typeBrochure = intent.getStringExtra(BROCHURE_TYPE).orEmpty()
        image = intent.getStringExtra(IMAGE).orEmpty()
        // A missing list gives an empty adapter with no selectable rows.
        brochures = intent.getParcelableArrayListExtra(BROCHURES) ?: arrayListOf()


        // Simplified Chinese is shown as "zh"
        if (typeBrochure.equals("zh-hans", ignoreCase = true)) {
            typeBrochure = "zh"
        }

        binding.brochureTitle.text = title
        // Shows the type code after the normalisation above, so "ZH-Hans" is shown as "zh".
        binding.brochureSubheading.text = typeBrochure
        binding.ivMainImage.resourceUrl = image

        binding.brochureRecycleView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val context: Activity = this
        // The callback runs on each row tap and is the only place that sets selectedBrochure.
        binding.brochureRecycleView.adapter = BrochureAdapter(viewModel.processBochures(brochures)) {
            binding.downloadButton.isEnabled = true
            selectedBrochure = it
        }
        binding.downloadButton.setOnClickListener {
            // With no connection the click does nothing, even if the file is already stored.
            if (context.isInternetAvailable()) {
                if (selectedBrochure?.url != null) {
                    binding.progressBarDownloadPdf.show()
                    // A stored file opens at once; otherwise the button stays disabled until the
                    // observer below re-enables it.
                    if (viewModel.isFileDownloaded(selectedBrochure?.url)) {
                        openFile(selectedBrochure?.url!!)
                    } else {
                        binding.progressBarDownloadPdf.show()
                        binding.downloadButton.isEnabled = false
                        viewModel.downloadFile(selectedBrochure?.url!!)
                    }
                    binding.progressBarDownloadPdf.gone()
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Runs for every download result; a false result only resets the button and progress bar.
        viewModel.fileDownloaded.observe(this) { isDownloaded ->
            binding.downloadButton.isEnabled = true
            binding.progressBarDownloadPdf.gone()
            if (isDownloaded) {
                openFile(selectedBrochure?.url!!)
            }
        }
    }


    /**
     * fileName is the brochure url, which FileUtils uses to find the stored copy; a null result
     * opens nothing, and exceptions are only logged.
     */
    private fun openFile(fileName: String) {
        try {
            FileUtils.readFileFromStorage(fileName, this)?.let {
                // Runs in lifecycleScope so the open is cancelled if the activity is destroyed;
                // the translated GENERIC_ERROR text is handed over for failures.
                lifecycleScope.launch {
                    FileUtils.openFile(
                        this@BrochureActivity,
                        it,
                        "application/pdf",
                        translateKey("GENERIC_ERROR")
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
