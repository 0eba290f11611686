/*
 * Shows VTSCarColors as a list, each row with a swatch, a label and a check mark. This adapter
 * only inflates the row views. The OneItemSelectableAdapter base supplies each bind call with the
 * item, its selected flag and the click callback. A tap on a row reports its color through the
 * callback given to the constructor.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.core.utils.OneItemSelectableAdapter
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.widgets.LamboTextView

class CarColorsAdapter(
    onColorClicked: (VTSCarColors) -> Unit
) : OneItemSelectableAdapter<VTSCarColors>(onColorClicked) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarColorsViewHolder {
        // With attachToRoot set to false, RecyclerView attaches the row itself, and the parent
        // still provides the layout params.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vts_car_colors_item,
            parent,
            false
        )
        return CarColorsViewHolder(view)
    }


    class CarColorsViewHolder(itemView: View): CustomViewHolder<VTSCarColors>(itemView) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        private val imvColor = itemView.findViewById<ImageView>(R.id.imvColor)
        private val txtColor = itemView.findViewById<LamboTextView>(R.id.txtColor)
        private val imvCheck = itemView.findViewById<ImageView>(R.id.imvCheck)
        override fun bind(
            item: VTSCarColors,
            isSelected: Boolean,
            isLast: Boolean,
            onItemClicked: (VTSCarColors) -> Unit
        ) {
            // MULTICOLOR uses a drawable resource. Every other color is parsed from colorHex, and
            // Color.parseColor throws IllegalArgumentException on a malformed string.
            if (item == VTSCarColors.MULTICOLOR) imvColor.setImageResource(R.drawable.ic_vts_multicolor)
            else imvColor.setImageDrawable(ColorDrawable(Color.parseColor(item.colorHex)))
            txtColor.text = item.stringFromColor

            // Both branches set the text style and the check visibility because a recycled holder
            // still shows the previous row's state.
            if (isSelected) {
                txtColor.setTextAppearance(R.style.RecyclerViewItemSelected)
                imvCheck.show()
            } else {
                txtColor.setTextAppearance(R.style.RecyclerViewItemNotSelected)
                imvCheck.hide()
            }

            // The listener is replaced on each bind so that a recycled row reports its current
            // item.
            itemView.setOnClickListener {
                onItemClicked.invoke(item)
            }
        }
    }

}
