/*
 * Shows a list of plain strings as selectable rows and marks the row equal to
 * currentSelectedLamboItem with a bold label and a visible check icon.
 * updateSimpleSelectionLamboItemList replaces the rows. Every change to the selection redraws the
 * whole list through notifyDataSetChanged. A row tap first sets the selection, which redraws all
 * rows, and then passes the raw string to the constructor callback. setIsFromForceEnrollment turns
 * on extra padding and white or low_grey colouring for every row bound after it.
 */
package qualaza.lamborghini.widgets.selection

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemLamboSimpleSelectionBinding

class SimpleSelectionLamboAdapter(
    private val onSimpleSelectionLamboItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list and fills it with addAll, so later changes to a list the caller
     * passed in do not show until the next update call.
     */
    private val simpleSelectionLamboItemList = mutableListOf<String>()
    /**
     * Starts false and only setIsFromForceEnrollment changes it, to true; nothing here sets it
     * back.
     */
    private var isFromForceEnrollment: Boolean = false
    /**
     * Setting this, either from outside or from a row tap, rebinds every row, so the old check
     * disappears and the new one appears.
     */
    var currentSelectedLamboItem = ""
        set(simpleSelectionLamboItem) {
            field = simpleSelectionLamboItem
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemLamboSimpleSelectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return SimpleSelectionItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return simpleSelectionLamboItemList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates SimpleSelectionItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleSelectionLamboAdapter.SimpleSelectionItemViewHolder).bind(position)
    }

    inner class SimpleSelectionItemViewHolder(
        val binding: ItemLamboSimpleSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = simpleSelectionLamboItemList[position]
            // The label shows the translated text, but the selection comparison and the click
            // callback both use the raw string.
            binding.tvItemValue.label = item.translateKey()
            // Padding is only set in this mode; in the other mode the layout's own padding stays.
            if (isFromForceEnrollment) {
                with(ScreenUtils) {
                    binding.tvItemValue.setPadding(
                        pxToDp(0, binding.root.context),
                        pxToDp(40, binding.root.context),
                        pxToDp(0, binding.root.context),
                        pxToDp(24, binding.root.context)
                    )
                }
            }
            // This is plain string equality, so if the list holds the same string twice, both rows
            // show as selected. Example: with items A and B and selection B, row 0 is normal with
            // no check and row 1 is bold with the check.
            if (item == currentSelectedLamboItem) {
                if (isFromForceEnrollment) {
                    binding.tvItemValue.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.white
                        )
                    )
                    binding.ivItemCheck.setColorFilter(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.white
                        )
                    )
                }
                binding.tvItemValue.typeface = Typeface.DEFAULT_BOLD
                binding.ivItemCheck.visibility = View.VISIBLE
            } else {
                if (isFromForceEnrollment) {
                    binding.tvItemValue.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.low_grey
                        )
                    )
                }
                binding.tvItemValue.typeface = Typeface.DEFAULT
                binding.ivItemCheck.visibility = View.GONE
            }
            // The listener captures this row's string, so the selection is stored by value, not by
            // position.
            binding.root.setOnClickListener {
                currentSelectedLamboItem = item
                onSimpleSelectionLamboItemClick(item)
            }
        }
    }

    fun updateSimpleSelectionLamboItemList(updatedSimpleSelectionLamboItems: List<String>) {
        simpleSelectionLamboItemList.clear()
        simpleSelectionLamboItemList.addAll(updatedSimpleSelectionLamboItems)
        notifyDataSetChanged()
    }

    fun setIsFromForceEnrollment() {
        isFromForceEnrollment = true
    }
}
