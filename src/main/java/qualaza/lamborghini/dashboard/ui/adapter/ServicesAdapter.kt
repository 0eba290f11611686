/*
 * Shows a list of services, one row per item, with a name and an expiration date. Rows come from
 * one inflated layout and are filled by ViewHolder.bind. ServicesDiffCallBack decides which rows
 * move and which are rebound when a new list is submitted.
 */
package qualaza.lamborghini.dashboard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services.ServiceUI
import qualaza.lamborghini.widgets.LamboTextView

class ServicesAdapter : ListAdapter<ServiceUI, ServicesAdapter.ViewHolder>(ServicesDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only so layout params resolve; attaching is left to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.connected_car_service_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtServiceName = itemView.findViewById<LamboTextView>(R.id.txtServiceName)
        private val txtExpiration = itemView.findViewById<LamboTextView>(R.id.txtExpires)

        /**
         * Both text fields are overwritten on every bind, so a recycled row never keeps another
         * service's values.
         */
        fun bind(qualaZaService: ServiceUI) {
            txtServiceName.setText(qualaZaService.name)
            txtExpiration.setText(qualaZaService.expirationDate)
        }
    }
}

/**
 * A service row stands for one service name; it is rebound when its expiration changes.
 */
class ServicesDiffCallBack : DiffUtil.ItemCallback<ServiceUI>() {
    override fun areItemsTheSame(oldItem: ServiceUI, newItem: ServiceUI) = oldItem.name == newItem.name
    override fun areContentsTheSame(oldItem: ServiceUI, newItem: ServiceUI) = oldItem == newItem
}
