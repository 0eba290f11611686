/*
 * Builds the gallery grid as a flat list of three row kinds: an add-photo tile, content images and
 * cluster title rows. updateImages picks the layout. With no active date or cluster filter, the
 * add-photo tile comes first, followed by all images in their given order. With any active filter,
 * the tile is dropped and images are grouped under one title per cluster of the sorted active
 * cluster filters. View types 0, 1 and 2 link getItemViewType, onCreateViewHolder and
 * onBindViewHolder. An image click hands the caller every content item currently listed, plus the
 * clicked id.
 */
package qualaza.lamborghini.features.media_gallery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.MediaGalleryAddPhotoItemBinding
import qualaza.lamborghini.databinding.MediaGalleryImageItemBinding
import qualaza.lamborghini.databinding.MediaGalleryTitleItemBinding
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryAddPhoto
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryFilters
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryImageResolution
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryItem
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryTitleItem
import qualaza.lamborghini.features.media_gallery.model.extractLabel
import qualaza.lamborghini.features.media_gallery.model.isVideoThron
import qualaza.lamborghini.features.media_gallery.model.resizeImageToResolution
import java.util.Calendar

class MediaGalleryImagesAdapter(
	private val onImageClick: (List<MediaGalleryContent>, String) -> Unit,
	private val onAddPhotoClick: () -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

	/**
	 * Starts with just the add-photo tile, so the grid shows it before any images arrive.
	 */
	private var list: List<MediaGalleryItem> = listOf(MediaGalleryAddPhoto())

	fun updateImages(
		newImages: List<MediaGalleryContent>,
		filters: MediaGalleryFilters?
	): MediaGalleryImagesAdapter {
		val list = ArrayList<MediaGalleryItem>()
		// A null filters object, or one with neither filter active, takes the unfiltered path in
		// the else branch.
		if (filters != null && (filters.isDateFilterActive() || filters.isClustersFilterActive())) {
			for (cluster in filters.getSortedActiveClusterFilters()) {
				for (c in cluster.clusters) {
					// Images keep their order from newImages. Content whose cluster is in no
					// active cluster filter is left out, empty clusters get no title, and a
					// cluster listed under two filters is added twice.
					val images = newImages.filter { it.cluster == c }
					if (images.isNotEmpty()) {
						// A date range is set only when the date filter is active. Start is the
						// last image's creationDate and end the first's, so images ordered newest
						// first produce an oldest-to-newest range.
						list.add(
							MediaGalleryTitleItem(
								c.extractLabel(),
								if (filters.isDateFilterActive()) images.lastOrNull()?.creationDate else null,
								if (filters.isDateFilterActive()) images.firstOrNull()?.creationDate else null
							)
						)
						list.addAll(images)
					}
				}
			}
		} else {
			list.add(MediaGalleryAddPhoto())
			list.addAll(newImages)
		}
		this.list = list
		// Every row is rebound, since the grouping can change completely between calls.
		notifyDataSetChanged()
		return this
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return when {
			viewType == 0 -> {
				MediaGalleryAddPhotoViewHolder(
					MediaGalleryAddPhotoItemBinding.inflate(
						LayoutInflater.from(parent.context),
						parent,
						false
					)
				)
			}
			viewType == 1 -> {
				MediaGalleryImageViewHolder(
					MediaGalleryImageItemBinding.inflate(
						LayoutInflater.from(parent.context),
						parent,
						false
					)
				)
			}
			else -> {
				MediaGalleryTitleViewHolder(
					MediaGalleryTitleItemBinding.inflate(
						LayoutInflater.from(parent.context),
						parent,
						false
					)
				)
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		// Any other MediaGalleryItem maps to 2, and the title holder casts it to
		// MediaGalleryTitleItem.
		return when (list[position]) {
			is MediaGalleryAddPhoto -> {
				0
			}
			is MediaGalleryContent -> {
				1
			}
			else -> {
				2
			}
		}
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		when (getItemViewType(position)) {
			0 -> {
				(holder as MediaGalleryAddPhotoViewHolder).bind()
			}
			1 -> {
				(holder as MediaGalleryImageViewHolder).bind(position)
			}
			else -> {
				(holder as MediaGalleryTitleViewHolder).bind(position)
			}
		}
	}

	override fun getItemCount(): Int {
		return list.size
	}

	inner class MediaGalleryAddPhotoViewHolder(private val binding: MediaGalleryAddPhotoItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind() {
			binding.root.setOnClickListener {
				// The analytics action is sent before the caller's callback runs.
				FirebaseUtils.sendAction("media_gallery_add_photo")
				onAddPhotoClick()
			}
		}
	}

	inner class MediaGalleryImageViewHolder(private val binding: MediaGalleryImageItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind(position: Int) {
			val item = list[position] as MediaGalleryContent
			// Items still being prepared show no error image and ignore clicks
			val preparation = item.orderId == "LOADING"
			if (preparation) {
				binding.image.errorDrawable = null
			}
			if (item.isVideoThron()) {
				binding.videoPlayIcon.show()
			} else {
				binding.videoPlayIcon.gone()
			}
			binding.image.setOnClickListener {
				if (!preparation) {
					// Only content items are passed, without the add-photo and title rows, so
					// indices in the receiver's list differ from adapter positions; the id
					// identifies which item was clicked.
					onImageClick(list.filterIsInstance<MediaGalleryContent>(), item.id)
				}
			}
			// The new badge shows unless hideStatus is set, and never for images in the
			// ADDED_BY_ME cluster.
			if (!item.hideStatus && item.cluster != MediaGalleryCluster.ADDED_BY_ME) {
				binding.statusNew.show()
			} else {
				binding.statusNew.gone()
			}
			// Loads the PREVIEW-resolution variant of the URL rather than the full image.
			binding.image.resourceUrl = item.url.resizeImageToResolution(MediaGalleryImageResolution.PREVIEW)
		}
	}

	inner class MediaGalleryTitleViewHolder(private val binding: MediaGalleryTitleItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind(position: Int) {
			val item = list[position] as MediaGalleryTitleItem
			// Top padding is 8dp on the first row and 24dp on later titles to separate groups;
			// bottom padding is always 16dp.
			binding.root.setPadding(
				0, with(ScreenUtils) { (if (position == 0) 8 else 24).dpi },
				0, with(ScreenUtils) { (16).dpi }
			)
			binding.label.label = item.label
			// A same-day range collapses to one date. Because this writes null into the item
			// itself, later binds of the same item see only the start date.
			if (DateUtils.areDatesEqualWithDayPrecision(item.rangeStartDate, item.rangeEndDate)) {
				item.rangeEndDate = null
			}
			var datesLabel = ""
			// Uses the day-and-month text for each end. Differing years give "start Y1 - end Y2";
			// equal years give "start - end Y" with the year once; with no end date the label is
			// "start Y".
			item.rangeStartDate?.let {
				val yearStart = with(DateUtils) { it.toCalendar() }.get(Calendar.YEAR)
				datesLabel = DateUtils.getDayNumberAndMonthFromDate(it).toString()
				if (item.rangeEndDate != null) {
					val yearEnd = with(DateUtils) { item.rangeEndDate!!.toCalendar() }.get(Calendar.YEAR)
					datesLabel += (if (yearEnd != yearStart) " $yearStart" else "") +
							" - ${DateUtils.getDayNumberAndMonthFromDate(item.rangeEndDate!!)} $yearEnd"
				} else {
					datesLabel += " $yearStart"
				}
			}
			// With no start date the label stays empty and the range view is hidden.
			if (datesLabel.isEmpty()) {
				binding.tvDatesRange.gone()
			} else {
				binding.tvDatesRange.show()
				binding.tvDatesRange.label = datesLabel
			}
		}
	}
}
