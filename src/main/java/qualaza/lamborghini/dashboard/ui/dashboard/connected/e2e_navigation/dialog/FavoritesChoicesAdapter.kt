/*
 * Shows a fixed list of favourite categories as rows, each with a title and an image button.
 * Tapping a row's button passes that row's model to the listener given to the constructor. Every
 * position uses the same view type, so FavouriteChoiceViewHolder is the only holder ever created.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.LamboTextView

class FavoritesChoicesAdapter(
    private val items: List<FavouritesChoice>,
    private val clickListener: FavouriteChoiceClickListener
) : RecyclerView.Adapter<FavoritesChoicesAdapter.FavouriteViewHolder>() {
    /**
     * Abstract base holder so onBindViewHolder can bind without knowing which concrete row type
     * was created.
     */
    abstract inner class FavouriteViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(model: FavouritesChoice, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        return FavouriteChoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_favourite_choice, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Always 0: there is a single row layout, so no per-position switching happens in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class FavouriteChoiceViewHolder
        (itemView: View) : FavouriteViewHolder(itemView) {
        var button: ImageButton
        var title: LamboTextView

        // With an empty name, title and icon are left as they were, which may be values from a
        // recycled row, but the click listener is still replaced so the tap reports the current
        // model.
        override fun bind(model: FavouritesChoice, position: Int) {
            if (model.name.isNotEmpty()) {
                title.text = model.name
                button.setImageResource(model.icon)
            }
            button.setOnClickListener {
                clickListener.onFavouriteChoiceClickListener(model)
            }
        }

        // Views are looked up once per holder, not on every bind.
        init {
            button = itemView.findViewById(R.id.iv_favourite_button)
            title = itemView.findViewById(R.id.tv_favourite_title)
        }
    }

    interface FavouriteChoiceClickListener {
        fun onFavouriteChoiceClickListener(model: FavouritesChoice)
    }
}
