/*
 * Shows one board diary in detail and lets the user edit, delete or share it. The fragment
 * observes the activity-scoped BoardDiariesViewModel's boardBiaries LiveData and, on each
 * emission, fills the dates, title, cover, stats grid, map, photo gallery, video strip,
 * drive-recorder list and tag chips. The edit and delete buttons are hidden for a past ownership.
 * Edit copies the current diary into boardDiaryToSave and sets isModify before navigating. Delete
 * asks for confirmation, calls deleteDiary, then waits on deleteDiaryResult to hand the diary id
 * back to the host activity. The system back press and the toolbar navigation icon both finish the
 * host activity instead of popping the navigation stack.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.app.Activity
import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils.getFormattedDateStringFromDate
import qualaza.lamborghini.core.utils.DateUtils.parseBackendTimeToDate
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentBoardDiaryDetailBinding
import qualaza.lamborghini.features.board_diaries.common.BoardDiaryFragment
import qualaza.lamborghini.features.memories.gallery.GalleryFragment
import qualaza.lamborghini.ui.widget.dynamicImageForCarModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import com.bumptech.glide.Glide
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class BoardDiaryDetailFragment : BoardDiaryFragment() {

    /**
     * Activity-scoped, so flags set here, such as isModify and boardDiaryToSave, stay visible
     * after navigating to other destinations hosted by the same activity.
     */
    private val viewModel: BoardDiariesViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView; late callbacks use safe calls, while the
     * !! uses assume the view still exists.
     */
    private var binding: FragmentBoardDiaryDetailBinding? = null
    /**
     * Kept so a repeated tap closes any earlier dialog before a new one is built, and so both
     * dialog buttons can close it.
     */
    private var deleteDialog: FullScreenDialog? = null

    /**
     * Resolved by tag "gallery" in onViewCreated; the non-null cast requires the layout to already
     * host a GalleryFragment under that tag at that point.
     */
    private lateinit var galleryFragment: GalleryFragment

    // Kept as a field so it can be removed in onDestroyView
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Enabled from creation, so back closes the whole activity rather than returning to a
        // previous destination.
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("board_diaries", "detail_bd")
        binding = FragmentBoardDiaryDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets edit mode each time the view is built, so coming back from editing leaves the
        // shared ViewModel in view mode until the edit button sets it again.
        viewModel.isModify = false

        binding?.cardAnalyseCompare?.setOnClickListener {
            findNavController().navigate(
                BoardDiaryDetailFragmentDirections.actionBdDetailToBoardDiaryWebViewFragment()
            )
        }

        galleryFragment =
            childFragmentManager.findFragmentByTag("gallery") as GalleryFragment

        // Two-column vertical grid for the stats; nested scrolling is off so the grid moves with
        // its enclosing layout instead of scrolling on its own.
        binding?.rvDiaryDetails?.layoutManager =
            GridLayoutManager(requireContext(), 2).apply { orientation = RecyclerView.VERTICAL }
        binding?.rvDiaryDetails?.isNestedScrollingEnabled = false

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Registered without a lifecycle owner, so it stays active until removed in onDestroyView;
        // without that removal every recreated view would stack another callback.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)



        // Each emission rebuilds every section from scratch, which is why the tag area is emptied
        // before new chips are added.
        viewModel.boardBiaries.observe(viewLifecycleOwner) { boardDiary ->
            if (boardDiary != null) {
                // Start and end times are parsed from backend format and joined with " - " in the
                // default date pattern.
                binding?.tvDiaryDate?.text = getFormattedDateStringFromDate(
                    parseBackendTimeToDate(boardDiary.startTime)
                ) + " - " + getFormattedDateStringFromDate(
                    parseBackendTimeToDate(boardDiary.endTime)
                )

                // Same range with day, full month name, year and time, for the video header.
                binding?.tvVideoDate?.text = getFormattedDateStringFromDate(
                    parseBackendTimeToDate(boardDiary.startTime),
                    "dd MMMM yyyy HH:mm"
                ) + " - " + getFormattedDateStringFromDate(
                    parseBackendTimeToDate(boardDiary.endTime),
                    "dd MMMM yyyy HH:mm"
                )
                binding?.tvDiaryTitle?.text = boardDiary.title
                // A new adapter is created on every emission rather than updating the existing
                // one.
                binding?.rvDiaryDetails?.adapter = BDDetailAdapter(viewModel.getDiaryDetailInfo())
                binding?.imgDiary?.let { fullImageView ->
                    if (boardDiary.cover.isEmpty()) {
                        // No cover name means a model-specific default image for the memories
                        // section is shown.
                        binding?.imgDiary?.resourceUrl = dynamicImageForCarModel(WidgetAppSection.MEMORIES, boardDiary.carModelType)
                    } else {

                        // The cover is a file name resolved inside the app's external Pictures
                        // directory; the Glide signature uses its last-modified time, so
                        // overwriting the file under the same name bypasses the old cache entry.
                        val fileOrUrl = File(
                            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            boardDiary.cover
                        )

                        Glide.with(requireContext())
                            .load(fileOrUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .signature(ObjectKey(fileOrUrl.lastModified()))
                            .into(fullImageView)
                    }
                }

                // Runs in the view's lifecycle scope, so it is cancelled with the view; null
                // datapoints become an empty list, and tapping the returned map opens the full map
                // screen.
                viewLifecycleOwner.lifecycleScope.launch {
                    populateMap(
                        binding!!.diaryMapView,
                        boardDiary.datapoints ?: listOf(),
                        false,
                        Color.rgb(80, 227, 194),
                        boardDiary.listPhotos,
                        boardDiary.videoDriveRec
                    ).setOnMapClickListener {
                        FirebaseUtils.sendAction("widget/bd_detail_open_map", false, "board_diaries")
                        findNavController().navigate(BoardDiaryDetailFragmentDirections.actionBdDetailToBoardDiaryMapFragment())
                    }
                }

                // The photo list feeds both the gallery and the video strip.
                val listPhotos = boardDiary.listPhotos
                if (!listPhotos.isNullOrEmpty()) {

                    binding?.gallery?.root?.visibility = View.VISIBLE
                    binding?.gallery?.txtContent?.visibility = View.GONE
                    binding?.gallery?.txtContentDesc?.visibility = View.GONE

                    // The gallery receives the photo paths in list order plus the cover name.
                    galleryFragment.init(listPhotos.map { it.photoPath }, boardDiary.cover, false)

                    // The video strip needs at least three photos: with two, only the gallery
                    // appears; with three or more, the first photo becomes the centre-cropped
                    // thumbnail and play opens BDVideo with all paths.
                    if (listPhotos.size > 2) {
                        try {
                            val fileOrUrl = File(
                                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                listPhotos[0].photoPath
                            )
                            Glide.with(requireContext())
                                .load(fileOrUrl)
                                .apply(
                                    RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(ObjectKey(fileOrUrl.lastModified()))
                                        .centerCrop()
                                )
                                .into(binding!!.videoCover)

                            binding?.layoutVideo?.visibility = View.VISIBLE
                            binding?.icPlay?.setOnClickListener {
                                FirebaseUtils.sendDynamicAction("open_diary_video")
                                startActivity(
                                    BDVideo.newIntent(requireActivity(), listPhotos.map { it.photoPath })
                                )
                            }
                        } catch (e: Exception) {
                            // Failures are only logged; if the exception happens before the
                            // visibility change, the video strip stays in its previous state.
                            Timber.e(e.localizedMessage)
                        }
                    }
                } else {
                    // With no photos, both the gallery and the video strip are hidden.
                    binding?.gallery?.root?.visibility = View.GONE
                    binding?.layoutVideo?.visibility = View.GONE
                }

                val videoDriveRec = boardDiary.videoDriveRec
                if (!videoDriveRec.isNullOrEmpty()) {
                    binding?.layDriveRecorder?.visibility = View.VISIBLE
                    // A tapped recording opens the download screen only when it has a URL, and the
                    // analytics event is sent after the activity is started.
                    binding?.videoDriverRecWidget?.setVideoRec(videoDriveRec) {
                        it.videoUrl?.let { videoUrl ->
                            startActivity(
                                VideoDownloadActivity.newIntent(
                                    requireActivity(),
                                    videoUrl,
                                    "",
                                    it.videoId.toInt(),
                                    VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                                )
                            )

                            FirebaseUtils.sendAction(
                                "drive_rec_video_bd",
                                false,
                                "board_diaries"
                            )
                        }
                    }
                } else {
                    binding?.layDriveRecorder?.visibility = View.GONE
                }

            }

            // Runs even when the diary is null, so a null emission leaves no stale chips.
            binding?.flowLayout?.removeAllViews()
            binding?.flowLayout?.invalidate()

            boardDiary?.tags?.let { tagList ->
                if (tagList.isNotEmpty()) {
                    // The Flow helper lays chips out in packed rows that wrap, with the space_8
                    // dimension as both gaps.
                    val flow = Flow(requireContext()).apply {
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                        setHorizontalStyle(Flow.CHAIN_PACKED)
                        setVerticalGap(requireContext().resources.getDimension(R.dimen.space_8).toInt())
                        setHorizontalGap(requireContext().resources.getDimension(R.dimen.space_8).toInt())
                        setWrapMode(Flow.WRAP_CHAIN)
                    }

                    binding?.flowLayout?.addView(flow)

                    // Each chip gets a generated id and is added directly to flowLayout; Flow only
                    // positions views whose ids are in referencedIds, so the ids are assigned
                    // after all chips exist, e.g. three tags give the Flow plus three TextViews
                    // and a three-id array.
                    val tagIds = tagList.map { tag ->
                        TextView(requireContext()).apply {
                            id = View.generateViewId()
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            setBackgroundResource(R.drawable.bg_transparent_white_rounded)
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                            textSize = 12f
                            // setPadding takes raw pixels: 16 left and right, 8 top and bottom.
                            val padding = 8
                            setPadding(padding * 2, padding, padding * 2, padding)
                            // Tags containing "diary_tag" are translation keys
                            setText(if (tag.contains("diary_tag")) tag.translateKey() else tag)
                            typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
                            binding?.flowLayout?.addView(this)
                        }.id
                    }.toIntArray()

                    flow.referencedIds = tagIds
                }
            }
        }

        // Car name and image come from the ownership once, when the view is created, not from the
        // diary observer.
        binding?.tvDiaryCarName?.text = viewModel.ownership?.vehicle?.model
        binding?.imgcar?.resourceUrl = viewModel.ownership?.vehicle?.dashboardImage

        // A past ownership hides deletion, and the edit button below follows the same rule.
        binding?.btnDeleteMyDiary?.visibility =
            if (viewModel.isPastOwnership) View.GONE else View.VISIBLE
        binding?.btnDeleteMyDiary?.setOnClickListener {
            deleteDialog?.dismiss()

            FirebaseUtils.sendAction("clicked_delete_board_diary", false, "board_diaries")

            deleteDialog = FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("diary_delete_modal_title".translateKey())
                .setSubtitle("diary_delete_modal_desc".translateKey())
                .setShowRetrySpinner(false)
                .setSecondButton("diary_delete_modal_btn".translateKey()) { _, _ ->
                    deleteDialog?.dismiss()
                    FirebaseUtils.sendAction("diary_deleted")
                    // The loader shown here is cleared by the deleteDiaryResult observer once a
                    // result arrives.
                    UIutils.setActivityInLoading(
                        requireContext(),
                        binding!!.progressBarDiary,
                        binding!!.mainLayoutDiary,
                        true
                    )
                    viewModel.deleteDiary()
                    FirebaseUtils.sendAction("board_diary_removed", false, "board_diaries")
                }
                .setSecondButtonStrokeGrey()
                .setFirstButton("no_take_me_back".translateKey()) { _, _ ->
                    deleteDialog?.dismiss()
                }
                .create()

            deleteDialog?.show()
        }

        // getContentIfNotHandled lets each result be consumed once, so re-observing after
        // recreation does not finish the activity again; the loader is cleared for any result, but
        // only success returns RESULT_OK with the id under "BoardDiariesID", and on failure the
        // screen stays open.
        viewModel.deleteDiaryResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result ->
                UIutils.setActivityInLoading(
                    requireContext(), binding!!.progressBarDiary, binding!!.mainLayoutDiary, false
                )
                if (result is Result.Success) {
                    val intent = Intent()
                    intent.putExtra("BoardDiariesID", viewModel.bdId)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
        }

        binding?.btnEditMyDiary?.visibility =
            if (viewModel.isPastOwnership) View.GONE else View.VISIBLE
        binding?.btnEditMyDiary?.setOnClickListener {

            // These fields are set before navigating so the edit destination reads a fresh draft
            // with the picture-change flag cleared.
            viewModel.bdPicturesChanged = false
            viewModel.boardDiaryToSave = viewModel.boardBiaries.value
            viewModel.isModify = true
            findNavController().navigate(BoardDiaryDetailFragmentDirections.bdDetailToEditDiary())
            FirebaseUtils.sendAction("clicked_edit_bd", false, "board_diaries")
        }

        // The share graph receives the currently loaded diary, which may be null, together with
        // the VIN, false and 0.
        binding?.toolbar?.setOnRightIconClickListener {
            findNavController().navigate(
                BoardDiaryDetailFragmentDirections.actionDiaryFragmentToMemorySocialSharingGraph(
                    viewModel.boardBiaries.value,
                    viewModel.vin,
                    false,
                    0
                )
            )
        }

        // The id comes from the loaded diary, then bdId, then an empty string; the status call is
        // made in every case.
        val id = viewModel.boardBiaries.value?.id ?: viewModel.bdId ?: ""
        viewModel.setStatusNewToHideBoardDiaryStatus(id)
    }

    /**
     * Clears the binding at fragment destruction as well; after onDestroyView it is already null.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so the finish-on-back behaviour ends with
        // this view.
        onBackPressedCallback.remove()
        binding = null
        super.onDestroyView()
    }

}
