/*
 * Binds one agenda activity row by writing its start time, end time and name into the row's views.
 * Activities flagged special switch all three texts to the supplied colour and may show the
 * participation label. Every other activity is drawn in white with that label hidden.
 */
package qualaza.lamborghini.features.news.pass.adapter

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import com.xwray.groupie.viewbinding.BindableItem
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.AgendaDetail
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.databinding.AgendaItemBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AgendaActivityItem(
    private val activity: AgendaDetail,
    private val allEventBooked: Boolean?,
    @ColorInt private val specialColor: Int
) :
    BindableItem<AgendaItemBinding>() {
    override fun bind(viewHolder: AgendaItemBinding, position: Int) {
        // DateFormat.SHORT shows only hours and minutes, in the app language rather than the
        // device locale.
        val format = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, Locale(getAppLanguage()))
        // Times are formatted in UTC, so the stored instant is shown unshifted by the device time
        // zone: 09:00 UTC reads as 9:00 on every device.
        format.timeZone = TimeZone.getTimeZone("UTC")

        viewHolder.txtStart.text = format.format(activity.activityStartTime)
        viewHolder.txtEnd.text = format.format(activity.activityEndTime)
        viewHolder.txtActivity.text = activity.activityName

        // A null specialActivity is handled the same as false.
        if (activity.specialActivity == true) {
            viewHolder.txtStart.setTextColor(specialColor)
            viewHolder.txtEnd.setTextColor(specialColor)
            viewHolder.txtActivity.setTextColor(specialColor)
            // With allEventBooked null the label keeps whatever visibility the recycled view
            // already had; false shows it, true hides it but keeps its space.
            allEventBooked?.let {
                viewHolder.txtPartecipation.visibility = if (!it) View.VISIBLE else View.INVISIBLE
            }

        } else {
            // Colours and visibility are reset here so that a recycled row previously bound as
            // special doesn't keep the special colour or the label.
            viewHolder.txtStart.setTextColor(Color.WHITE)
            viewHolder.txtEnd.setTextColor(Color.WHITE)
            viewHolder.txtActivity.setTextColor(Color.WHITE)
            viewHolder.txtPartecipation.visibility = View.INVISIBLE
        }

    }

    override fun getLayout() = R.layout.agenda_item

    override fun initializeViewBinding(view: View): AgendaItemBinding {
        return AgendaItemBinding.bind(view)
    }
}
