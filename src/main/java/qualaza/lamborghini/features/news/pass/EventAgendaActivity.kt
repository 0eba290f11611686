/*
 * Shows the agenda of one event pass. onCreate reads a PassUI from the launching intent and fills
 * the title, city and logo. It then asks EventsViewModel for agenda detail by booking event id.
 * When agendaDetail emits, setEvents rebuilds the list as one expandable group per date. Launch
 * the screen through newIntent so the extra is under the key onCreate reads.
 */
package qualaza.lamborghini.features.news.pass

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.AgendaDetail
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.databinding.FragmentAgendaBinding
import qualaza.lamborghini.features.news.pass.adapter.AgendaActivityItem
import qualaza.lamborghini.features.news.pass.adapter.AgendaHeaderItem
import qualaza.lamborghini.features.news.pass.adapter.DividerItem
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

@AndroidEntryPoint
class EventAgendaActivity : Hilt_EventAgendaActivity() {

    private val agendaViewModel: EventsViewModel by viewModels()
    /**
     * Stays null if the intent has no PassUI extra. In that case the header fields are set to null
     * and no agenda request is made.
     */
    private var pass: PassUI? = null

    companion object {

        private const val PASSUI = "PASSUI"

        /**
         * The PassUI travels as a Parcelable extra and is read back with getParcelableExtra in
         * onCreate.
         */
        fun newIntent(activity: FragmentActivity, pass: PassUI): Intent {
            return Intent(activity, EventAgendaActivity::class.java).apply {
                putExtra(PASSUI, pass)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = FragmentAgendaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        pass = intent.getParcelableExtra(PASSUI)

        binding.txtEvent.text = pass?.title
        binding.txtWhere.text = pass?.city
        binding.imvLogo.resourceUrl = pass?.pass?.logo

        // Each emission calls setEvents, which builds a fresh adapter. allEventsBooked is handed
        // on as fromAfterEvent to every activity row.
        agendaViewModel.agendaDetail.observe(this) { agendaDetail ->
            setEvents(
                binding,
                this@EventAgendaActivity,
                agendaDetail.agendaEvents,
                agendaDetail.allEventsBooked,
                agendaDetail.onlyOne
            )
        }

        // Without a bookingEventId nothing is requested, so the list stays empty.
        pass?.pass?.bookingEventId?.let {
            agendaViewModel.getAgendaDetail(it)
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Adds groups in the map's key iteration order. Example: two dates with onlyOne false give
     * header group, divider, header group, divider, which is four top-level entries, both groups
     * collapsed. With onlyOne true, groups start expanded, headers get false and no dividers are
     * added.
     */
    private fun setEvents(
        binding: FragmentAgendaBinding,
        activity: EventAgendaActivity,
        events: Map<Date, List<AgendaDetail>>,
        fromAfterEvent: Boolean,
        onlyOne: Boolean
    ) {
        val adapter = GroupAdapter<GroupieViewHolder>()

        for (date in events.keys) {
            // The second argument is the group's initial expanded state.
            val expandableGroup = ExpandableGroup(AgendaHeaderItem(date, !onlyOne), onlyOne)

            events[date]?.forEach {
                expandableGroup.add(
                    AgendaActivityItem(
                        it,
                        fromAfterEvent,
                        ContextCompat.getColor(activity, R.color.lamborghini_gold)
                    )
                )
            }
            adapter.add(expandableGroup)
            if (!onlyOne) {
                adapter.add(DividerItem())
            }
        }

        // Replaces both the layout manager and the adapter on every call.
        binding.rvEvents.also {
            it.layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
            it.adapter = adapter
        }
    }
}
