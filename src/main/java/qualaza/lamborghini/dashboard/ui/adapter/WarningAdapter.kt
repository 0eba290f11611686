/*
 * Shows vehicle warnings as rows with a translated title, a description, an icon, and an optional
 * contact-dealer button. The orientation flag picks the row layout once per adapter. The car model
 * string fills a placeholder in descriptions. Every row's button calls the same
 * contactDealerClicked callback. WarningDiffCallback matches rows by title when a new list is
 * submitted.
 */
package qualaza.lamborghini.dashboard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.WarningAction
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.widgets.LamboTextView

class WarningAdapter(
    private val isLandscape: Boolean,
    private val carModel: String,
    private val contactDealerClicked: () -> Unit
) : ListAdapter<WarningUI, WarningAdapter.ViewHolder>(WarningDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Both layouts must define the same four view ids, because ViewHolder looks them up
        // without checking which layout was inflated.
        val view = if (isLandscape) {
            LayoutInflater.from(parent.context).inflate(R.layout.warning_item_landscape, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.warning_item, parent, false)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txtDescription: LamboTextView = view.findViewById(R.id.txtDescription)
        private val txtTitle: LamboTextView = view.findViewById(R.id.txtTitle)
        private val icon: ImageView = view.findViewById(R.id.imvWarning)
        private val btnAction: AppCompatImageButton = view.findViewById(R.id.imvWarningAction)

        fun bind(warningUI: WarningUI) {
            txtTitle.setText(warningUI.title?.translateKey())

            // The key is translated first and the placeholder replaced afterwards. For example, a
            // translation "Bring your *car* in" with a carModel of "X" becomes "Bring your X in".
            // A null description stays null.
            txtDescription.setText(
                warningUI.description
                    ?.translateKey()
                    ?.replace("*car*", carModel)
            )

            // If no drawable matches the warning's icon name, the generic alert icon is shown.
            val iconId = itemView.context.getDrawableIdByName(warningUI.icon) ?: R.drawable.ic_alert_white
            icon.setImageResource(iconId)

            // Visibility is set in both branches because holders are recycled. Without the else
            // branch, a row reused from a DEALER warning would keep showing the button.
            if (warningUI.action == WarningAction.DEALER) {
                btnAction.visibility = View.VISIBLE
                btnAction.setOnClickListener { contactDealerClicked() }
            } else {
                btnAction.visibility = View.GONE
            }
        }
    }
}

/**
 * A warning row stands for one warning title; it is rebound when any other field changes.
 */
class WarningDiffCallback : DiffUtil.ItemCallback<WarningUI>() {
    override fun areItemsTheSame(oldItem: WarningUI, newItem: WarningUI) = oldItem.title == newItem.title
    override fun areContentsTheSame(oldItem: WarningUI, newItem: WarningUI) = oldItem == newItem
}
