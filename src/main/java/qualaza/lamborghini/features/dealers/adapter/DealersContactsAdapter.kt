/*
 * Shows dealers as tappable cards with their first available service and their name, and passes
 * the tapped dealer to the constructor callback. The rows are copied once at construction and
 * never replaced afterwards.
 */
package qualaza.lamborghini.features.dealers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.widgets.LamboTextView

class DealersContactsAdapter(
        dealersList: MutableList<DealerEntity>,
        private val onClickListener: (DealerEntity) -> Unit
) : RecyclerView.Adapter<DealersContactsAdapter.DealerContactsEntityWidgetViewHolder>() {

    /**
     * A copy of the constructor list, so the caller's later changes do not appear here.
     */
    private val dealersValueDisplayed = mutableListOf<DealerEntity>().apply {
        addAll(dealersList)
    }

    inner class DealerCardViewHolder(v: View) : DealerContactsEntityWidgetViewHolder(v) {
        private val tvDealerEntityType: LamboTextView = v.findViewById(R.id.tvDealerType)
        private val tvDealerEntityCity: LamboTextView = v.findViewById(R.id.tvDealerCity)
        private val layoutDealer: ConstraintLayout = v.findViewById(R.id.layoutMain)

        override fun bind(dealer: DealerEntity) {
            // Only the first service is shown. An empty availableServices list throws here.
            tvDealerEntityType.text = dealer.availableServices[0]
            tvDealerEntityCity.text = dealer.name

            // Re-set on every bind so a recycled card reports the dealer it currently shows.
            layoutDealer.setOnClickListener {
                onClickListener.invoke(dealer)
            }
        }
    }

    abstract inner class DealerContactsEntityWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(dealer: DealerEntity)
    }


    override fun getItemCount(): Int {
        return dealersValueDisplayed.size
    }

    override fun onBindViewHolder(holder: DealerContactsEntityWidgetViewHolder, position: Int) {
        holder.bind(dealersValueDisplayed[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealerContactsEntityWidgetViewHolder {
        // Every view type uses the same favourite-dealer layout and the single holder class.
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_favourite_dealer, parent, false)
        return DealerCardViewHolder(v)
    }
}
