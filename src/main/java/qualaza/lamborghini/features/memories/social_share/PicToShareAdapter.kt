/*
 * Binds PicToShare entries to share-card rows, each showing an image and three labelled stats.
 * submitList replaces the adapter's own copy of the list and redraws every row. bind reads the
 * entry at its position, chooses the stat set from filterSelected and isBD, and loads the image
 * with Glide. Delete presses go to OnPicActionListener with that row's entry; the adapter removes
 * nothing itself, so a row stays until a new list is submitted.
 */
package qualaza.lamborghini.features.memories.social_share

import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.to2DecimalString
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.databinding.MemoryPhotoShareItemBinding
import com.bumptech.glide.Glide

import java.io.File

class PicToShareAdapter(private val onPicActionListener: OnPicActionListener) :
    RecyclerView.Adapter<PicToShareAdapter.PicToShareViewHolder>() {

    /**
     * The adapter's own copy of the entries. Only submitList changes it, so later edits to the
     * caller's list do not reach the rows.
     */
    private var list: MutableList<PicToShare> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicToShareViewHolder {
        return PicToShareViewHolder(
                MemoryPhotoShareItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    override fun onBindViewHolder(holder: PicToShareViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = list.size

    fun submitList(list: List<PicToShare>) {
        this.list.clear()
        this.list.addAll(list)

        // A full redraw is needed because each row's width and its delete button depend on the
        // list size and the row's position, not just on its own entry.
        notifyDataSetChanged()
    }

    inner class PicToShareViewHolder(private val binding: MemoryPhotoShareItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val picToShare = list[position]

            // A single card stretches to the parent's width; with two or more cards, each card
            // wraps its content.
            if (list.size == 1)
                binding.root.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else
                binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            binding.tvDelete.setOnClickListener {
                onPicActionListener.onDeletePressed(picToShare)
            }

            // The first entry never shows delete, so it can't be removed from its row.
            if (position == 0)
                binding.tvDelete.hide()
            else
                binding.tvDelete.show()

            // Only SPEED gives the speed set; DISTANCE gives distance, then elevation or fuel,
            // then time.
            if (picToShare.filterSelected == ShareFilters.SPEED) {
                val speedSuffix = UnitManager.getCorrectSpeedSuffix(picToShare.lengthSystem)
                // With isBD, the first slot switches to the max_altitude label and uses an m
                // suffix instead of the speed suffix.
                binding.tvFilter1.label = if(!picToShare.isBD) "memory_min_speed" else "max_altitude"
                binding.tvFilterDesc1.text = "${picToShare.minSpeed} ${if(!picToShare.isBD) speedSuffix else "m"}"

                binding.tvFilter2.label = "average_speed"
                binding.tvFilterDesc2.text = "${picToShare.averageSpeed} $speedSuffix"

                binding.tvFilter3.label = "memory_max_speed"
                binding.tvFilterDesc3.text = "${picToShare.maxSpeed} $speedSuffix"
            } else {
                binding.tvFilter1.label = "memory_distance"
                // Distance is printed with two decimals, in kilometers for METRIC and in miles for
                // any other LengthSystem.
                binding.tvFilterDesc1.text = picToShare.distance.toDouble().to2DecimalString() + " " +
                        translateKey(if (picToShare.lengthSystem == LengthSystem.METRIC) "kilometers" else "miles")

                binding.tvFilter2.label = if(!picToShare.isBD) "memory_max_elevation" else "av_fuel_consumption"
                // Without isBD, this shows elevation in meters or yards. With isBD, it shows fuel
                // consumption converted by UnitManager, and a missing value counts as 0.0.
                binding.tvFilterDesc2.text = if(!picToShare.isBD) "${picToShare.maxElevation} ${translateKey(if (picToShare.lengthSystem == LengthSystem.METRIC) "meters" else "yard")}" else UnitManager.convertL100KMintoGallons(picToShare.avgFuelConsumption?:0.0, picToShare.lengthSystem)

                binding.tvFilter3.label = "quick_remote_heating_time"
                // Without isBD, the seconds are formatted with translated minute, hour and day
                // abbreviations; with isBD, DateUtils.secondsToTime formats them.
                binding.tvFilterDesc3.text = if(!picToShare.isBD) DateUtils.formatHoursAndMinutes(picToShare.elapsedSeconds.toInt(), translateKey("minute_sigla"), translateKey("hour_sigla"), translateKey("days_sigla")).toString() else DateUtils.secondsToTime(picToShare.elapsedSeconds)
            }

            // A String image is a file name inside the app's external pictures directory
            if (picToShare.imgToShare is String) {
                val file = File(
                        itemView.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        picToShare.imgToShare
                )

                Glide.with(itemView.context)
                        .load(file)
                        .centerCrop()
                        .into(binding.imvImage)
            } else {
                Glide.with(itemView.context)
                        .load(picToShare.imgToShare)
                        .centerCrop()
                        .into(binding.imvImage)
            }
        }
    }

    interface OnPicActionListener {
        fun onDeletePressed(picToShare: PicToShare)
    }
}
