/*
 * Shows a list of states by reusing the language item layout, with each row displaying the state's
 * name. Clicking a row passes its State to the callback that was handed to the constructor and
 * forwarded to OneItemSelectableAdapter. The bind here ignores isSelected and isLast, so every row
 * looks the same.
 */
package qualaza.lamborghini.features.profile.state_selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.utils.OneItemSelectableAdapter
import qualaza.lamborghini.widgets.LamboTextView

class StateAdapter(onItemClicked: (State) -> Unit): OneItemSelectableAdapter<State>(onItemClicked) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder<State> {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        // The holder class is LanguageViewHolder, but it binds State items.
        return LanguageViewHolder(view)
    }

    class LanguageViewHolder(itemView: View) : CustomViewHolder<State>(itemView) {

        /**
         * Looked up once per holder through the txtLanguage id of item_language and reused on
         * every bind.
         */
        private val txtState: LamboTextView = itemView.findViewById(R.id.txtLanguage)

        override fun bind(
            item: State,
            isSelected: Boolean,
            isLast: Boolean,
            onItemClicked: (State) -> Unit
        ) {
            // The listener is set again on each bind, so a recycled row reports the item it
            // currently shows rather than the one it showed before.
            itemView.setOnClickListener {
                onItemClicked(item)
            }
            txtState.text = item.name
        }
    }
}
