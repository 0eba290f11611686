/*
 * Shows a list of event types as filter rows and lets the user pick among them, reporting the
 * result through the callbacks passed to the constructor. The rows always come from allEventTypes,
 * and eventsTypesToShow decides which of two modes binds and handles clicks. When
 * eventsTypesToShow is non-empty, rows it does not contain by title are greyed out, and clicks
 * only add selections to its entries. When it is empty, a click toggles the tapped row in
 * allEventTypes and clears every other row. setData must run before clicks, and it carries earlier
 * selections over by matching titles.
 */
package qualaza.lamborghini.features.news.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.GenericEventUI
import qualaza.lamborghini.databinding.ItemFilterBinding

import java.util.Collections

import timber.log.Timber

class EventsFilterAdapter(private val context: Context,
                          private val userSelectOnWorlwideLabel: (Boolean) -> Unit,
                          private val setCurrentFilter: (Boolean,
                                                         ArrayList<GenericEventUI>) -> Unit,
                          private val changeTheFilter: (String,
                                                        Boolean) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by setData; it is passed to setCurrentFilter and, while true, stops clicks in the
     * first mode from selecting anything.
     */
    private var isViewingWholeWorld: Boolean = false
    /**
     * Backs getItemCount and every row position; setData replaces it with a shallow copy of
     * allWorldEventsType.
     */
    private var allEventTypes: ArrayList<GenericEventUI>? = ArrayList()
    /**
     * Never null, so the null-safe calls on it always run; its entries, not the rows, hold the
     * selection state in the first mode.
     */
    private val eventsTypesToShow = ArrayList<GenericEventUI>()

    inner class FilterViewHolder(val binding: ItemFilterBinding) :
            RecyclerView.ViewHolder(binding.root) {

        // A null event returns without touching the views, so a recycled row keeps whatever it
        // showed before.
        fun bindFirst(event: GenericEventUI?,
                      isIncluded: Boolean,
                      isSelected: Boolean) {
            event?.let {
                val font = if (isSelected) {
                    R.font.roboto_bold
                } else {
                    R.font.roboto_regular
                }
                if (isSelected) {
                    binding.checkImage.visibility = View.VISIBLE
                } else {
                    binding.checkImage.visibility = View.GONE
                }
                binding.filterText.typeface = ResourcesCompat.getFont(context, font)
                binding.filterText.text = event.title
                if (isIncluded) {
                    binding.filterText.setTextColor(ContextCompat.getColor(context, R.color.black))
                } else {
                    binding.filterText.setTextColor(ContextCompat.getColor(context, R.color.grey))
                }
            }
        }

        // Unlike bindFirst, a null event is still bound: regular font, null text and a hidden
        // check mark, which stays INVISIBLE so it keeps its layout space.
        fun bindSecond(event: GenericEventUI?) {
            val font = if (event?.isSelected == true) {
                R.font.open_sans_bold
            } else {
                R.font.open_sans_regular
            }
            binding.filterText.typeface = ResourcesCompat.getFont(context, font)
            binding.filterText.text = event?.title
            binding.filterText.setTextColor(ContextCompat.getColor(context, R.color.black))
            if (event?.isSelected == true) {
                binding.checkImage.visibility = View.VISIBLE
            } else {
                binding.checkImage.visibility = View.INVISIBLE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        val view =
            ItemFilterBinding.inflate(LayoutInflater.from(parent.context),
                                      parent,
                                      false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int) {
        // Picks the mode on every bind: a non-empty eventsTypesToShow means the first mode, an
        // empty one means the second.
        if (eventsTypesToShow?.size != 0) {
            val event = allEventTypes?.get(position)
            (holder as FilterViewHolder).bindFirst(event,
                                                   isAnEventTypeIncluded(event),
                                                   isThisEventTypeSelected(event))

            holder.itemView.setOnClickListener {
                if (!isViewingWholeWorld) {
                    // A row is matched to eventsTypesToShow by title; the matching entry gets
                    // selected, but this path never deselects it.
                    if (isAnEventTypeIncluded(allEventTypes!![position])) {
                        Timber.d("I was at a continent and clicked on type %s",
                                 allEventTypes?.get(position)?.title)
                        setEntryAsSelected(allEventTypes!![position]!!)
                        notifyItemChanged(holder.adapterPosition)
                    } else {
                        Timber.e("I couldn't select this item")
                    }
                }
                // The result is never null, so setCurrentFilter runs on every click in this mode,
                // even when nothing could be selected.
                val newList = getListOfCurrentlySelectedEventTypes(eventsTypesToShow)
                newList?.let { list ->
                    setCurrentFilter(isViewingWholeWorld,
                                     list)
                }
            }
        } else {
            (holder as FilterViewHolder).bindSecond(allEventTypes?.get(position))
            holder.itemView.setOnClickListener {
                Timber.d("I was worldwide and clicked on type %s",
                         allEventTypes?.get(position)?.title)
                allEventTypes?.get(position)?.let {
                    // Flips the flag, with null treated as unselected: null becomes true, true
                    // becomes false, false becomes true.
                    it.isSelected = it.isSelected != true
                }
                // After the toggle the flag cannot be null, so changeTheFilter is skipped only
                // when the title is null.
                allEventTypes!![position]!!.isSelected?.let { selected ->
                    allEventTypes!![position]?.title?.let { title ->
                        changeTheFilter(title,
                                        selected)
                    }
                }
                // Clears every other row, so after a click at most one row in allEventTypes is
                // selected.
                for (i in 0 until allEventTypes!!.size) {
                    if (i != position) {
                        allEventTypes!![i]?.isSelected = false
                    }
                }
                // Rebinding every row is needed because the loop above may have cleared rows other
                // than the tapped one.
                notifyDataSetChanged()
                notifyItemChanged(holder.adapterPosition)
                val newList = getListOfCurrentlySelectedEventTypes(allEventTypes)
                newList?.let { list ->
                    setCurrentFilter(isViewingWholeWorld,
                                     list)
                }
            }
        }
    }

    override fun getItemCount(): Int = allEventTypes?.size ?: 0

    /**
     * Collects the selections from both current lists before replacing them. It then reapplies
     * them, plus the titles in incomingEventTypes, to the new eventsTypesToShow, matching only by
     * title.
     */
    fun setData(newData: ArrayList<GenericEventUI>?,
                allWorldEventsType: List<GenericEventUI>,
                viewingWholeWorld: Boolean,
                incomingEventTypes: ArrayList<String>) {
        val listOfCurrentlySelectedEventTypes =
            getListOfCurrentlySelectedEventTypes(eventsTypesToShow)
        val listOfCurrentlySelectedEs =
            getListOfCurrentlySelectedEventTypes(allEventTypes)
        if (listOfCurrentlySelectedEs != null &&
            listOfCurrentlySelectedEventTypes != null) {
            // The combined list holds the old objects, so the code below uses only their titles.
            // The new allEventTypes entries are not marked.
            listOfCurrentlySelectedEventTypes.addAll(listOfCurrentlySelectedEs)
        }
        // The copy is taken before the sort at 172, so the rows keep the order of
        // allWorldEventsType as it was passed in.
        allEventTypes = ArrayList(allWorldEventsType)
        isViewingWholeWorld = viewingWholeWorld
        eventsTypesToShow!!.clear()
        if (newData != null) {
            // Sorts the caller's list in place; every entry must have a non-null title, or the
            // comparator throws.
            Collections.sort(newData,
                             EventComparatorByName())
            eventsTypesToShow.addAll(newData)

            if (newData.size != 0) {
                userSelectOnWorlwideLabel(true)
            } else {
                userSelectOnWorlwideLabel(true)
            }
        } else {
            userSelectOnWorlwideLabel(true)
        }
        Collections.sort(allWorldEventsType,
                         EventComparatorByName())
        listOfCurrentlySelectedEventTypes?.let { selectedList ->
            for (event in selectedList) {
                setEntryAsSelected(event)
            }
        }

        Timber.d("The incomingEventTypes had values")
        for (i in incomingEventTypes) {
            setEntryAsSelectedByTitle(i)
        }

        notifyDataSetChanged()
    }

    /**
     * Always returns a new, non-null list, which is empty when the input is null or nothing in it
     * is selected.
     */
    private fun getListOfCurrentlySelectedEventTypes(
        listToSearch: ArrayList<GenericEventUI>?): ArrayList<GenericEventUI>? {
        val matches = ArrayList<GenericEventUI>()
        listToSearch?.let { eventsTypesToShow ->
            for (event in eventsTypesToShow) {
                if (event?.isSelected == true && event != null) {
                    matches.add(event)
                }
            }
        }
        return matches
    }

    /**
     * Compares titles with ==, so a null eventToCheck matches any entry whose title is null.
     */
    private fun isAnEventTypeIncluded(eventToCheck: GenericEventUI?): Boolean {
        var isIncluded = false
        eventsTypesToShow?.let { list ->
            for (event in list) {
                if (event?.title == eventToCheck?.title) {
                    isIncluded = true
                }
            }
        }
        return isIncluded
    }

    private fun isThisEventTypeSelected(eventToCheck: GenericEventUI?): Boolean {
        var isSelected = false
        eventsTypesToShow?.let { list ->
            for (event in list) {
                if (event?.title == eventToCheck?.title) {
                    // Any entry whose title matches must have a non-null isSelected, or this line
                    // throws.
                    if (event?.isSelected!!) {
                        isSelected = true
                    }
                }
            }
        }
        return isSelected
    }

    /**
     * When several entries share the title, the last one wins and only that one is marked; nothing
     * is ever unselected here.
     */
    private fun setEntryAsSelected(event: GenericEventUI) {
        val count = eventsTypesToShow!!.size
        var pos = -1
        for (i in 0 until count) {
            if (eventsTypesToShow[i]?.title == event.title) {
                pos = i
            }
        }
        if (pos != -1) {
            eventsTypesToShow[pos]?.isSelected = true
        }
    }

    private fun setEntryAsSelectedByTitle(title: String) {
        val count = eventsTypesToShow!!.size
        var pos = -1
        for (i in 0 until count) {
            if (eventsTypesToShow[i]?.title == title) {
                pos = i
            }
        }
        if (pos != -1) {
            eventsTypesToShow[pos]?.isSelected = true
        }
    }

    /**
     * Emptying eventsTypesToShow switches the next bind to the second mode, with every row
     * unselected.
     */
    fun resetData() {
        eventsTypesToShow!!.clear()
        for (event in allEventTypes!!) {
            event?.let {
                it.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Position 0 gets type 0 and every other position gets 1; onCreateViewHolder inflates the same
     * ItemFilterBinding for both.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    /**
     * Uses natural String order, which is case-sensitive: "Auction" sorts before "Race", and
     * "Race" sorts before "auction". A null event or title throws.
     */
    private class EventComparatorByName : Comparator<GenericEventUI> {
        override fun compare(left: GenericEventUI?,
                             right: GenericEventUI?): Int {
            return left!!.title!!.compareTo(right!!.title!!)
        }
    }
}
