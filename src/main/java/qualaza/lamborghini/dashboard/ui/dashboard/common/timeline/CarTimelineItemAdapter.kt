/*
 * Shows timeline nodes in a RecyclerView in the reverse of the order they are supplied, both at
 * construction and after each update. Each row's card gets a background drawable chosen by the
 * node's type. For some types the choice also depends on whether a dealer or opportunity ID is
 * present, or on whether the node's date is still in the future. The adapter keeps its own copy of
 * the list, so later changes to the caller's list show only after updateTimelineAdapter is called.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.timeline.NodeTimeLine
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import qualaza.lamborghini.core.utils.DateUtils

import java.util.Date

class CarTimelineItemAdapter(val list: List<NodeTimeLine>) : RecyclerView.Adapter<CarTimelineItemAdapter.ItemViewHolder>() {
    /**
     * Binding and getItemByPosition both index this reversed copy, not the list property; for
     * example, a supplied list [A, B, C] gives position 0 = C.
     */
    private var arrayListTimeline: ArrayList<NodeTimeLine> = arrayListOf()
    init {
        arrayListTimeline.addAll(list.reversed())
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): CarTimelineItemAdapter.ItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.car_timeline_item, parent, false)
        return ItemViewHolder(view)
    }
    override fun onBindViewHolder(holder: CarTimelineItemAdapter.ItemViewHolder, position: Int) {
        // getItemCount reads this same list, so with an empty list no position is requested and
        // this check only skips binding.
        if (!arrayListTimeline.isNullOrEmpty()) {
            holder.onBind(arrayListTimeline[position])
        }
    }
    override fun getItemCount(): Int =  arrayListTimeline.size

    fun getItemByPosition(position: Int): NodeTimeLine? {
        // Positions at or past the end give null, e.g. position 3 with three items.
        return  if(position < arrayListTimeline.size) arrayListTimeline[position] else null
    }

    // update timeline adapter
    fun updateTimelineAdapter(list: List<NodeTimeLine>) {
        arrayListTimeline.clear()
        // The reversal is repeated here so updated data keeps the same order as construction.
        arrayListTimeline.addAll(list.reversed())
        // The whole list is replaced, so every visible row is rebound rather than animated item by
        // item.
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.txt)
        private val cardItem: LinearLayout = itemView.findViewById(R.id.carditem)
        fun onBind(timelineModel: NodeTimeLine){
            // The clock is read on each bind, so a warranty card switches drawable the next time
            // it is rebound after its date passes.
            val current = Date()
            // The date is null when the node is not a TimelineEntity or the parse yields null; the
            // date-based branches below then take their else drawable.
            val date = DateUtils.parseBackendTimeLiteToDate((timelineModel as? TimelineEntity)?.date)
            // Types not listed here reach the empty else branch and keep whatever background the
            // recycled view last had.
            when (timelineModel.nodeType) {
                TimelineEnum.CAMPAIGN_RECALL_ALERT, TimelineEnum.NO_SERVICE_FOUND -> {
                    cardItem.setBackgroundResource(R.drawable.ic_tl_recall_nr)
                }
                TimelineEnum.PERIODICAL_MAINTENANCE -> {
                    cardItem.setBackgroundResource(R.drawable.ic_tl_mandatory_maintenance_r)
                }
                TimelineEnum.MEMORIES -> {
                    cardItem.setBackgroundResource(R.drawable.ic_tl_memory_r)
                }
                TimelineEnum.CAMPAIGN_SERVICE -> {
                    cardItem.setBackgroundResource(R.drawable.ic_tl_maintenace_r)
                }
                TimelineEnum.CAMPAIGN_RECALL -> {
                    // Comparing with == false holds only for a TimelineEntity with a non-empty
                    // dealer; a non-entity node makes the expression null, which is not equal to
                    // false.
                    if((timelineModel as? TimelineEntity)?.dealer?.isNullOrEmpty() == false){
                        cardItem.setBackgroundResource(R.drawable.ic_tl_mandatory_maintenance_r)
                    }else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_recall_r)
                    }
                }
                TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO -> {
                    // The same test on opportunityId: a present, non-empty value selects the _r
                    // drawable, and anything else selects _nr. The next two TO_DO branches and
                    // WARRANTY_EXTENSION_ELIGIBLE repeat this pattern.
                    if((timelineModel as? TimelineEntity)?.opportunityId?.isNullOrEmpty() == false){
                        cardItem.setBackgroundResource(R.drawable.ic_tl_mandatory_maintenance_r)
                    }else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_mandatory_maintenance_nr)
                    }
                }
                TimelineEnum.CAMPAIGN_SERVICE_TO_DO -> {
                    if((timelineModel as? TimelineEntity)?.opportunityId?.isNullOrEmpty() == false){
                        cardItem.setBackgroundResource(R.drawable.ic_tl_maintenace_r)
                    }else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_maintenace_nr)
                    }
                }
                TimelineEnum.CAMPAIGN_RECALL_TO_DO -> {
                    if((timelineModel as? TimelineEntity)?.opportunityId?.isNullOrEmpty() == false){
                        cardItem.setBackgroundResource(R.drawable.ic_tl_recall_r)
                    }else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_recall_nr)
                    }
                }
                TimelineEnum.WARRANTY_EXTENSION_ELIGIBLE -> {
                    if((timelineModel as? TimelineEntity)?.opportunityId?.isNullOrEmpty() == false){
                        cardItem.setBackgroundResource(R.drawable.ic_tl_extended_warranty_r)
                    }else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_extended_warranty_nr)
                    }
                }
                TimelineEnum.WARRANTY  -> {
                    // A date strictly after now, such as tomorrow, picks _nr; a date at or before
                    // now, or an unparsed one, picks _r.
                    if (date?.after(current) == true) {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_start_warranty_nr)
                    } else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_start_warranty_r)
                    }
                }
                TimelineEnum.WARRANTY_OVER  -> {
                    if (date?.after(current) == true) {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_end_warranty_nr)
                    } else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_end_warranty_r)
                    }
                }
                // Both extension types share one date test and reuse the drawables of
                // WARRANTY_EXTENSION_ELIGIBLE.
                TimelineEnum.WARRANTY_EXTENSION, TimelineEnum.WARRANTY_EXTENSION_OVER -> {
                    if (date?.after(current) == true) {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_extended_warranty_nr)
                    } else {
                        cardItem.setBackgroundResource(R.drawable.ic_tl_extended_warranty_r)
                    }
                }
                else -> {}
            }
        }
    }
}
