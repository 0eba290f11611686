/*
 * Shows a list of languages in which one row is marked as selected. A selected row gets bold text
 * and a visible check image, and every other row gets normal text and a hidden image. Tapping a
 * row hands that row's Language to the click callback given to the adapter. The selection state
 * and the callback reach each row through bind, which OneItemSelectableAdapter calls.
 */
package qualaza.lamborghini.features.profile.language_selection

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.utils.OneItemSelectableAdapter
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.widgets.LamboTextView

class LanguageAdapter(onItemClicked: (Language) -> Unit)
    : OneItemSelectableAdapter<Language>(onItemClicked) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder<Language> =
        LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        )

    class LanguageViewHolder(itemView: View)
        : CustomViewHolder<Language>(itemView) {

        private val txtLanguage = itemView.findViewById<LamboTextView>(R.id.txtLanguage)
        private val imgChoice = itemView.findViewById<ImageView>(R.id.imgChecked)

        // Every bind sets both the typeface and the check image's visibility, so a recycled row
        // never keeps the selected or unselected look of the item it showed before.
        override fun bind(item: Language, isSelected: Boolean, isLast: Boolean, onItemClicked: (Language) -> Unit) {

            itemView.setOnClickListener {
                onItemClicked(item)
            }

            if (isSelected) {
                txtLanguage.setTypeface(txtLanguage.typeface, Typeface.BOLD)
                imgChoice.show()
            } else {
                txtLanguage.setTypeface(txtLanguage.typeface, Typeface.NORMAL)
                imgChoice.gone()
            }

            txtLanguage.text  = item.translatedName

        }
    }
}
