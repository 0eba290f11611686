/*
 * Shows drive-recorder videos in a vertical list, with a fixed header row placed first. The videos
 * come from a view model shared across the drive-recorder navigation graph. Each list update
 * replaces the adapter contents and clears the local loading flag, while loading events from the
 * view model set or clear it. Scrolling down to the last item asks for more videos unless a load
 * is already pending. Tapping a video opens the video screen, and the toolbar's right icon opens
 * the filter screen.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRecCoordinates
import qualaza.lamborghini.databinding.FragmentBreathtakingMomentsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BreathtakingMomentsFragment : Hilt_BreathtakingMomentsFragment() {

    private var _binding: FragmentBreathtakingMomentsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the navigation_drive_recorder graph, so screens in that graph share this instance
     * and its loaded videos.
     */
    private val viewModel by navGraphViewModels<DriveRecorderVideoViewModel>(R.id.navigation_drive_recorder)

    /**
     * Stops a second page request while one is pending; the scroll listener and loading events set
     * it, and arriving videos clear it.
     */
    private var loading = false

    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0

    /**
     * Placeholder row typed HEADER, put in front of every list handed to the adapter.
     */
    private val header = VideoDriveRec(
        "", "", "", 0, "", "", VideoDriveRecCoordinates(0.0, 0.0), 0, DriveRecorderType.HEADER
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBreathtakingMomentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Opens the video screen with the view model's vin, the video's id as an Int and the video
        // itself.
        val adapter = DriveRecorderAdapter { video ->
            startActivity(
                DriveRecorderVideoActivity.newIntent(
                    requireActivity(), viewModel.vin, video.videoId.toInt(), video
                )
            )
        }

        viewModel.driveRecorderVideo.observe(viewLifecycleOwner) { videos ->
            adapter.updateAdapter(listOf(header) + videos)
            loading = false
            binding.progressBarLoadMore.visibility = View.GONE
            // Checks only the fetched videos, not the header, so the text shows when the list
            // holds just the header.
            binding.txtNoResult.visibility = if (videos.isNotEmpty()) View.GONE else View.VISIBLE
        }

        val layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        binding.rvDriveRec.layoutManager = layoutManager
        binding.rvDriveRec.adapter = adapter

        viewModel.loading.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { load ->

                binding.progressBarLoadMore.visibility = if (load) View.VISIBLE else View.GONE
                // Keeps the scroll listener's guard in step with the view model's loading state.
                loading = load
            }
        }

        binding.rvDriveRec.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Only downward scrolls can trigger paging; scrolling up during a load hides the
                // spinner without stopping the load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

                    // Example: 8 children visible, first visible at position 12, 20 items in total
                    // gives 8 + 12 = 20 >= 20, so the end is reached.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!loading) {
                            loading = true

                            binding.progressBarLoadMore.visibility = View.VISIBLE

                            viewModel.loadMoreVideos()
                        } else {
                            // A load is already pending, so only the spinner is shown again.
                            binding.progressBarLoadMore.visibility = View.VISIBLE
                        }
                    }
                } else if (loading) {
                    binding.progressBarLoadMore.visibility = View.GONE
                }
            }
        })

        binding.toolbar.setOnRightIconClickListener {
            findNavController().navigate(
                BreathtakingMomentsFragmentDirections.actionBreathtakingMomentsFragmentToDriveRecorderFilterFragment()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }
}
