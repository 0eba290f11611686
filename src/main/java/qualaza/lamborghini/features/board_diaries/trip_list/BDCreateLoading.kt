/*
 * Shows a loading video while the activity-scoped BDTripListViewModel produces a board diary
 * result, then leaves the screen. The video starts at 0.3 speed once prepared, and an observer on
 * boardDiaries handles each event at most once. On success it jumps the video to its end, opens
 * BoardDiariesActivity for a new diary, and finishes the host activity; on failure it navigates
 * back.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import android.media.PlaybackParams
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.databinding.FragmentBoardDiariesLoadingBinding
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BDCreateLoading : Hilt_BDCreateLoading() {

    /**
     * Nullable so it can be dropped in onDestroy, which is why every access uses safe calls.
     */
    private var binding: FragmentBoardDiariesLoadingBinding? = null

    /**
     * Scoped to the host activity, so results posted there by other screens of that activity reach
     * this fragment.
     */
    private val viewModel: BDTripListViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBoardDiariesLoadingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.loadingVideoView?.setVideoURI(
            Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.bgr_diary_loader}")
        )

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding?.loadingVideoView?.setOnPreparedListener {
            val videoPlaybackParams = PlaybackParams()
            // Speed is applied only after preparation, through the MediaPlayer handed to the
            // listener, before playback starts.
            videoPlaybackParams.speed = 0.3f

            it.playbackParams = videoPlaybackParams
            binding?.loadingVideoView?.start()
        }


        viewModel.boardDiaries.observe(viewLifecycleOwner) {
            // getContentIfNotHandled returns the content only the first time, so observing again
            // does not navigate twice.
            it.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        binding?.loadingVideoView?.seekTo(binding?.loadingVideoView?.duration ?: 2000)

                        try {
                            // A null diaryId means a new diary, so only then is the detail screen
                            // opened; otherwise the activity just finishes.
                            if (viewModel.diaryId == null) {
                                FirebaseUtils.sendAction("create_new_board_diary")
                                requireActivity().startActivity(
                                    BoardDiariesActivity.newIntent(
                                        requireActivity(),
                                        viewModel.vin,
                                        result.data!!,
                                        true
                                    )
                                )
                            }
                            requireActivity().finish()

                        } catch (e: Exception) {
                            // A null result.data hitting the !! or a detached fragment lands here,
                            // is printed, and leaves this screen open.
                            e.printStackTrace()
                        }
                    }
                    is Result.Failed -> {
                        requireActivity().onBackPressed()
                    }
                    else -> {

                    }
                }
            }
        }

    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
