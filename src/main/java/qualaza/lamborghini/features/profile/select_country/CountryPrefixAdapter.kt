/*
 * Shows a list of countries, each row with a flag or marker image, the translated name and, if
 * enabled, the dialling prefix. This class only inflates rows. OneItemSelectableAdapter supplies
 * the items and the click callback, and passes them to CountryPrefixViewHolder.bind.
 */
package qualaza.lamborghini.features.profile.select_country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.utils.OneItemSelectableAdapter
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.widgets.LamboTextView

/**
 * showPrefix is fixed for the adapter's lifetime and is handed to every view holder it creates.
 */
class CountryPrefixAdapter(
    private val showPrefix: Boolean,
    onItemClicked: (Country) -> Unit
) :
    OneItemSelectableAdapter<Country>(
        onItemClicked
    ) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomViewHolder<Country> {
        return CountryPrefixViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.country_prefix_item, parent, false), showPrefix)
    }

    class CountryPrefixViewHolder(itemView: View, private val showPrefix: Boolean):
        CustomViewHolder<Country>(itemView) {
        private val imvCountry = itemView.findViewById<ImageView>(R.id.imvCountry)
        private val txtCountryName = itemView.findViewById<LamboTextView>(R.id.txtCountryName)
        private val txtPrefix = itemView.findViewById<LamboTextView>(R.id.txtPrefix)

        override fun bind(
            item: Country,
            isSelected: Boolean,
            isLast: Boolean,
            onItemClicked: (Country) -> Unit
        ) {

            // Both branches set visibility explicitly, because a recycled row may still show the
            // state of an earlier item.
            if(showPrefix) {
                txtPrefix.show()
                txtPrefix.text = item.prefix
            } else {
                txtPrefix.hide()
            }

            // Shown first so that a row hidden earlier becomes visible again. It is hidden only
            // when isoCode is set but no drawable matches item.country. A null isoCode gets the
            // map marker.
            imvCountry.show()
            if (item.isoCode != null) {
                val resId = itemView.context.getDrawableIdByName(item.country)
                if (resId != null) {
                    imvCountry.setImageResource(resId)
                } else {
                    imvCountry.hide()
                }
            } else {
                imvCountry.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_map_marker))
            }
            txtCountryName.text = item.getTranslatedName()
            // The listener is replaced on every bind, so a recycled row reports its current item.
            itemView.setOnClickListener { onItemClicked.invoke(item) }
        }

    }
}
