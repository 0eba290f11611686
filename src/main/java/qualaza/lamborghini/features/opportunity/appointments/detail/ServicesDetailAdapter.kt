/*
 * Shows a fixed list of appointment services in a RecyclerView. Each row inflates the service item
 * layout, and bind copies the label and text of the service at that position into the row's two
 * text views.
 */
package qualaza.lamborghini.features.opportunity.appointments.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.databinding.ItemServiceDetailBinding

/**
 * The list is a read-only val set at construction, so showing different services needs a new
 * adapter.
 */
class ServicesDetailAdapter(
  private val list: List<AppointmentService>,
) :
   RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      ServicesDetailViewHolder(ItemServiceDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as ServicesDetailViewHolder).bind(position)
   }

   override fun getItemCount(): Int = list.size

   /**
    * This is an inner class so that bind can read the adapter's list by position.
    */
   inner class ServicesDetailViewHolder(val binding: ItemServiceDetailBinding) :
      RecyclerView.ViewHolder(binding.root) {
      fun bind(position: Int) {
         list[position].apply {
            binding.txtServiceTitle.setText(label)
            binding.txtServiceText.setText(text)

         }
      }
   }
}
