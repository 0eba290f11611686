/*
 * Shows a telemetry page in a full-screen WebView. The launching Intent carries a car VIN and a
 * telemetry id, which onCreate passes to TelemetryViewModel, and each URL the view model publishes
 * through LiveData is loaded into the WebView. Back navigation goes through the WebView's history
 * before closing the activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.FragmentWebviewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class TelemetryWebViewActivity : Hilt_TelemetryWebViewActivity() {

    companion object {
        private const val TELEMETRY_VIN = "TELEMETRY_VIN"
        private const val TELEMETRY_ID = "TELEMETRY_ID"

        /**
         * The extra keys written here must match the ones read at the end of onCreate.
         */
        fun newIntent(activity: FragmentActivity, carVin: String, telemetryId: Int): Intent {
            val newIntent = Intent(activity, TelemetryWebViewActivity::class.java)
            newIntent.putExtra(TELEMETRY_VIN, carVin)
            newIntent.putExtra(TELEMETRY_ID, telemetryId)
            return newIntent
        }
    }

    /**
     * Kept as a nullable field so onBackPressed can reach the WebView; it stays null until
     * onCreate assigns it.
     */
    private var _binding: FragmentWebviewBinding? = null
    private val viewModel: TelemetryViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentWebviewBinding.inflate(layoutInflater)
        _binding = binding
        setContentView(binding.root)

        FirebaseUtils.sendScreenView("telemetry", "web_view")
        with(binding.webView)
        {
            setBackgroundColor(ContextCompat.getColor(this@TelemetryWebViewActivity, R.color.black))
        }
        binding.webviewMainLayout.setBackgroundColor(
            ContextCompat.getColor(
                this@TelemetryWebViewActivity,
                R.color.black
            )
        )
        binding.toolbar.title = "analyse_and_compare"
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_white)
        binding.toolbar.setOnBlack(true)
        binding.toolbar.separator.gone()
        binding.toolbar.setTitleAlignmentCenter(true)
        // The toolbar's back arrow goes through the overridden onBackPressed, so it also steps
        // back through the page history first.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.webView.settings.javaScriptEnabled = true
        // The cast assumes the WebView's parent is a ConstraintLayout. Reassigning the params
        // afterwards makes the layout apply the zeroed margins.
        val params = binding.webView.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        binding.webView.layoutParams = params
        // Hide the progress bar once the page has fully loaded
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                // Progress runs from 0 to 100, so the bar stays visible for every value below 100.
                if (progress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }

        viewModel.telemetryWebViewUrl.observe(this) {
            Timber.i("session url: $it")
            binding.webView.loadUrl(it)
        }

        val carVin: String = intent?.extras?.getString(TELEMETRY_VIN) ?: ""
        // getInt returns 0 when the id is absent, so a request is still made with id 0. Only an
        // Intent without any extras skips the request.
        intent?.extras?.getInt(TELEMETRY_ID)?.let { viewModel.getTelemetryWebViewUrl(carVin, it) }
    }

    override fun onBackPressed() {
        // Pages reached inside the WebView are unwound one at a time. With no history left, the
        // default behaviour closes the activity.
        if (_binding?.webView?.canGoBack() == true) _binding?.webView?.goBack()
        else super.onBackPressed()
    }
}
