/*
 * Shows appointment services as checkable cards and reports user actions back through two
 * callbacks, without changing the selection itself. The caller pushes the current selection in
 * through updateSelectedServices, which rebinds every row. Each bind compares services by value to
 * decide whether a row is checked and whether it is locked. A row is locked when it is an
 * exclusive service and another exclusive one is already selected, when it appears in
 * excludedService, or when its canModify is false.
 */
package qualaza.lamborghini.features.opportunity.services

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.databinding.ServiceItemBinding

class ServicesAdapter(
    private val listItems: List<AppointmentService>,
    private val excludedService: List<String>,
    private val onItemClicked: (AppointmentService, Boolean) -> Unit,
    private val onItemChecked: (AppointmentService, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays empty until updateSelectedServices is first called, so every row binds as unchecked
     * until then.
     */
    private var selectedServices: List<AppointmentService> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceItemViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedServices(list: List<AppointmentService>) {
        selectedServices = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ServiceItemViewHolder).bind(position)
    }


    override fun getItemCount() = listItems.size


    inner class ServiceItemViewHolder(val binding: ServiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val service = listItems[position]
            // Matching is by value, not by object identity, so a selection list holding different
            // instances of the same services still marks them checked.
            val isSelected = selectedServices.any { it.value == service.value }

            // An unselected exclusive service is blocked while another exclusive one is selected
            val isExclusiveBlocked = !isSelected &&
                    selectedServices.any { ExclusiveService.isExclusiveService(it.value) } &&
                    ExclusiveService.isExclusiveService(service.value)

            // Only an explicit false for canModify locks a row; a null value is treated as
            // modifiable. Listeners are cleared here because recycled views may still carry
            // listeners from an earlier enabled bind.
            if (isExclusiveBlocked || excludedService.contains(service.value) || service.canModify == false) {
                binding.txtTitle.text = service.label
                binding.txtSubtitle.text = service.shortText
                binding.checkBox.setOnClickListener(null)
                binding.root.setOnClickListener(null)
                // Only rows with canModify false show as checked; for example, an excluded row
                // whose canModify is true or null appears unchecked.
                binding.checkBox.isChecked = service.canModify == false
                binding.cvService.alpha = 0.5f
                binding.checkBox.isEnabled = false
                binding.cvService.isClickable = false
                binding.cvService.isEnabled = false
            } else {
                binding.cvService.alpha = 1.0f
                binding.txtTitle.text = service.label
                binding.checkBox.isEnabled = true
                binding.cvService.isClickable = true
                binding.cvService.isEnabled = true
                binding.txtSubtitle.text = service.shortText
                binding.checkBox.isChecked = isSelected

                binding.root.setOnClickListener {
                    // The tap reads selectedServices when the click happens, not the isSelected
                    // value captured at bind time, so a pending rebind cannot give it a stale
                    // state.
                    val isChecked = selectedServices.firstOrNull { it.value == service.value } != null
                    onItemClicked(service, isChecked)
                }

                binding.checkBox.setOnClickListener {
                    // The box flips at once, based on the state captured at bind time. The real
                    // state is applied when the caller sends back a new selection and the rows
                    // rebind.
                    binding.checkBox.isChecked = !isSelected
                    onItemChecked(service, !isSelected)
                }
            }
        }
    }
}
