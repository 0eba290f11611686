/*
 * Shows a board diary's recorded route on a map inside a fragment that returns to the previous
 * screen from its back icon. The view model is scoped to the activity, so a diary loaded by
 * another screen drives this one. Each non-null emission of boardBiaries starts a coroutine that
 * passes the diary's datapoints, photos and video record to populateMap. The binding exists only
 * between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.databinding.FragmentBoardDiaryMapBinding
import qualaza.lamborghini.features.board_diaries.common.BoardDiaryFragment
import kotlinx.coroutines.launch

class BoardDiaryMapFragment : BoardDiaryFragment() {

    private var _binding: FragmentBoardDiaryMapBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so binding use must stay inside
     * the view lifecycle.
     */
    private val binding get() = _binding!!

    private val viewModel: BoardDiariesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBoardDiaryMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and the
        // launched coroutine is cancelled along with that view scope.
        viewModel.boardBiaries.observe(viewLifecycleOwner) { boardDiary ->
            boardDiary ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                // Null datapoints become an empty list, so populateMap always receives a list; the
                // route colour is fully opaque (alpha 255).
                populateMap(
                    binding.mapfragment,
                    boardDiary.datapoints ?: emptyList(),
                    false,
                    Color.argb(255, 80, 227, 194),
                    boardDiary.listPhotos,
                    boardDiary.videoDriveRec,
                    true
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
