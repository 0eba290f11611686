/*
 * Shows a list of recorded driving memories as RecyclerView rows and reports taps on a row back
 * through the constructor callback. The adapter keeps its own mutable list, which updateMemories
 * replaces wholesale and updateHideStatusAll changes in place, and every row is rebound by
 * position from that list. While binding, each row fills in its texts and unit labels, then loads
 * a cover file from the app's pictures folder through Glide into a CustomTarget that paints the
 * bitmap as the view background. The holder keeps that target so the next bind can cancel it
 * before the recycled row shows another memory.
 */
package qualaza.lamborghini.features.driving_experience.adapters

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.capitalizeFirstLetter
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DrivingExperienceMemoryListItemBinding
import qualaza.lamborghini.features.memories.details.MemoryUI
import qualaza.lamborghini.ui.widget.dynamicImageForCarModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import com.bumptech.glide.Glide

import java.io.File

class DrivingExperienceMemoriesAdapter(
	private val onMemoriesClicked: (MemoryUI) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in bind and by getItemCount; it is only changed through the
     * two update methods below.
     */
    private val memories = mutableListOf<MemoryUI>()

    inner class DrivingExperienceMemoryViewHolder(val binding: DrivingExperienceMemoryListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Last cover load started for this holder; it stays null when the memory has no cover
        // file.
        private var coverTarget: CustomTarget<Bitmap>? = null

        fun bind(position: Int) {
            val memory = memories[position]
            binding.apply {
                tvMemoryTitle.label = memory.title
                tvMemoryDate.label =
                    DateUtils.formatTimeToFullMonthName(memory.creationDate.toLong())
                tvMemoryVin.label =
                    "${memory.memoryOwnership?.vehicle?.model} VIN - ${memory.vin}"

                val color = ContextCompat.getColor(root.context, R.color.white)
                ivMemoryTime.setColorFilter(color)
                ivMemoryRouteIcon.setColorFilter(color)
                ivMemoryMaxSpeedIcon.setColorFilter(color)
                // Values of 60 and above switch to whole minutes by integer division, so 125 shows
                // "2" with "minute_sigla", while 45 shows "45" with "sec".
                tvMemoryTimeLabel.label =
                    if (memory.elapsedTime >= 60L) "minute_sigla" else "sec"
                tvMemoryTimeValue.label = if (memory.elapsedTime >= 60L) {
                    (memory.elapsedTime / 60).toString()
                } else {
                    memory.elapsedTime.toString()
                }
                tvMemoryRouteLabel.label = capitalizeFirstLetter(
                    translateKey(if (memory.userLengthSystem == LengthSystem.METRIC) "kilometers" else "miles")
                )
                // String.format uses the device's default locale, so 12.345 becomes "12.35" or
                // "12,35" depending on the locale.
                tvMemoryRouteValue.label = "%.2f".format(memory.distance)
                tvMemoryAverageSpeedValue.label = "%.2f".format(memory.averageSpeed)
                tvMemoryAverageSpeedLabel.label = capitalizeFirstLetter(
                    translateKey(if (memory.userLengthSystem == LengthSystem.METRIC) "km_h" else "mi_h")
                )
                tvMemoryMaxSpeedValue.label = "%.2f".format(memory.maximumSpeed)
                tvMemoryMaxSpeedLabel.label = capitalizeFirstLetter(
                    translateKey(if (memory.userLengthSystem == LengthSystem.METRIC) "km_h" else "mi_h")
                )

                // A recycled holder may still have a load running for its previous memory;
                // cancelling it keeps a late result from painting the wrong cover on this row.
                coverTarget?.let { Glide.with(itemView.context).clear(it) }
                coverTarget = null
                // With no cover file name, the row falls back to an image chosen from the car
                // model.
                if (memory.cover.isEmpty()) {
                    ivMemory.resourceUrl =
                        dynamicImageForCarModel(WidgetAppSection.MEMORIES, memory.memoryOwnership?.carModel)
                } else {
                    val file = File(
                        itemView.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        memory.cover
                    )
                    coverTarget = Glide.with(itemView.context)
                        .asBitmap()
                        .load(file)
                        .override(800, 800)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .signature(ObjectKey(file.lastModified()))
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The bitmap is shown as the background, so any image left in the
                                // foreground from an earlier bind is removed first.
                                binding.ivMemory.setImageBitmap(null)
                                binding.ivMemory.background = BitmapDrawable(itemView.resources, resource)
                            }

                            // Clearing frees the bitmap, so the row must stop showing it.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                binding.ivMemory.background = null
                            }
                        })
                }
                // A null or empty newStatus means the memory is still unseen, so the "new" badge
                // shows; any other value hides it.
                if (memory.newStatus.isNullOrEmpty()) {
                    tvMemoryStatus.show()
                    tvMemoryStatus.label = "telemetry_status_new"
                } else {
                    tvMemoryStatus.gone()
                }
                // The listener captures the memory object from this bind, so a tap reports the
                // item that was bound, not a later lookup by position.
                root.setOnClickListener {
                    onMemoriesClicked(memory)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DrivingExperienceMemoryListItemBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return DrivingExperienceMemoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return memories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns this holder type in every case.
        val binding = holder as DrivingExperienceMemoryViewHolder
        binding.bind(position)
    }

    fun updateMemories(updatedMemories: List<MemoryUI>) {
        memories.clear()
        memories.addAll(updatedMemories)
        // The whole list is replaced, so every row is redrawn instead of being diffed.
        notifyDataSetChanged()
    }

    /**
     * Marks every memory as seen and returns the adapter's own list object, so later calls to
     * updateMemories change what the caller holds.
     */
    fun updateHideStatusAll(): List<MemoryUI> {
        memories.forEach {
            // Any non-empty value hides the badge; for vin "ABC", creationDate "100" and id 7 it
            // stores "ABC-100-7".
            it.newStatus = "${it.vin}-${it.creationDate}-${it.id}"

        }
        notifyDataSetChanged()
        return memories
    }

}
