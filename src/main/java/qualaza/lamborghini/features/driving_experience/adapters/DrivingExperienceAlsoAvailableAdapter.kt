/*
 * Shows a list of car info items as tappable rows, one row per item. onCreateViewHolder inflates
 * the row binding. bind fills it from the item at the given position: a model label, a VIN or
 * status line, and a miniature image URL. A tap hands the item to the onAvailableAlsoClick
 * callback given to the constructor.
 */
package qualaza.lamborghini.features.driving_experience.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DrivingExperienceAlsoAvailableItemBinding
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import java.util.Locale

internal class DrivingExperienceAlsoAvailableAdapter(
    private val drivingExperienceCarInfoItems: List<DrivingExperienceCarInfoItem>,
    private val onAvailableAlsoClick: (DrivingExperienceCarInfoItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DrivingExperienceAlsoAvailableItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DrivingExperienceAvailableAlsoHolder(binding = binding)
    }

    /**
     * The cast cannot fail because onCreateViewHolder only ever builds this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DrivingExperienceAvailableAlsoHolder).bind(position = position)
    }

    override fun getItemCount(): Int = drivingExperienceCarInfoItems.size

    inner class DrivingExperienceAvailableAlsoHolder(
        private val binding: DrivingExperienceAlsoAvailableItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The item is typed nullable, so every field read below goes through safe calls and
            // falls back when a value is missing.
            val carInfoItem: DrivingExperienceCarInfoItem? = drivingExperienceCarInfoItems[position]
            // Prefer the explicit model name, then the capitalized car model enum name
            binding.tvModelCar.label = carInfoItem?.model?.takeIf { it.isNotEmpty() }
                    ?: carInfoItem?.carModel?.name?.lowercase(Locale.ROOT)?.replaceFirstChar { model ->
                        if (model.isLowerCase()) model.titlecase(Locale.ROOT) else model.toString()
                    }
                    ?: translateKey(key = "unknown_car")
            // For an ORDER status with no VIN, the translated in-production label is lowercased
            // and its first letter capitalized, so "IN PRODUCTION" becomes "In production". Any
            // item that has a VIN shows "VIN " followed by the VIN, whatever its status.
            binding.tvVinCar.label = if (carInfoItem?.status == OwnershipStatus.ORDER) {
                    if (carInfoItem?.vin.isNullOrEmpty()) {
                        translateKey(key = "in_production_label").lowercase(Locale.ROOT).replaceFirstChar { model ->
                            if (model.isLowerCase()) model.titlecase(Locale.ROOT) else model.toString()
                        }
                    } else {
                        "VIN ${carInfoItem?.vin}"
                    }
                } else {
                    // A non-ORDER item without a VIN, including a null item, shows the translated
                    // vin_not_found text.
                    if (carInfoItem?.vin.isNullOrEmpty()) {
                        translateKey(key = "vin_not_found")
                    } else {
                        "VIN ${carInfoItem?.vin}"
                    }
                }

            binding.ivAlsoAvailableCar.resourceUrl = carInfoItem?.miniatureUrl

            binding.root.setOnClickListener {
                // The tap does nothing when the item is null, so the callback only ever receives a
                // non-null item.
                carInfoItem?.let {
                    onAvailableAlsoClick.invoke(carInfoItem)
                }
            }

            // Only the last row (position size − 1, for example 4 in a 5-item list) gets this
            // padding change. The left side comes from pxToDp(0, context) and the other three
            // sides are 0.
            if (position == drivingExperienceCarInfoItems.size.minus(other = 1)) {
                binding.clParentContainer.setPadding(ScreenUtils.pxToDp(0, binding.clParentContainer.context), 0, 0, 0)
            }
        }
    }
}
