/*
 * Renders the day header of an expandable agenda section, showing the day name, the day and month,
 * and an arrow that mirrors the group's expanded state. The group passed to setExpandableGroup
 * must be set before bind runs, because bind always reads it through getRotateIcon. When
 * toBeExpanded is false the header does nothing on tap and the arrow is hidden.
 */
package qualaza.lamborghini.features.news.pass.adapter

import android.view.View
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.databinding.AgendaItemHeaderBinding
import java.util.Date

class AgendaHeaderItem(private val date: Date, private val toBeExpanded: Boolean) :
    BindableItem<AgendaItemHeaderBinding>(), ExpandableItem {
    /**
     * Reading this before setExpandableGroup throws UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun bind(viewHolder: AgendaItemHeaderBinding, position: Int) {
        viewHolder.txtDay.text = DateUtils.getDayLiteralFromDate(date)
        viewHolder.txtDayNumberMonth.text = DateUtils.getDayNumberAndMonthFromDate(date)
        viewHolder.imvDropdown.setImageResource(getRotateIcon())
        // Both dividers are hidden for every header.
        viewHolder.dividerBottom.visibility = View.INVISIBLE
        viewHolder.dividerTop.visibility = View.INVISIBLE
        if (toBeExpanded) {
            viewHolder.imvDropdown.visibility = View.VISIBLE
            viewHolder.root.setOnClickListener {
                // The icon is refreshed after toggling, so a collapsed group shows the up arrow
                // once tapped.
                expandableGroup.onToggleExpanded()
                viewHolder.imvDropdown.setImageResource(getRotateIcon())

            }
        } else {
            // The listener is cleared because bindings are reused, and a header that was bound as
            // expandable would otherwise still toggle.
            viewHolder.root.setOnClickListener(null)
            viewHolder.imvDropdown.visibility = View.INVISIBLE
        }
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun getLayout() = R.layout.agenda_item_header
    private fun getRotateIcon(): Int {
        return if (expandableGroup.isExpanded) {
            R.drawable.ic_keyboard_arrow_up_white_24dp
        } else {
            R.drawable.ic_keyboard_arrow_down_white_24dp
        }
    }

    override fun initializeViewBinding(view: View): AgendaItemHeaderBinding {
        return AgendaItemHeaderBinding.bind(view)
    }


}
