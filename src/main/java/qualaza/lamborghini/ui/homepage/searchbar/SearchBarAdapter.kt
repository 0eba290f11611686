/*
 * Shows search results as rows in a RecyclerView, each with an icon, title, description and
 * separator, and passes a tapped row to the caller's callback. The list is replaced as a whole
 * through updateSearchBarItems, which triggers a full rebind so every row's separator is worked
 * out again against the new size.
 */
package qualaza.lamborghini.ui.homepage.searchbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarItem
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarType
import qualaza.lamborghini.databinding.ItemSearchBarBinding
import qualaza.lamborghini.widgets.LamboImageView

// Search bar list
// Data types for this adapter can be found in SearchBarItem
class SearchBarAdapter (private val onSearchBarItemClick: (SearchBarItem,LamboImageView) -> Unit): RecyclerView.Adapter<SearchBarAdapter.SearchBarViewHolder>() {
    /**
     * Backing list owned by the adapter; the caller's items are copied in, so later changes to the
     * caller's list structure don't reach the rows.
     */
    private val searchBarList = arrayListOf<SearchBarItem>()
    /*
        UPDATE DATA
     */
    fun updateSearchBarItems(updatedSearchBarItems: List<SearchBarItem>) {
        searchBarList.clear()
        searchBarList.addAll(updatedSearchBarItems)
        // A full refresh is needed because whether a row shows its separator depends on the list
        // size, not only on its own item, so the old last row must rebind too.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchBarViewHolder = SearchBarViewHolder(
        ItemSearchBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: SearchBarViewHolder, position: Int) = holder.bind(searchBarList[position], position)

    override fun getItemCount(): Int = searchBarList.size

    inner class SearchBarViewHolder(private val binding: ItemSearchBarBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(searchBarItem: SearchBarItem, searchBarItemPosition: Int) {
            // Dealer rows use a fixed local icon; every other type loads its image from the item's
            // URL.
            if (searchBarItem.type == SearchBarType.DEALERS) binding.ivSearchBarItemIcon.setImageResource(R.drawable.ic_dealer_black)
            else binding.ivSearchBarItemIcon.resourceUrl = (searchBarItem.image)
            binding.tvSearchBarItemTitle.label = (searchBarItem.title)
            binding.tvSearchBarItemDescr.label = (searchBarItem.description)
            // The icon view is handed to the callback together with the item.
            binding.clSearchBarItem.setOnClickListener { onSearchBarItemClick(searchBarItem, binding.ivSearchBarItemIcon) }
            // Hides the separator on the last row only: with 4 items, position 3 gets GONE and
            // positions 0 to 2 keep it.
            binding.vSearchBarItemSeparator.visibility = if(searchBarItemPosition == searchBarList.size-1) View.GONE else View.VISIBLE
        }
    }
}
