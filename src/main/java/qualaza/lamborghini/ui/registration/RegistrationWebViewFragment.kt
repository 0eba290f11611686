/*
 * Shows a registration web page inside a WebView and lets that page pick files through the system
 * chooser. onViewCreated sets up the WebView and loads the invitation URL held by the
 * RegistrationViewModel, which is shared with the activity. It also installs a chrome client that
 * stores the page's file callback in uploadMessage and then launches the chooser. The result
 * launcher answers that callback and clears it. The binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.ui.registration

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.FragmentWebviewBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class RegistrationWebViewFragment : LamboFragment() {

    /**
     * Holds the pending file request from the page. It is set when the chooser is launched and
     * reset to null once the result has answered it.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    private val viewModel: RegistrationViewModel by activityViewModels()

    private var binding: FragmentWebviewBinding? = null

    /**
     * This is created as a property initializer because the activity result API needs registration
     * before the fragment starts.
     */
    var fileUploader: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data?.data != null) {
            // Hands the picked file's Uri back to the page. The result carries a data Uri here.
            uploadMessage?.onReceiveValue(arrayOf((result.data?.data!!)))
        } else {
            // A cancelled or empty pick still answers the page with an empty array, so the page is
            // not left waiting for a reply.
            uploadMessage?.onReceiveValue(emptyArray())
        }
        uploadMessage = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            webView?.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    try {
                        uploadMessage = filePathCallback
                        fileUploader.launch(fileChooserParams.createIntent())
                    } catch (e: ActivityNotFoundException) {
                        // Returning false tells the WebView that no chooser opened, so it falls
                        // back to its own handling.
                        return false
                    }
                    return true
                }
            }
            webView?.run {
                // Clears the cache, disk files included, before loading, so the page is fetched
                // fresh.
                clearCache(true)
                settings.loadsImagesAutomatically = true;
                settings.javaScriptEnabled = true;
                settings.cacheMode = WebSettings.LOAD_DEFAULT;
                settings.domStorageEnabled = true;
                setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                loadUrl(viewModel.invitationURL)
            }
        }

        binding?.toolbar?.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding?.toolbar?.separator?.gone()
    }

    /**
     * Dropping the binding lets the views be collected while the fragment instance may still live
     * on the back stack.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
