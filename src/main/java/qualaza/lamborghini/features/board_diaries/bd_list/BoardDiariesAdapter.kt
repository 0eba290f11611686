/*
 * Shows a diary list as a RecyclerView with one header row, one "mark all viewed" row and then one
 * row per BoardDiary. updateBoardDiaries rebuilds the backing list in that order and stores the
 * filter flag. getItemViewType maps each entry to 0, 2 or 1, and that number picks both the holder
 * class and the bind call. The inner holders read the adapter's shared list, isFilterSelected,
 * lengthSystem and vin at bind time, and report taps through the constructor callbacks. A
 * non-empty vin switches the header to a list/map button layout; an empty vin shows a user guide
 * widget instead.
 */
package qualaza.lamborghini.features.board_diaries.bd_list

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.DiaryHeader
import qualaza.lamborghini.core.domain.entities.DiaryListItem
import qualaza.lamborghini.core.domain.entities.DiaryShowAll
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.setTextOrGone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DrivingExperienceBoardDiariesHeaderBinding
import qualaza.lamborghini.databinding.DrivingExperienceBoardDiariesShowAllBinding
import qualaza.lamborghini.databinding.ItemBoardDiaryListBinding
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import qualaza.lamborghini.ui.widget.dynamicImageForCarModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * onUserGuideClick receives the new expanded state, the on-screen y of the header's bottom divider
 * and the guide container's height. onClickShowAll receives every diary that the mark-all checkbox
 * has just flagged as viewed.
 */
