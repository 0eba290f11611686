/*
 * Lists car ownerships as rows in a RecyclerView. The list is replaced as a whole through
 * updateList, and each holder reads its row from the adapter's current list by position. Missing
 * VIN, model or start date values fall back to other text instead of showing blanks.
 */
package qualaza.lamborghini.ui.garage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.capitalize
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemCarBinding
import java.util.Locale

class ManageCarsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until updateList is called, so the adapter reports zero rows.
     */
    private var carsList = emptyList<OwnershipUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ManageCarsViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder creates only ManageCarsViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ManageCarsViewHolder).bind(position)
    }

    override fun getItemCount(): Int = carsList.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<OwnershipUI>) {
        carsList = newList
        notifyDataSetChanged()
    }
    /**
     * Declared inner so that bind can read the adapter's carsList.
     */
    inner class ManageCarsViewHolder(val binding: ItemCarBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val car = carsList[position]
            binding.apply {
                ivIcon.apply {
                    setImageResource(R.drawable.ic_drag_and_drop)
                    layoutParams.width = with(ScreenUtils) { 24.dpi }
                    layoutParams.height = with(ScreenUtils) { 24.dpi }
                }
                imgCar.resourceUrl = (car.dashboardImage)
                // An empty VIN with ORDER status shows the translated in-production label,
                // lowercased with its first letter capitalized. An empty VIN with any other status
                // shows the literal "vin_not_found". Any other VIN is shown as it is.
                carVin.label = (if (car.vin.isNullOrEmpty()) if(car.status == OwnershipStatus.ORDER) translateKey("in_production_label").lowercase(Locale.ROOT).capitalize() else "vin_not_found" else car.vin)
                // When the model text is null or empty, the name of the CarModel constant resolved
                // from modelType is shown.
                carModel.label = (if (car.model.isNullOrEmpty()) CarModel.from(car.modelType).name else car.model)
                // A null startDate passes null to the parser, along with the translated
                // "date_unavailable" text as its fallback.
                date.text = DateUtils.parseBackendTimeLiteToMonthYear(car.startDate?.toString(), translateKey("date_unavailable")).capitalize()
            }
        }
    }
}
