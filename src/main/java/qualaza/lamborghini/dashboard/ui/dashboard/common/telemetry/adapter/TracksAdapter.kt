/*
 * Lists telemetry tracks by trackId in a RecyclerView and reports a tapped track through
 * onItemClicked. The adapter keeps its own list, filled from the constructor argument.
 * updateAdapterList replaces that list wholesale and redraws every row.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.telemetry.TelemetryTrackEntity

class TracksAdapter(list: List<TelemetryTrackEntity>, val onItemClicked: (TelemetryTrackEntity)-> Unit) : RecyclerView.Adapter<TracksAdapter.TrackViewHolder>() {
    private val listTracks = ArrayList<TelemetryTrackEntity>()

    /**
     * The list passed in is copied into a new ArrayList, so later changes to the caller's list
     * reach the adapter only through updateAdapterList.
     */
    init {
        listTracks.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_telemetry_track, parent, false)
        return TrackViewHolder(v)
    }

    fun updateAdapterList(list: List<TelemetryTrackEntity>){
        listTracks.clear()
        listTracks.addAll(list)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return listTracks.size
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class TrackViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val trackTitle = itemView.findViewById<AppCompatTextView>(R.id.tv_track)
        fun onBind(position: Int){
            trackTitle.text = listTracks[position].trackId
            // The click looks up the track by the position captured at bind time.
            itemView.setOnClickListener {
                onItemClicked.invoke(listTracks[position])
            }
        }
    }
}
