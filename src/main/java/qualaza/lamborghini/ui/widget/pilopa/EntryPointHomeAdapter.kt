/*
 * Binds one card per car, and each card shows that car's model name. The background image, title
 * and subtitle are the same on every card and come from updateData. updateAdapter stores the click
 * callback, replaces the car list and rebinds everything, and clicking a card passes its car data
 * to that callback. updateData does not trigger a rebind, so call it before updateAdapter for its
 * values to appear.
 */
package qualaza.lamborghini.ui.widget.pilopa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.LamboTextView

class EntryPointHomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Private copy that only updateAdapter fills, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val list = ArrayList<EntryPointDataHomeUI>()
    private var title = ""
    private var subtitle = ""
    private var bgImage = R.drawable.image_pilopa_widget_bg
    /**
     * A no-op by default, so clicks before updateAdapter do nothing.
     */
    private var onItemClicked: (EntryPointDataHomeUI) -> Unit = { }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PilopaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_entry_point_home_widget, parent, false)
        return PilopaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns PilopaViewHolder.
        with(holder as PilopaViewHolder) {
            val appAliasData = list[position]
            onBind(appAliasData)
        }
    }

    fun updateData(bgImage: Int, titleKey: String, subtitleKey: String) {
        this.bgImage = bgImage
        this.title = titleKey
        this.subtitle = subtitleKey
    }

    fun updateAdapter(
        onItemClicked: (EntryPointDataHomeUI) -> Unit,
        newList: List<EntryPointDataHomeUI>
    ) {
        this.onItemClicked = onItemClicked
        // Clearing first makes the call replace the cars rather than append to them.
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    inner class PilopaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvModelName: TextView = itemView.findViewById(R.id.textCarName)
        private val tvTitle: LamboTextView = itemView.findViewById(R.id.textEntryPointWidgetTitle)
        private val tvSubTitle: LamboTextView =
            itemView.findViewById(R.id.textEntryPointWidgetSubtitle)
        private val ivBgImage: AppCompatImageView =
            itemView.findViewById(R.id.ivEntryPointWidget)

        fun onBind(entryPointDataUI: EntryPointDataHomeUI) {
            tvModelName.text = entryPointDataUI.modelName
            ivBgImage.setImageResource(bgImage)
            tvTitle.label = (title)
            tvSubTitle.label = (subtitle)
            // Set again on each bind and replacing the earlier listener, so a recycled card
            // reports the car it now shows.
            itemView.setOnClickListener {
                onItemClicked(entryPointDataUI)
            }
        }

    }
}
