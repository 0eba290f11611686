/*
 * Shows board diary trips as RecyclerView rows with date, distance, duration and drive-recorder
 * clip count. Callers push data through updateTrips and updateSelectedTrips; each replaces its
 * whole list and redraws every row. lengthSystem is read only at bind time, so a change shows
 * after the next rebind. The two constructor flags choose the row mode: delete mode with a delete
 * icon, or selection mode with a checkbox checked from selectedTrips. Taps go back to the caller
 * through the two callbacks.
 */
package qualaza.lamborghini.features.board_diaries.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemBdTripBinding

/**
 * withoutBtn only takes effect when withDeleteBtn is true, where it hides the delete icon.
 */
class BDTripsAdapter(
    private val withDeleteBtn: Boolean,
    private val withoutBtn: Boolean,
    private val onItemClicked: (BDTripEntity) -> Unit,
    private val onItemChecked: (BDTripEntity, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this does not call notifyDataSetChanged, so rows already drawn keep their old unit.
     */
    var lengthSystem: LengthSystem = LengthSystem.METRIC

    /**
     * Trip ids, matched against entity.id in bind by a linear contains check.
     */
    private var selectedTrips: List<String> = emptyList()

    private var listTrips: List<BDTripEntity> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemBdTripBinding =
            ItemBdTripBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TripViewHolder(binding)
    }

    fun updateSelectedTrips(list: List<String>) {
        selectedTrips = list
        notifyDataSetChanged()
    }

    fun updateTrips(list: List<BDTripEntity>) {
        listTrips = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TripViewHolder).bind(position)
    }

    override fun getItemCount(): Int {
        return listTrips.size
    }

    inner class TripViewHolder(val binding: ItemBdTripBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
           val entity = listTrips[position]
            binding.bdTripDate.text =
                DateUtils.parserBordDiariesTripDate(DateUtils.parseBackendTimeToDate(entity.startTime))
            // Metric shows the kilometre value rounded with roundTo(1); otherwise it is converted
            // to miles first, then rounded. A null distance leaves the number empty but still
            // appends the unit. The unit literal starts with a space after the template's own
            // space, so the text reads like "12.3  Km".
            binding.bdTripDistance.text =
                "${entity.totalDistance?.let {
                    if (lengthSystem == LengthSystem.METRIC) it.roundTo(1) else UnitManager.fromKilometersToMiles(
                        it
                    ).roundTo(1)
                } ?: ""} ${if (lengthSystem == LengthSystem.METRIC) " Km" else " mi"}"
            if(entity.videoDriveRec.isNullOrEmpty()){
                binding.driveRecorderLayout.gone()
            }else{
                binding.driveRecorderLayout.show()
                binding.tripMainLayout.setBackgroundResource(R.drawable.bg_drive_recorder)
                // The "*n*" placeholder becomes the count plus a singular or plural word, such as
                // "3 clips" or "1 clip", and the result is parsed as HTML.
                binding.tripClipsTitle.text = (translateKey("trip_clip_title_bold").replace("*n*",
                "${entity.videoDriveRec.size} ${translateKey(if(entity.videoDriveRec.size == 1) "clip" else "clips")}"))
                    .toHTML()
            }
            binding.bdTripDuration.text = DateUtils.secondsToMinutes(entity.totalDuration)
            // Delete mode hides the drive-recorder panel and shows the clip count on bdTripClips
            // instead. The white background replaces the one set for clips above.
            if (withDeleteBtn) {
                binding.divider.show()
                binding.tripMainLayout.setBackgroundResource(R.color.white)
                binding.bdTripCheckbox.visibility = View.GONE
                binding.bdTripDeleteImg.visibility = if (withoutBtn) View.GONE else View.VISIBLE
                // The listener captures this bind's entity. A rebind of the recycled holder
                // replaces it.
                binding.bdTripDeleteImg.setOnClickListener {
                    onItemChecked(entity, false)
                    FirebaseUtils.sendAction("diary_delete_moment_from_entry", screenName = "board_diaries")
                }
                binding.driveRecorderLayout.gone()
                if(entity.videoDriveRec.isNullOrEmpty()){
                    binding.bdTripClips.gone()
                }else{
                    binding.bdTripClips.show()
                    binding.bdTripClips.label = "${entity.videoDriveRec.size} ${translateKey(if(entity.videoDriveRec.size != 1) "clips" else "clip")}"
                }
                binding.newsLamborghiniCard.cardElevation = 0F
            } else {
                binding.bdTripCheckbox.visibility = View.VISIBLE
                binding.bdTripDeleteImg.visibility = View.GONE
                val selected = selectedTrips.contains(entity.id)
                binding.bdTripCheckbox.isChecked = selected
                // Trips without clips show selection through the background colour. Trips with
                // clips show it through the shadow view.
                if (entity.videoDriveRec.isNullOrEmpty()) {
                    binding.shadow.gone()
                    if (selected) {
                        binding.tripMainLayout.setBackgroundResource(R.color.black)
                    } else {
                        binding.tripMainLayout.setBackgroundResource(R.color.nav_bar_color)
                    }
                }else{
                    if(selected){
                        binding.shadow.show()
                    }else{
                        binding.shadow.gone()
                    }
                }
                // isChecked is read after the click has toggled it, so the callback gets the new
                // state. The adapter does not change selectedTrips itself; the caller must pass
                // the updated list back, or a rebind restores the old state.
                binding.bdTripCheckbox.setOnClickListener {
                    onItemChecked(entity, binding.bdTripCheckbox.isChecked)
                }
                // A tap on the whole row is wired only in selection mode.
                binding.root.setOnClickListener {
                    onItemClicked(entity)
                }
            }
        }
    }

}
