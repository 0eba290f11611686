/*
 * Shows a list of trips in a RecyclerView, one row per TripUI, using the RtsItemBinding layout.
 * The adapter keeps its own copy of the trips, which setData replaces in full before asking for
 * every row to be redrawn. Each row fills five text views from the trip and hides any view whose
 * value is null or empty.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUI
import qualaza.lamborghini.databinding.RtsItemBinding

class RTSAdapter : RecyclerView.Adapter<RTSAdapter.RTSViewHolder>() {
    /**
     * The adapter owns this list; setData copies entries into it, so later changes to the caller's
     * list do not reach the rows.
     */
    private val dataSource = mutableListOf<TripUI>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RTSViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        val itemView = RtsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RTSViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: RTSViewHolder, position: Int) {
        dataSource.let{
            // RecyclerView only passes positions below getItemCount, which reads this same list.
            holder.bind(it[position])
        }
    }
    fun setData(data: List<TripUI>) {
        dataSource.clear()
        dataSource.addAll(data)
        // With no per-item change tracking, every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataSource.size

    inner class RTSViewHolder(
        private val binding: RtsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are set back to VISIBLE because a recycled holder may still hide a view from an
         * earlier trip. For example, a trip with mileage "12 km" shows tvDistance, and a trip with
         * mileage "" bound later to the same holder sets it to GONE, which also frees its space.
         */
        fun bind(item: TripUI) {
            item.mileage.takeIf { !it.isNullOrEmpty() }?.let {
                binding.tvDistance.visibility = View.VISIBLE
                binding.tvDistance.text = item.mileage
            }?: run {
                binding.tvDistance.visibility = View.GONE
            }
            item.averageSpeed.takeIf { !it.isNullOrEmpty() }?.let {
                binding.tvAverageSpeed.visibility = View.VISIBLE
                binding.tvAverageSpeed.text = item.averageSpeed
            }?: run {
                binding.tvAverageSpeed.visibility = View.GONE
            }
            item.averageFuelConsumption.takeIf { !it.isNullOrEmpty() }?.let {
                binding.tvAverageFuelConsumption.visibility = View.VISIBLE
                binding.tvAverageFuelConsumption.text = item.averageFuelConsumption
            }?: run {
                binding.tvAverageFuelConsumption.visibility = View.GONE
            }
            item.travelTime.takeIf { !it.isNullOrEmpty() }?.let {
                binding.tvTravelTime.visibility = View.VISIBLE
                binding.tvTravelTime.text = item.travelTime
            }?: run {
                binding.tvTravelTime.visibility = View.GONE
            }
            item.timeStamp.takeIf { !it.isNullOrEmpty() }?.let {
                binding.tvTimeStamp.visibility = View.VISIBLE
                binding.tvTimeStamp.text = item.timeStamp
            }?: run {
                binding.tvTimeStamp.visibility = View.GONE
            }
        }
    }
}
