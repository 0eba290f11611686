/*
 * Hosts the marketplace checkout page in a WebView. When the view is created, it logs a
 * screen_view event built from the view model's transactionToBuy, titles the toolbar from its
 * product code, configures the WebView and loads viewModel.url. The page reports back through two
 * JavaScript bridges plus custom web and chrome clients, and any file download it starts is handed
 * to the system DownloadManager. The toolbar's navigation icon opens a confirmation dialog rather
 * than leaving at once.
 */
package qualaza.lamborghini.ui.marketplace.fragment

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.requestWritePermission
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMarketplaceWebViewBinding
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketplaceWebViewFragment : Hilt_MarketplaceWebViewFragment() {
    private val viewModel: MarketplaceViewModel by activityViewModels()
    /**
     * Holds a value only between onCreateView and onDestroyView, and the binding getter throws a
     * NullPointerException outside that window.
     */
    private var _binding: FragmentMarketplaceWebViewBinding? = null
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMarketplaceWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each missing transaction field is sent as an empty string through orEmpty, so the event
        // always carries all six keys.
        FirebaseUtils.sendEvent(
            "screen_view",
            hashMapOf(
                "screen_name" to "marketplace/marketplace_web_view_screen",
                "model_type" to viewModel.transactionToBuy?.modelType.orEmpty(),
                "generic_model" to viewModel.transactionToBuy?.genericModel.orEmpty(),
                "production_year" to viewModel.transactionToBuy?.modelYear.orEmpty(),
                "car_model" to viewModel.transactionToBuy?.vehicleName.orEmpty(),
                "marketplace_product_code" to viewModel.transactionToBuy?.productCode.orEmpty()
            )
        )

        var productCode = ""
        viewModel.transactionToBuy?.let {
            productCode = it.productCode.toString()
        }
        // Only the exact code LCVTS-001 gets the _navigation_bar suffix. Any other code, for
        // example ABC, yields ABC_title. With no transaction, productCode stays empty and the
        // title is just _title.
        binding.toolbar.title = if (productCode == "LCVTS-001") {
            "${productCode}_navigation_bar"
        } else {
            "${productCode}_title"
        }
        val url = viewModel.url
        binding.webView.apply {
            this.clearCache(true)
            this.settings.loadsImagesAutomatically = true
            this.settings.javaScriptEnabled = true
            this.settings.cacheMode = WebSettings.LOAD_DEFAULT
            this.settings.domStorageEnabled = true
            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // A download is enqueued only when both storage permissions are already granted.
            // Otherwise the permission request is shown and this download is not queued, so the
            // page has to start it again.
            this.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
                    val request = DownloadManager.Request(Uri.parse(url))
                    // Forwarding the WebView's cookies and user agent lets the download carry the
                    // same session as the page, so a server that checks the session treats it like
                    // the page's own requests.
                    val cookies = CookieManager.getInstance().getCookie(url)
                    request.addRequestHeader("Cookie", cookies)
                    request.addRequestHeader("User-Agent", userAgent)
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    val downloadManager =
                        requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        filename
                    )
                    downloadManager.enqueue(request)
                } else {
                    requireActivity().requestWritePermission()
                }
            }
            // Page scripts reach this bridge as AnalyticsWebInterface, and it receives the current
            // transaction, which may be null.
            this.addJavascriptInterface(
                AnalyticsWebInterface(
                    this@MarketplaceWebViewFragment.requireActivity(),
                    viewModel.transactionToBuy
                ), "AnalyticsWebInterface"
            )
            // Registered under the name Marketplace, the value of UnicaPayJSInterface.TAG, which
            // is how page scripts call closewebview.
            this.addJavascriptInterface(
                UnicaPayJSInterface(this@MarketplaceWebViewFragment.requireActivity()),
                UnicaPayJSInterface.TAG
            )
            this.webChromeClient = JSListenerClient()
            this.webViewClient = UnicaPayWebViewClient(this@MarketplaceWebViewFragment)
            this.loadUrl(url)
            // The back key steps through the WebView history first. Only when there is none is
            // false returned, so the activity's normal back handling runs.
            this.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && this.canGoBack()) {
                    this.goBack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            openCloseDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Keep shopping only dismisses the dialog. Yes exit dismisses it and then triggers the
     * activity's back handling, so leaving the checkout needs an explicit confirmation.
     */
    private fun openCloseDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("memories_exit_title")
            .setSubtitle(translateKey("exit_purchase_description"))
            .setFirstButton(translateKey("keep_shopping")) { dialog, _ ->
                dialog.dismiss()
            }
            .setSecondButton(translateKey("yes_exit")) { dialog, _ ->
                dialog.dismiss()
                requireActivity().onBackPressed()
            }
            .setToolbar()
            .setToolbarTitle(translateKey("service_check_out"))
            .setToolbarOnClick {
            }
            .create()
            .show()
    }
}