class BoardDiariesAdapter(
    private val vin: String,
    private val onItemClicked: (BoardDiary) -> Unit,
    private val onGoToMapClickListener: () -> Unit,
    internal val onUserGuideClick: (Boolean, Int, Int) -> Unit,
    private val drivingExperienceCarInfoItems: List<DrivingExperienceCarInfoItem>,
    internal val onAvailableDrivingExperienceCarInfoItemClick: (DrivingExperienceCarInfoItem) -> Unit,
    private val onClickShowAll: (List<BoardDiary>) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by updateBoardDiaries. The header uses it to choose between its two empty-state
     * message keys.
     */
    private var isFilterSelected = false

    /**
     * Read each time a diary row binds. Assigning it does not notify the adapter, so rows already
     * shown keep their old units until they are bound again.
     */
    var lengthSystem = LengthSystem.METRIC

    /**
     * After any update, index 0 holds the header, index 1 holds the show-all entry and the diaries
     * follow. Positions index this list directly.
     */
    private val list = arrayListOf<DiaryListItem>()

    // View types: 0 = header, 2 = "show all" row, anything else = diary item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each binding is inflated with attachToParent false, because RecyclerView attaches
            // the root view itself.
            0 -> BDHeaderViewHolder(
                DrivingExperienceBoardDiariesHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            2 -> BDShowAllViewHolder(
                DrivingExperienceBoardDiariesShowAllBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> BDViewHolder(
                ItemBoardDiaryListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Each cast matches its holder because the same getItemViewType value chose the holder class
     * in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as BDHeaderViewHolder).bind()
            2 -> (holder as BDShowAllViewHolder).bind()
            else -> (holder as BDViewHolder).bind(position)
        }
    }

    /**
     * Any entry that is neither a header nor a show-all entry returns 1. That sends it to the else
     * branches above, and BDViewHolder then casts it to BoardDiary.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is DiaryHeader -> 0
            is DiaryShowAll -> 2
            else -> 1
        }
    }

    /**
     * For example, three diaries produce a five-entry list: header at 0, show-all at 1 and diaries
     * at 2 to 4. The earlier contents are always discarded.
     */
    fun updateBoardDiaries(newBds: List<BoardDiary>, isFilterSelected: Boolean = false) {
        this.list.clear()
        this.list.addAll(listOf(DiaryHeader(0)) + DiaryShowAll() + newBds)
        // The flag is stored before notifying, so the header bound by notifyDataSetChanged reads
        // the new value.
        this.isFilterSelected = isFilterSelected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    inner class BDViewHolder(val binding: ItemBoardDiaryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the Glide request for this holder's cover. It is cleared on rebind, so a late
         * bitmap for a previous diary cannot land on a recycled row.
         */
        private var coverTarget: CustomTarget<Bitmap>? = null

        fun bind(position: Int) {
            val boardDiary = list[position] as BoardDiary
            // Recycled holders still carry the previous diary's Flow and tag views. Without this
            // step, tags from earlier binds would pile up.
            binding.clFlowLayout.removeAllViews()
            binding.clFlowLayout.invalidate()
            if (boardDiary.tags.isNullOrEmpty()) {
                binding.clFlowLayout.gone()
            } else {
                binding.clFlowLayout.show()
                // A fresh Flow is built on each bind. CHAIN_PACKED with WRAP_CHAIN wraps tags onto
                // new lines, using the space_8 dimension as both gaps.
                val flow = Flow(binding.root.context)
                flow.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                flow.setHorizontalStyle(Flow.CHAIN_PACKED)
                flow.setVerticalGap(binding.root.context.resources.getDimension(R.dimen.space_8).toInt())
                flow.setHorizontalGap(binding.root.context.resources.getDimension(R.dimen.space_8).toInt())
                flow.setWrapMode(Flow.WRAP_CHAIN)
                binding.clFlowLayout.addView(flow)
                val ids = IntArray(boardDiary.tags.size)
                boardDiary.tags.forEachIndexed { index, string ->
                    val widget = BoardDiariesTagWidget(binding.root.context)
                    widget.id = View.generateViewId()
                    // Tags containing "diary_tag" are treated as translation keys; any other tag
                    // is shown as written.
                    val label = if (string.contains("diary_tag")) {
                        translateKey(string)
                    } else {
                        string
                    }
                    widget.setTag(label)
                    binding.clFlowLayout.addView(widget)
                    ids[index] = widget.id
                }
                // Referenced ids are set only after every tag widget has been added with its
                // generated id, so the Flow lays out all of them.
                flow.referencedIds = ids
            }
            // Seconds are truncated to whole minutes, so 150 shows as "2". A null duration passes
            // null as the label.
            binding.tvBoardDiaryTimeValue.label = boardDiary.totalDuration?.let { TimeUnit.SECONDS.toMinutes(it).toString() }
            binding.tvBoardDiaryTimeLabel.label = "Min"
            // The distance is first truncated with toLong. In imperial mode that whole-kilometre
            // value is converted and truncated again, so 12.9 km becomes 12 before conversion. A
            // null distance shows "".
            binding.tvBoardDiaryRouteValue.label = boardDiary.totalDistance?.let {
                    val distance = it.toLong()
                    if (lengthSystem == LengthSystem.METRIC) distance.toInt()
                        .toString() else UnitManager.fromKilometersToMiles(distance.toDouble()).toInt().toString()
                } ?: ""
            binding.tvBoardDiaryRouteLabel.label = if (lengthSystem == LengthSystem.METRIC) " Km" else " Mi"
            // The same unit suffix labels both the max and the average speed.
            val unit =
                if (lengthSystem == LengthSystem.METRIC) " Km/h" else " Mi/h" //km/h mi/h
            binding.tvBoardDiaryMaxSpeedLabel.label = unit
            binding.tvBoardDiaryMaxSpeedValue.label = boardDiary.maxSpeed?.let {
                    // Speeds are truncated with toInt, so 99.8 shows as "99". A null speed passes
                    // null as the label.
                    if (lengthSystem == LengthSystem.METRIC) it.toInt()
                        .toString() else UnitManager.fromKilometersToMiles(it).toInt().toString()
                }
            binding.tvBoardDiaryAverageSpeedLabel.label = unit
            // Truncated the same way as the max speed, and null when there is no average.
            binding.tvBoardDiaryAverageSpeedValue.label = boardDiary.avgSpeed?.let {
                    if (lengthSystem == LengthSystem.METRIC) it.toInt()
                        .toString() else UnitManager.fromKilometersToMiles(it).toInt().toString()
                }
            // The listener captures the diary from this bind. Rebinding replaces it, so a tap
            // always reports the row's current diary.
            binding.root.setOnClickListener {
                onItemClicked.invoke(boardDiary)
            }
            binding.tvBoardDiaryTitle.setTextOrGone(boardDiary.title)
            binding.tvBoardDiaryDate.label = DateUtils.parserBordDiariesTripDate(boardDiary.startTime)
            // A null or empty model falls back to the translated unknown-model key, for example
            // "<unknown> VIN - <vin>".
            binding.tvBoardDiaryVin.label = "${if (boardDiary.carModel.isNullOrEmpty()) translateKey("add_car_insert_unknown_model") else boardDiary.carModel} VIN - ${boardDiary.vin}"
            binding.ivBoardDiaryTime.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            binding.ivBoardDiaryRouteIcon.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            binding.ivBoardDiaryMaxSpeedIcon.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            // A diary counts as viewed when newStatus is true: the "new" label shows only while it
            // is false. The mark-all row sets it to true.
            if (!boardDiary.newStatus) {
                binding.tvBoardDiaryStatus.show()
                binding.tvBoardDiaryStatus.label = "telemetry_status_new"
            } else {
                binding.tvBoardDiaryStatus.gone()
            }
            // Clearing the previous request fires its onLoadCleared before the new load starts.
            coverTarget?.let { Glide.with(binding.root.context).clear(it) }
            coverTarget = null
            // An empty cover uses a model-based image. Otherwise the cover is a file name resolved
            // inside the app's external pictures directory.
            if (boardDiary.cover.isEmpty()) {
                binding.ivBoardDiary.resourceUrl = dynamicImageForCarModel(WidgetAppSection.MEMORIES, boardDiary.carModelType)
            } else {
                // cover image stored in the app's external pictures directory
                val storageDir: File? = binding.root.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val imageFile = File(storageDir, boardDiary.cover)
                coverTarget = Glide.with(binding.root.context)
                    .asBitmap()
                    .load(imageFile)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The shimmer is hidden on both success and failure, so it never stays
                            // over a finished row.
                            binding.shimmerBoardDiary.gone()
                            binding.ivBoardDiary.setImageBitmap(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            binding.ivBoardDiary.setImageResource(R.drawable.image_placeholder) // Fallback image
                            binding.shimmerBoardDiary.gone()
                        }

                        // Clearing frees the bitmap, so the row must stop showing it.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.ivBoardDiary.setImageDrawable(placeholder)
                        }
                    })
            }
        }
    }

    inner class BDHeaderViewHolder(val binding: DrivingExperienceBoardDiariesHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // When the list holds a single entry, the buttons are hidden and a message is shown.
            // The message key depends on whether a filter is active.
            if (list.size == 1) {
                binding.clButtonsContainer.visibility = View.GONE
                binding.tvNoResults.visibility = View.VISIBLE
                if (!isFilterSelected) {
                    binding.tvNoResults.label = "driving_experience_board_diaries_no_results"
                } else {
                    binding.tvNoResults.label = "no_board_diary_message"
                }
            } else {
                // Counts only BoardDiary entries, because the header and show-all entries are
                // always present after an update.
                val hasDiaries = list.filterIsInstance<BoardDiary>().isNotEmpty()
                if (hasDiaries) {
                    binding.clButtonsContainer.visibility = View.VISIBLE
                    binding.tvNoResults.visibility = View.GONE
                    // Styles the list button as selected (white on black, no stroke) and the map
                    // button as unselected. Only the map button gets a tap action here.
                    binding.btnList.setTextColor(Color.WHITE)
                    binding.btnList.setBackgroundColor(Color.BLACK)
                    binding.btnList.setStrokeWidthResource(R.dimen.space_0)
                    binding.btnMap.setTextColor(Color.BLACK)
                    binding.btnMap.setBackgroundColor(Color.WHITE)
                    binding.btnMap.setOnClickListener {
                        onGoToMapClickListener.invoke()
                    }
                } else {
                    binding.tvNoResults.visibility = View.VISIBLE
                    // Same key choice as the single-entry case: a filtered result with no diaries
                    // gets the no-diary message.
                    if (isFilterSelected) {
                        binding.tvNoResults.label = "no_board_diary_message"
                    } else {
                        binding.tvNoResults.label = "driving_experience_board_diaries_no_results"

                    }
                    binding.clButtonsContainer.visibility = View.GONE
                }
            }
            // The guide container is hidden only when a vin is set and there are no diaries.
            if (list.none { it is BoardDiary } && vin.isNotEmpty()) binding.clGuideWidget.gone()
            // With a vin, the two buttons sit side by side: 24 dp outer margins and 10 dp each on
            // the inner sides give a 20 dp gap, with 24 dp below.
            if (vin.isNotEmpty()) {
                binding.userGuideWidget.visibility = View.GONE
                binding.tvTitle.label = "driving_experience_bd_header_picked_ownership"
                binding.btnList.layoutParams =
                    (binding.btnList.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(
                            with(ScreenUtils) { (24).dpi },
                            with(ScreenUtils) { (0).dpi },
                            with(ScreenUtils) { (10).dpi },
                            with(ScreenUtils) { (24).dpi }
                        )
                    }
                binding.btnMap.layoutParams =
                    (binding.btnMap.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(
                            with(ScreenUtils) { (10).dpi },
                            with(ScreenUtils) { (0).dpi },
                            with(ScreenUtils) { (24).dpi },
                            with(ScreenUtils) { (24).dpi }
                        )
                    }
            } else {
                // Without a vin, the buttons are always hidden, even when diaries exist, and the
                // guide widget takes their place with 12 dp bottom padding.
                binding.clButtonsContainer.visibility = View.GONE
                binding.userGuideWidget.visibility = View.VISIBLE
                binding.userGuideWidget.setPadding(
                    with(ScreenUtils) { (0).dpi },
                    with(ScreenUtils) { (0).dpi },
                    with(ScreenUtils) { (0).dpi },
                    with(ScreenUtils) { (12).dpi }
                )
                binding.userGuideWidget.apply {
                    setTitle("driving_experience_user_guide")
                    // Each tap flips the expanded state and rotates the arrow to 180° when
                    // expanded or 0° when collapsed. It then reports the state with the positions
                    // read at tap time.
                    onArrowClick {
                        isUserGuideExpanded = !isUserGuideExpanded
                        setArrowRotation(if (isUserGuideExpanded) 180f else 0f)
                        this@BoardDiariesAdapter.onUserGuideClick.invoke(
                            isUserGuideExpanded,
                            binding.vBottomDividerTitles.getYView(),
                            binding.clGuideWidget.height
                        )
                    }
                    setDetailsDescription(translateKey("driving_experience_user_guide_board_diaries_description"))
                    setDetailsImage(R.drawable.img_driving_experience_user_guide_board_diaries)
                    setWidgetDetailsContent1(
                        R.drawable.ic_tracking,
                        "driving_experience_user_guide_board_diaries_first_section"
                    )
                    setWidgetDetailsContent2(
                        R.drawable.ic_record,
                        "driving_experience_user_guide_board_diaries_second_section"
                    )
                    setWidgetDetailsContent3(
                        R.drawable.ic_stop_rec,
                        "driving_experience_user_guide_board_diaries_third_section"
                    )
                    // The "also available" section appears only when there are car info items.
                    // Tapping an item forwards it to the constructor callback.
                    if (drivingExperienceCarInfoItems.isNotEmpty()) {
                        setAlsoAvailableSection(
                            true,
                            drivingExperienceCarInfoItems
                        ) { item ->
                            onAvailableDrivingExperienceCarInfoItemClick.invoke(item)
                        }
                    } else {
                        setAlsoAvailableSection(false)
                    }
                }
            }
            // The subtitle key depends only on whether a vin was given.
            binding.tvSubtitle.label = if (vin.isNotEmpty()) "driving_experience_board_diaries_subtitle_picked_ownership" else "driving_experience_board_diaries_subtitle_generic_ownership"
        }
    }

    inner class BDShowAllViewHolder(val binding: DrivingExperienceBoardDiariesShowAllBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The visibility refresh runs before the listener is replaced. On a recycled holder, its
         * isChecked = false reset reaches the old listener, which ignores unchecked events.
         */
        fun bind() {
            updateCheckboxVisibility()
            // Only checking acts. The diary objects are changed in place, then handed to the
            // callback. The later reset to unchecked fires this listener again with false, which
            // does nothing.
            binding.ckbMarkAllViewed.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    val boardDiaries = list.filterIsInstance<BoardDiary>()
                    boardDiaries.forEach {
                        it.newStatus = true
                    }
                    onClickShowAll.invoke(boardDiaries)
                    updateCheckboxVisibility()
                    // A full rebind hides the "new" labels on every diary row and refreshes this
                    // row, whose section is now hidden because no unviewed diaries remain.
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Shows the mark-all section only while at least one diary has newStatus false.
         */
        private fun updateCheckboxVisibility() {
            val hasUnviewedDiaries =
                list.filterIsInstance<BoardDiary>().any { !it.newStatus }
            binding.clMarkAllViewed.visibility =
                if (hasUnviewedDiaries) View.VISIBLE else View.GONE
            // Without a vin and with the section hidden, the row keeps a 12 dp minimum height as
            // spacing.
            if (vin.isEmpty() && binding.clMarkAllViewed.visibility != View.VISIBLE) binding.root.minHeight =
                with(ScreenUtils) { (12).dpi }
            // The checkbox is always left unchecked, so each tap counts as a fresh check.
            binding.ckbMarkAllViewed.isChecked = false
        }
    }

    /**
     * Returns the view's y coordinate on screen, the second value that getLocationOnScreen fills
     * in.
     */
    private fun View.getYView(): Int {
        val intArray = IntArray(2)
        this.getLocationOnScreen(intArray)
        return intArray[1]
    }
}
