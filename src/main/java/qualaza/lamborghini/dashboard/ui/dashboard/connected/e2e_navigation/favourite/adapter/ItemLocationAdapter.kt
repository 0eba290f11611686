/*
 * Lists saved route entries as rows that show a name, a destination address and a bookmark icon.
 * updateAdapter swaps in a new list and redraws every row. Each bind reads the entry at its
 * position from that list. The icon is filled when the entry's tags contain the favourite tag
 * value and outlined otherwise. Tapping the icon or the row passes the entry to the matching
 * constructor callback, and this adapter itself changes no favourite state.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.e2e_navigation.RouteTags
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.databinding.E2eItemSearchedSavedFavouriteBinding

class ItemLocationAdapter(
    private val context: Context,
    private val addFavouriteListener: (model: SDPE2EResponseRouteBody) -> Unit,
    private val onClickItem: (model: SDPE2EResponseRouteBody) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Empty until updateAdapter is called, so no rows show before then.
     */
    private var list = listOf<SDPE2EResponseRouteBody>()

    inner class ItemLocationViewHolder(val binding: E2eItemSearchedSavedFavouriteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.apply {
                title.text = list[position].name
                address.text = list[position].destinationAddress

                // Only an entry tagged favourite shows the filled bookmark; any other tag list,
                // including an empty one, shows the outline.
                if (list[position].tags.contains(RouteTags.FAVOURITE.value)) {
                    icon.setImageResource(R.drawable.ic_bookmark_black_fill)
                } else
                    icon.setImageResource(R.drawable.ic_bookmark_border_black)

                icon.setOnClickListener {
                    addFavouriteListener.invoke(list[position])
                }

                item.setOnClickListener {
                    onClickItem.invoke(list[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemLocationViewHolder(
            E2eItemSearchedSavedFavouriteBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds ItemLocationViewHolder.
        val holderView = holder as ItemLocationViewHolder
        holderView.bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateAdapter(newList: List<SDPE2EResponseRouteBody>) {
        this.list = newList
        notifyDataSetChanged()
    }
}
