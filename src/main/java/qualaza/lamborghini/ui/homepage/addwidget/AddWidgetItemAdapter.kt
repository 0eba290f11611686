/*
 * Renders the widget entries for the add-widget screen, binding each row from the shared widgets
 * list by position. A row named "other_widgets" is drawn as a bold uppercase section header. Every
 * other row shows its label, an add/remove hexagon and a drag handle. Tapping the hexagon flips
 * that item's isAdded flag in place and then passes the item to onItemClicked.
 */
package qualaza.lamborghini.ui.homepage.addwidget

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemWidgetBinding
import java.util.Locale

class AddWidgetItemAdapter(
    private val widgets: List<AddWidgetItem>,
    private val onItemClicked: (AddWidgetItem) -> Unit,
    private val itemTouchHelper: ItemTouchHelper
) : RecyclerView.Adapter<AddWidgetItemAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(private val binding: ItemWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured in pixels once per holder, before any header binding changes it, so regular
         * rows can restore it after reusing a view that last showed the header.
         */
        private val defaultTextSize = binding.tvWidgetName.textSize
        /**
         * Kept for the same reason as the text size, so the margin can be restored after a header
         * binding replaced it.
         */
        private val defaultMarginStart =
            (binding.tvWidgetName.layoutParams as ViewGroup.MarginLayoutParams).marginStart

        fun bind(position: Int) {
            val widget = widgets[position]
            // Every visual property changed for the header is set again in the else branch,
            // because a recycled holder may next show a regular widget.
            if ("other_widgets" == widget.widgetName) {
                binding.tvWidgetName.typeface =
                    ResourcesCompat.getFont(binding.root.context, R.font.roboto_bold)
                binding.tvWidgetName.text =
                    translateKey(widget.widgetName).uppercase(Locale.ROOT)
                // Uses the default scaled-pixel unit, unlike the pixel value restored in the other
                // branch.
                binding.tvWidgetName.textSize = 14F
                binding.icHexagon.visibility = View.GONE
                binding.viewSeparator.visibility = View.GONE
                // Resource id 0 clears the drawable, so the header shows no drag handle.
                binding.icDrag.setImageResource(0)
            } else {
                binding.tvWidgetName.label = (widget.widgetName)
                binding.tvWidgetName.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
                binding.tvWidgetName.typeface =
                    ResourcesCompat.getFont(binding.root.context, R.font.roboto_regular)
                // Widgets that cannot be removed get no add/remove toggle.
                binding.icHexagon.visibility = if (widget.canBeRemoved) View.VISIBLE else View.GONE
                binding.viewSeparator.visibility = View.VISIBLE

                binding.icHexagon.setImageResource(
                    if (widget.isAdded) R.drawable.ic_minus else R.drawable.ic_plus
                )

                // The shared item is mutated directly, and this listener does not redraw the icon
                // itself.
                binding.icHexagon.setOnClickListener {
                    widget.isAdded = !widget.isAdded
                    onItemClicked(widget)
                }
                // Example: canBeRemoved=true with isAdded=false shows no handle, while
                // canBeRemoved=false always shows one.
                binding.icDrag.setImageResource(
                    if(!widget.isAdded && (widget.canBeRemoved || widget.widgetName =="other_widgets")){
                        0
                    }else{
                        R.drawable.ic_drag_and_drop
                    }
                )
            }

            // Without the hexagon icon the label gets its own start margin
            if (binding.icHexagon.visibility != View.VISIBLE) {
                val layoutParams = binding.tvWidgetName.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = binding.root.context.resources.getDimension(R.dimen.space_24).toInt()
                binding.tvWidgetName.layoutParams = layoutParams
            } else {
                // Restores the margin captured at creation, because a recycled view may still
                // carry the space_24 margin.
                val layoutParams = binding.tvWidgetName.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = defaultMarginStart
                binding.tvWidgetName.layoutParams = layoutParams
            }



        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddWidgetItemAdapter.ImageViewHolder {
        return ImageViewHolder(
            ItemWidgetBinding.inflate(
                LayoutInflater
                    .from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: AddWidgetItemAdapter.ImageViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return widgets.size
    }
}
