/*
 * Shows the visible entries of a MediaGalleryFilters as selectable chips of two kinds, dates
 * entries and cluster entries. Each chip is styled black with white text when highlighted and with
 * the default background otherwise. updateFilters replaces the whole filter set and redraws every
 * row. getList recomputes the visible list on each call, so item type, count and binding all read
 * the same current filters. Clicks change no state here: a dates chip calls onDatesFilterClick,
 * and a cluster chip reports itself with its toggled highlight, leaving the caller to build new
 * filters and pass them back through updateFilters.
 */
package qualaza.lamborghini.features.media_gallery.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ThronClusterFilterItemBinding
import qualaza.lamborghini.databinding.ThronDatesFilterItemBinding
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryFilterCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryFilterDates
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryFilters

class MediaGalleryFiltersAdapter(
	private val onDatesFilterClick: () -> Unit,
	private val onClustersFilterClick: (MediaGalleryFilterCluster, Boolean) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

	/**
	 * Null until updateFilters is first called; while null, getList is empty and the adapter shows
	 * no rows.
	 */
	private var filters: MediaGalleryFilters? = null

	/**
	 * Rebuilt from filters.getAll() on every call, keeping only visible entries, so adapter
	 * positions index this filtered list rather than getAll().
	 */
	private fun getList() = filters?.getAll()?.filter { it.visible } ?: emptyList()

	/**
	 * Returns this so calls can be chained; notifyDataSetChanged rebinds every row because no diff
	 * is computed.
	 */
	fun updateFilters(filters: MediaGalleryFilters): MediaGalleryFiltersAdapter {
		this.filters = filters
		notifyDataSetChanged()
		return this
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		// View type 0 inflates the dates layout and any other value the cluster layout, matching
		// the values from getItemViewType.
		return if (viewType == 0) {
			DatesFilterViewHolder(
				ThronDatesFilterItemBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				)
			)
		} else {
			ClusterFilterViewHolder(
				ThronClusterFilterItemBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				)
			)
		}
	}

	override fun getItemViewType(position: Int): Int {
		// Any visible entry that isn't a MediaGalleryFilterDates gets type 1, and
		// ClusterFilterViewHolder.bind then casts it to MediaGalleryFilterCluster.
		return if (getList()[position] is MediaGalleryFilterDates) {
			0
		} else {
			1
		}
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		if (getItemViewType(position) == 0) {
			(holder as DatesFilterViewHolder).bind(position)
		} else {
			(holder as ClusterFilterViewHolder).bind(position)
		}
	}

	override fun getItemCount(): Int {
		return getList().size
	}

	inner class DatesFilterViewHolder(private val binding: ThronDatesFilterItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind(position: Int) {
			val item = getList()[position] as MediaGalleryFilterDates
			binding.root.setOnClickListener {
				onDatesFilterClick()
			}
			binding.label.label = item.label
			// Both branches set background, label colour and icon tint, so a recycled holder never
			// keeps the style of the row it showed before.
			if (item.highlighted) {
				binding.root.setBackgroundColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.black
					)
				)
				binding.label.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.white
					)
				)
				binding.icon.setColorFilter(
					ContextCompat.getColor(
						binding.root.context,
						R.color.white
					), PorterDuff.Mode.SRC_IN
				)
			} else {
				binding.root.background = ContextCompat.getDrawable(
					binding.root.context,
					R.drawable.bg_media_gallery_filter
				)
				binding.label.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.text_color
					)
				)
				binding.icon.setColorFilter(
					ContextCompat.getColor(
						binding.root.context,
						R.color.text_color
					), PorterDuff.Mode.SRC_IN
				)
			}
		}
	}

	inner class ClusterFilterViewHolder(private val binding: ThronClusterFilterItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind(position: Int) {
			val item = getList()[position] as MediaGalleryFilterCluster
			binding.root.setOnClickListener {
				// Reports the state being asked for: a highlighted cluster sends false and an
				// unhighlighted one sends true; the chip only restyles once new filters arrive
				// through updateFilters.
				onClustersFilterClick(item, !item.highlighted)
			}
			binding.label.label = item.label
			if (item.highlighted) {
				// Tick and plus icons swap, so exactly one of them is visible in each state.
				binding.tickIcon.show()
				binding.plusIcon.gone()
				binding.root.setBackgroundColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.black
					)
				)
				binding.label.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.white
					)
				)
			} else {
				binding.tickIcon.gone()
				binding.plusIcon.show()
				binding.root.background = ContextCompat.getDrawable(
					binding.root.context,
					R.drawable.bg_media_gallery_filter
				)
				binding.label.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.text_color
					)
				)
			}
		}
	}
}
