/*
 * Shows a board diary as a web page whose URL comes from the activity-scoped view model. The
 * toolbar's navigation button pops the back stack. The binding is set in onCreateView and cleared
 * in onDestroyView, so it is valid only while the view exists.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.databinding.FragmentWebViewBoardDiaryBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class BoardDiaryWebViewFragment : LamboFragment() {

    private var _binding: FragmentWebViewBoardDiaryBinding? = null
    private val binding get() = _binding!!

    private val viewModel: BoardDiariesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBoardDiaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        val webSettings = binding.webviewDiary.settings
        // Runs the page's JavaScript, and uses a wide viewport with overview mode so the page is
        // zoomed out to fit the view's width.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        binding.webviewDiary.loadUrl(viewModel.getWebViewUrl())

        // Hides both scrollbars and stops the WebView acting as a scroll container.
        binding.webviewDiary.isVerticalScrollBarEnabled = false
        binding.webviewDiary.isHorizontalScrollBarEnabled = false
        binding.webviewDiary.setScrollContainer(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
