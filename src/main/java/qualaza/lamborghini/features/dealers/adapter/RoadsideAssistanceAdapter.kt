/*
 * Shows a list of roadside assistance entries, each with its phone number and subtitle, and passes
 * the tapped entry back through a callback. The adapter keeps its own copy of the items, which
 * updateDataSet replaces before redrawing the whole list. Every row uses the item_roadside layout,
 * bound by ItemCardViewHolder.
 */
package qualaza.lamborghini.features.dealers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.roadside.Item
import qualaza.lamborghini.widgets.LamboTextView

class RoadsideAssistanceAdapter(
    itemList: List<Item>,
    private val onPhoneClickListener: (Item) -> Unit
) : RecyclerView.Adapter<RoadsideAssistanceAdapter.ItemViewHolder>() {

    /**
     * The constructor list is copied into this private list, so clearing it in updateDataSet
     * leaves the caller's list alone.
     */
    private var itemList: MutableList<Item> = arrayListOf()
    init {
        this.itemList.addAll(itemList)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    /**
     * A null list leaves the data and screen unchanged. An empty list clears every row.
     */
    fun updateDataSet(list: List<Item>?) {
        list?.let {
            this.itemList.clear()
            itemList.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_roadside, parent, false)
        // There is only one view type, so every row gets a card holder whatever viewType is.
        return ItemCardViewHolder(view)
    }

    abstract inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(roadside: Item)
    }

    inner class ItemCardViewHolder(v: View) : ItemViewHolder(v) {
        private val txtPhoneNumber: LamboTextView = v.findViewById(R.id.txtPhoneNumber)
        private val txtAddress :LamboTextView = v.findViewById(R.id.txtAddress)
        private val imgPhone : ImageView = v.findViewById(R.id.imgPhone)


        override fun bind(roadside: Item) {
            txtPhoneNumber.text= roadside.phone
            txtAddress.text = roadside.subtitle
            // The listener is set again on each bind, so a recycled holder reports the entry it
            // now shows rather than an earlier one.
            imgPhone.setOnClickListener {
                onPhoneClickListener.invoke(roadside)
            }
        }

    }
}
