/*
 * Shows a fixed list of TelemetryDetailInfo entries as grid cells, each with a title, an icon and
 * a value read by position. Cells in even positions get a smaller top margin than cells in odd
 * positions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryDetailInfo

/**
 * The list is taken once and never changed here, so the item count and the bindings always follow
 * it.
 */
class TelemetryDetailInfoAdapter(
    private val listInfo: List<TelemetryDetailInfo>
) : RecyclerView.Adapter<TelemetryDetailInfoAdapter.TelemetryDetailInfoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelemetryDetailInfoViewHolder {
        return TelemetryDetailInfoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_telemetry_detail_info, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return listInfo.size
    }

    override fun onBindViewHolder(holder: TelemetryDetailInfoViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Looks up its four views once at creation, so each bind only sets their content.
     */
    inner class TelemetryDetailInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val infoTitle: AppCompatTextView = itemView.findViewById(R.id.telemetry_info_title)
        private val infoIcon: ImageView = itemView.findViewById(R.id.telemetry_info_icon)
        private val infoValue: AppCompatTextView = itemView.findViewById(R.id.telemetry_info_value)
        private val layout: ConstraintLayout =
            itemView.findViewById(R.id.layout_telemetry_detail_info)

        fun onBind(position: Int) {

            (layout.layoutParams as GridLayoutManager.LayoutParams).apply {
                // The cast requires the list to sit under a GridLayoutManager. Even positions get
                // space_8 and odd ones get space_24; for example, position 3 gets space_24. The
                // dimension is truncated to whole pixels.
                topMargin = itemView.context.resources
                    .getDimension(if (position % 2 == 0) R.dimen.space_8 else R.dimen.space_24)
                    .toInt()
                // Reassigning the params makes the view lay itself out again with the new margin.
                layout.layoutParams = this
            }
            infoTitle.text = listInfo[position].title
            infoIcon.setImageResource(listInfo[position].icon)
            infoValue.text = listInfo[position].value
        }
    }
}
