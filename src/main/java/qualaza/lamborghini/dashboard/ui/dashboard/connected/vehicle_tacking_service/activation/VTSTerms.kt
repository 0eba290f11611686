/*
 * Shows the VTS terms or privacy disclaimer in a web view. The isPrivacy navigation argument
 * chooses both the toolbar title and the translated HTML text. The view binding exists only from
 * onCreateView to onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentWebviewBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class VTSTerms : LamboFragment() {
  private var _binding: FragmentWebviewBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because the backing field is null
   * then.
   */
  private val binding get() = _binding!!

  private val args by navArgs<VTSTermsArgs>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentWebviewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.webView.settings.defaultFontSize = 12
    binding.toolbar.setTitleAlignmentCenter(true)
    binding.toolbar.setNavigationIcon(R.drawable.ic_back_on_white)
    binding.toolbar.title = if (args.isPrivacy) "vts_privacy_disclaimer_title" else "vts_terms_disclaimer_title"
    binding.toolbar.separator.gone()
    // The translated text is loaded as UTF-8 HTML with no base URL and no history URL.
    binding.webView.loadDataWithBaseURL(null,
        translateKey(if (args.isPrivacy) "vts_privacy_disclaimer_text" else "vts_terms_disclaimer_text"),
        "text/html; charset=utf-8", "UTF-8", null)

    binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the field lets the old view hierarchy be released while the fragment instance may
    // still be alive.
    _binding = null
  }
}
