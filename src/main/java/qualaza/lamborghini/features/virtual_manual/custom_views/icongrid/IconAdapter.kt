/*
 * Feeds a grid list of manual icons. setDataSource replaces the backing list and redraws every
 * item. Each item is a plain ImageView that Glide loads from the icon's image URL, and a tap
 * passes that icon to the callback given at construction.
 */
package qualaza.lamborghini.features.virtual_manual.custom_views.icongrid

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid.VMIcon
import com.bumptech.glide.Glide

class IconAdapter(private val onIconCLicked: (VMIcon) -> Unit) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {
    private val dataSource = mutableListOf<VMIcon>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IconViewHolder(ImageView(parent.context).apply {
        // These padding and margin values are raw pixels, not dp.
        setPadding(8, 8, 8, 8)
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(8, 8, 8, 8)
        }
    })

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(dataSource[position])
    }

    override fun getItemCount(): Int = dataSource.size

    fun setDataSource(icons: List<VMIcon>) {
        dataSource.clear()
        dataSource.addAll(icons)
        notifyDataSetChanged()
    }

    inner class IconViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        fun bind(vmIcon: VMIcon) {
            Glide.with(imageView).load(vmIcon.icon.imageUrl).into(imageView)
            // The listener is set again on every bind, so a recycled view reports the icon it
            // currently shows.
            imageView.setOnClickListener {
                onIconCLicked(vmIcon)
            }
        }
    }
}
