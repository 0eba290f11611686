/*
 * Lists car-info items as selectable rows, each showing an image, a model label, a VIN or status
 * label and a formatted start date. A single selection field is set on click and then drives every
 * row's highlight, which is a check icon with text_color text versus no check with grey text. The
 * highlight rule depends on startingFragment: in BOARD_DIARIES and MEMORIES modes it matches rows
 * by VIN, and in any other mode it highlights all rows together.
 */
package qualaza.lamborghini.features.driving_experience.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DrivingExperienceChooseCarItemBinding
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class DrivingExperienceChooseCarAdapter (
    private val drivingExperienceCarInfoItems: List<DrivingExperienceCarInfoItem?>,
    private val onCarClick:(DrivingExperienceCarInfoItem) -> Unit,
    private val hasRecordingMemory : Boolean? =false,
    private val startingFragment: String="",
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as null, so in the default mode every row is greyed until the first click.
     */
    private var currentSelectedDrivingExperienceCarInfoItem: DrivingExperienceCarInfoItem? =null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DrivingExperienceChooseCarItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DrivingExperienceChooseCarHolder(binding)
    }

    override fun getItemCount(): Int {
        return drivingExperienceCarInfoItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DrivingExperienceChooseCarHolder).bind(position)
    }

    /**
     * notifyDataSetChanged rebinds every row, so highlights stay consistent and the previously
     * selected row loses its check.
     */
    fun setCurrentSelectedOwnershipItem(drivingExperienceCarInfoItem: DrivingExperienceCarInfoItem?){
        this.currentSelectedDrivingExperienceCarInfoItem = drivingExperienceCarInfoItem
        notifyDataSetChanged()
    }

    inner class DrivingExperienceChooseCarHolder (
        private val binding : DrivingExperienceChooseCarItemBinding
        ) : RecyclerView.ViewHolder(binding.root){

            fun bind(position: Int){
                val currentOwnershipItem = drivingExperienceCarInfoItems[position]
                binding.ivChooseCar.resourceUrl = currentOwnershipItem?.miniatureUrl
                // takeIf turns an empty model into null so the fallback runs. For example, a
                // carModel named "HURACAN" becomes "Huracan". With no model and no carModel, the
                // unknown_car translation is used.
                binding.tvChooseCarModel.label = currentOwnershipItem?.model.takeIf { it.isNullOrEmpty().not() }?:currentOwnershipItem?.carModel?.name?.lowercase()?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT)  else it.toString()
                }?: translateKey("unknown_car")
                // An ORDER with no VIN yet shows the in_production_label translation in sentence
                // case instead of a VIN.
                if (currentOwnershipItem?.status == OwnershipStatus.ORDER){
                    val vinLabel = if (currentOwnershipItem?.vin.isNullOrEmpty())
                        translateKey("in_production_label").lowercase()
                            .replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(Locale.ROOT)  else it.toString()
                            }
                    else "VIN ${currentOwnershipItem?.vin}"
                    binding.tvChooseCarVin.label = vinLabel
                } else {
                    // For other statuses a missing or empty VIN shows the vin_not_found
                    // translation.
                    binding.tvChooseCarVin.label = if (currentOwnershipItem?.vin.isNullOrEmpty()) translateKey("vin_not_found") else "VIN ${currentOwnershipItem?.vin}"
                }
                binding.tvChooseCarDate.label = currentOwnershipItem?.startDate?.let { formatStarDate(it) }?:translateKey("date_unavailable")

                if (startingFragment == "BOARD_DIARIES"){
                    // Rows are compared by VIN only. A null VIN on both sides, including when
                    // nothing is selected, counts as a match.
                    if (currentOwnershipItem?.vin == currentSelectedDrivingExperienceCarInfoItem?.vin){
                        enableCarSelection(binding)
                    }else{
                        disableCarSelection(binding)
                    }
                }else if (startingFragment == "MEMORIES"){
                    // hasRecordingMemory must be exactly false. Both null and true grey out every
                    // row, even the selected one.
                    if (currentOwnershipItem?.vin == currentSelectedDrivingExperienceCarInfoItem?.vin && hasRecordingMemory==false){
                        enableCarSelection(binding)
                    }else{
                        disableCarSelection(binding)
                    }
                }else {
                    // Outside the two named modes, any non-null selection highlights all rows at
                    // once.
                    if (currentSelectedDrivingExperienceCarInfoItem != null){
                        enableCarSelection(binding)
                    }else{
                        disableCarSelection(binding)
                    }
                }

                // The selection is updated even for a null row, but onCarClick fires only for a
                // non-null item.
                binding.root.setOnClickListener{
                    setCurrentSelectedOwnershipItem(currentOwnershipItem)
                    currentOwnershipItem?.let { onCarClick(it) }
                }
            }
        }

    /**
     * Expects yyyy-MM-dd text and outputs the full month name, a comma and the year. Input of any
     * other shape makes LocalDate.parse throw.
     */
    private fun formatStarDate(dateString : String) : String{
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(dateString, inputFormatter)

        // ofPattern without a Locale uses the device default, so month names follow the device
        // language.
        val outputFormatter = DateTimeFormatter.ofPattern("MMMM, yyyy")
        val formattedDate = date.format(outputFormatter)
        // Uppercases the first letter for locales whose month names are lowercase.
        return formattedDate.replaceFirstChar { it.uppercase() }
    }

    private fun enableCarSelection(binding: DrivingExperienceChooseCarItemBinding){
        binding.ivCheck.show()
        binding.tvChooseCarVin.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color))
        binding.tvChooseCarModel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color))
        binding.tvChooseCarDate.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color))
    }

    /**
     * Mirrors enableCarSelection on the same three labels, so a reused row never keeps a stale
     * colour or check.
     */
    private fun disableCarSelection(binding: DrivingExperienceChooseCarItemBinding){
        binding.ivCheck.hide()
        binding.tvChooseCarVin.setTextColor(ContextCompat.getColor(binding.root.context, R.color.grey))
        binding.tvChooseCarModel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.grey))
        binding.tvChooseCarDate.setTextColor(ContextCompat.getColor(binding.root.context, R.color.grey))
    }
}
