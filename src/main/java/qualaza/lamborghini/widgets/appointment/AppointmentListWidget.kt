/*
 * A home widget that shows appointments as a horizontal carousel, one card per page, with a dot
 * indicator decoration. The adapter and RecyclerView are set up once in init, so setAppointments
 * can be called any time after construction. It hands the new list and click callback to the
 * adapter.
 */
package qualaza.lamborghini.widgets.appointment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.databinding.WidgetAppointmentsBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.DotsPagerDecoration

class AppointmentListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private val binding = WidgetAppointmentsBinding.inflate(LayoutInflater.from(context), this, false)

    private var adapter: AppointmentListAdapter

    init {
        addView(binding.root)

        adapter = AppointmentListAdapter()
        // A horizontal LinearLayoutManager together with PagerSnapHelper makes a fling stop on a
        // single item, so the list scrolls one page at a time.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.recyclerviewMarketplaceHome.layoutManager = layoutManager
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerviewMarketplaceHome)
        binding.recyclerviewMarketplaceHome.adapter = adapter
        binding.recyclerviewMarketplaceHome.addItemDecoration(DotsPagerDecoration())
    }

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.APPOINTMENT
    }

    /**
     * Each call replaces both the shown list and the click callback.
     */
    fun setAppointments(list: List<Appointment>, onItemClicked: (Appointment) -> Unit) {
        adapter.updateAdapter(onItemClicked, list)
    }
}
