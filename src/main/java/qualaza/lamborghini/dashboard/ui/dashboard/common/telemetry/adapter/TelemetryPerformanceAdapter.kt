/*
 * Shows telemetry performance entries as cards in a RecyclerView, newest first, with a shimmer
 * over each card's image until that image loads or fails. Callers add entries one at a time
 * through addSessions, which re-sorts by parsed date and redraws the whole list. updateHideStatus
 * and updateHideStatusAll set hideStatusNew, which hides the status label on the next bind. Every
 * bind reads the entry's first session, so each entry must hold at least one session. Taps on the
 * card or on the show-more button pass the entry to the constructor callback.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.LamboTextView
import qualaza.lamborghini.widgets.common.WidgetAppSection

class TelemetryPerformanceAdapter(private val showMoreClicked : (TelemetryPerformanceEntity)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is public and mutable, and the adapter's own methods call a notify method after
     * each change. A change made from outside needs a notify call as well, or the rows go stale.
     */
    val listPerformances = ArrayList<TelemetryPerformanceEntity>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.widget_performance_telemetry, parent, false)
        return TelemetryPerformanceHolder(v)
    }

    fun addSessions(performance : TelemetryPerformanceEntity){
        listPerformances.add(performance)
        // A single entry needs no sort. With more entries, they are ordered newest first by the
        // date parsed from the backend string, so a newly added entry dated later than all others
        // ends up at index 0.
        if(listPerformances.size>1) {
            listPerformances.sortByDescending {
                DateUtils.parseMBBBackendTimeToDate(it.date)
            }
        }
        // The whole list is redrawn because the sort can move any entry.
        notifyDataSetChanged()
    }

    fun clearSessions(){
        listPerformances.clear()
        notifyDataSetChanged()
    }

    /**
     * Only the first entry whose trackId and date both match is marked hidden, and only its row is
     * refreshed. If nothing matches, nothing changes.
     */
    fun updateHideStatus(vin : String, trackId : String, date : String){
        val listSessions : List<TelemetrySessionEntity?> = listPerformances.map {
            it.sessionList.find { session ->
                session.vin == vin
            }
        }

        val session = listPerformances.find {
            trackId == it.trackId && it.date == date
        }
        session?.let {
            // The index comes from the same list the adapter draws, so it equals the row's adapter
            // position.
            val index = listPerformances.indexOf(it)
            it.hideStatusNew = true
            notifyItemChanged(index)
        }
    }

    /**
     * Returns true as soon as any entry is not yet marked hidden. An empty list gives false.
     */
    fun isShowCheckbox(): Boolean{
        listPerformances.forEach {
            if(!it.hideStatusNew){
                return true
            }
        }
        return false
    }
    /**
     * Marks every entry hidden, then returns one key per entry built from its first session's vin,
     * its trackId and its date. For example, vin V1, track T1 and date D1 give "V1-T1-D1".
     */
    fun updateHideStatusAll():List<String>{
        for(i in listPerformances){
            i.hideStatusNew = true
        }
        notifyDataSetChanged()
        return listPerformances.map {
            it.sessionList[0].vin+'-'+it.trackId+'-'+it.date
        }
    }

    /**
     * The view type comes from the entry's telemetryType, but onCreateViewHolder inflates the same
     * layout whatever the type.
     */
    override fun getItemViewType(position: Int): Int {
        return listPerformances[position].telemetryType.valueType
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A holder of any other class is left unbound.
        val baseViewholder = holder as? TelemetryPerformanceHolder
        baseViewholder?.onBind(position)
    }

    override fun getItemCount(): Int {
        return listPerformances.size
    }


    inner class TelemetryPerformanceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card =
            itemView.findViewById<ConstraintLayout>(R.id.main_lay)
        private val btnShowMore = itemView.findViewById<LamboImageView>(R.id.btnShowMore)
        private val telemetryTitle =
            itemView.findViewById<AppCompatTextView>(R.id.tv_light_session_title)
        private val telemetryDate =
            itemView.findViewById<AppCompatTextView>(R.id.tv_light_session_date)
        private val telemetryDriver =
            itemView.findViewById<AppCompatTextView>(R.id.tv_light_session_driver)

        val telemetryImage = itemView.findViewById<LamboImageView>(R.id.siv_light_session)
        private val infoCarSession =
            itemView.findViewById<AppCompatTextView>(R.id.tv_light_info_car_session)

        val shimmerLay = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLay)
        private val hideStatus = itemView.findViewById<LamboTextView>(R.id.tvStatus)
        private val counterStatus = itemView.findViewById<LamboTextView>(R.id.tvStatusCountSessions)
        /**
         * The shimmer is built once per holder and applied again on every bind.
         */
        private val drawable: Shimmer =
            Shimmer.ColorHighlightBuilder().setDuration(1800)
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(0.8f)
                .setBaseColor(
                    ContextCompat.getColor(itemView.context, R.color.low_grey)
                )
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setAutoStart(true).build()

        /**
         * The bitmap request's target is kept so that the next bind of this holder can clear it
         * before starting a new load.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        fun onBind(position : Int){
            val session = listPerformances[position].sessionList[0]
            val manager = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // Both listeners look up the entry at click time by the position captured during this
            // bind.
            btnShowMore.setOnClickListener {
                showMoreClicked.invoke(listPerformances[position])
            }
            card.setOnClickListener {
                showMoreClicked.invoke(listPerformances[position])
            }
            // Clears the bitmap target stored by an earlier bind, then shows the shimmer until the
            // new load succeeds or fails.
            Glide.with(itemView.context).clear(imageTarget)
            shimmerLay.setShimmer(drawable)
            shimmerLay.show()
            // A null trackId shows an empty title.
            telemetryTitle.text = session.trackId ?: ""
            telemetryDate.text =
                capitalizeWords(DateUtils.parseMBBBackendTimeToString(session.date))
            telemetryDriver.text = session.pilot
            // A null count hides the counter. A count of 3 shows "3 " followed by the translated
            // label.
            listPerformances[position].count?.let {
                counterStatus.label = "$it ${translateKey("telemetry_counter_session")}"
                counterStatus.show()
            }?: counterStatus.gone()

            // cameras is nullable, and only true selects the GIF path. A value of null or false
            // loads the static bitmap.
            if (listPerformances[position].sessionList[0].cameras == true) {
                // The GIF URL falls back to the static background URL, then to an empty string,
                // and the GIF query parameters are attached through GlideUrlWithQueryParameter.
                Glide.with(itemView.context)
                    .asGif()
                    .centerCrop()
                    .load(GlideUrlWithQueryParameter(
                        session.backgroundImageUrlGif ?: session.backgroundImageUrl ?: "",
                        session.backgroundImageUrlGifParameters
                    ))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(object : CustomViewTarget<ImageView, GifDrawable>(telemetryImage){
                        // The GifDrawable is started by hand here so that it animates once it is
                        // shown.
                        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                            shimmerLay.gone()
                            telemetryImage.setImageDrawable(resource)
                            resource.start()
                        }

                        // On failure the placeholder image replaces the shimmer, so the card never
                        // stays in its loading state.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            telemetryImage.setImageResource(R.drawable.image_placeholder)
                            shimmerLay.gone()
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            telemetryImage.setImageDrawable(placeholder)
                        }
                    })
            } else {
                // The image key joins "telemetry_without_camera_" with the entry's randomImageId,
                // so randomImageId 2 gives "telemetry_without_camera_2".
                imageTarget = Glide.with(itemView.context)
                    .asBitmap()
                    .centerCrop()
                    .load(
                        getWidgetDynamicImageUrl(
                            WidgetAppSection.TELEMETRY_WITHOUT_CAMERA,
                            "telemetry_without_camera_" + listPerformances[position].randomImageId
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            shimmerLay.gone()
                            telemetryImage.setImageBitmap(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            telemetryImage.setImageResource(R.drawable.image_placeholder)
                            shimmerLay.gone()
                        }

                        // Runs when the request is cleared, for example by the clear call at the
                        // start of the next bind. The image view is reset to the placeholder Glide
                        // passes in.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            telemetryImage.setImageDrawable(placeholder)
                        }

                    })
            }
            // Shows the entry's model type and the vin of its first session, joined by " - ".
            infoCarSession.text =
                "${listPerformances[position].modelType} - ${listPerformances[position].sessionList[0].vin}"

            // The new-status label stays visible only until one of the hide methods sets
            // hideStatusNew.
            if(listPerformances[position].hideStatusNew){
                hideStatus.gone()
            }else{
                hideStatus.show()
            }

        }



    }
}
