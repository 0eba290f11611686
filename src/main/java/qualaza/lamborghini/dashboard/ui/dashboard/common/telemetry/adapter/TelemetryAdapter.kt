/*
 * Feeds a RecyclerView with telemetry session cards. Callers fill the adapter through addSessions,
 * empty it with clearSessions and ask for one card to be redrawn with updateStatus. Each of these
 * works on the single listSession list that binding reads by position. Every row is built as a
 * SessionViewHolder, which fills its text from a TelemetryUI and shows a shimmer while the
 * background image loads through Glide. The shimmer is hidden once that image arrives or fails,
 * and tapping a card hands its TelemetryUI to onItemClicked.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.telemetry.TelemetryType
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.capitalizeFirstLetter
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryUI
import qualaza.lamborghini.databinding.ItemTelemetryBinding
import qualaza.lamborghini.widgets.common.WidgetAppSection

/**
 * Takes the Context used for the margin conversions in binding and the callback that runs with the
 * tapped session.
 */
class TelemetryAdapter(
    private val context: Context,
    val onItemClicked: ((sessionsModelUI: TelemetryUI) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row. Positions passed to getItemViewType and onBind index straight
     * into it, so it should only change together with a notify call.
     */
    private val listSession = arrayListOf<TelemetryUI>()

    /**
     * Always inflates the same card layout and ignores viewType, so every row becomes a
     * SessionViewHolder whatever its telemetry type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SessionViewHolder(
            ItemTelemetryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each session
     * twice. The whole list is redrawn because the appended range is not reported.
     */
    fun addSessions(list: List<TelemetryUI>) {
        listSession.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Looks the session up by id and redraws only that row, which rebinds it from its current
     * data. An unknown id does nothing, and with duplicate ids only the first match is redrawn.
     */
    fun updateStatus(id: Int) {
        val index = listSession.find { it.id == id }
        if (index != null) {
            notifyItemChanged(listSession.indexOf(index))
        }
    }

    fun clearSessions() {
        listSession.clear()
        notifyDataSetChanged()
    }

    /**
     * Reports the session's telemetry type as its valueType and treats a missing type as
     * TELEMETRY_SESSION. Rows of different types are therefore pooled apart for recycling, even
     * though they share one holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return (listSession[position].telemetryType ?: TelemetryType.TELEMETRY_SESSION).valueType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder kind is left unbound, since onCreateViewHolder only creates
        // SessionViewHolder.
        when (holder) {
            is SessionViewHolder -> {
                holder.onBind(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return listSession.size
    }

    inner class SessionViewHolder(val binding: ItemTelemetryBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * Built once per holder and reapplied on each bind, so a recycled card reuses the same
         * shimmer settings.
         */
        private val drawable = Shimmer.ColorHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.8f)
            .setBaseColor(ContextCompat.getColor(itemView.context, R.color.low_grey))
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()

        fun onBind(position: Int) {
            val session = listSession[position]
            // The shimmer is shown on every bind and stays until one of the image targets below
            // reports success or failure.
            binding.shimmerLay.setShimmer(drawable)
            binding.shimmerLay.show()
            binding.tvSessionDriver.text = session.pilot
            binding.tvSessionTitle.label = "${translateKey("driving_experience_telemetries_starting_time")}: ${session.sessionDate}"
            binding.tvBestLapValue.label = session.bestLapTime
            binding.tvBestLapLabel.label = "best_lap"
            binding.tvTotalLapsValue.label = session.totalLaps
            binding.tvTotalLapsLabel.label = "total_laps_title"
            // Picks the unit key from the user's length system: METRIC gives km_h and anything
            // else gives mph_h. The key is then translated and capitalised, and the same text
            // labels both the average and the maximum speed.
            capitalizeFirstLetter(
                translateKey(
                    if (session.userLengthSystem == LengthSystem.METRIC)
                        "km_h"
                    else
                        "mph_h"
                )
            ).apply {
                binding.tvAverageSpeedLabel.label = this
                // Speed strings are parsed as decimals and cut to whole numbers, so "87.9" shows
                // as 87. An empty string shows a dash.
                binding.tvAverageSpeedValue.label = (
                    if (session.avgSpeed.isEmpty()) "-" else session.avgSpeed.toDouble().toInt()
                        .toString()
                )
                binding.tvMaxSpeedLabel.label = this
                binding.tvMaxSpeedValue.label = (
                    if (session.maxSpeed.isEmpty()) "-" else session.maxSpeed.toDouble().toInt()
                        .toString()
                )
            }
            // With a camera the data block gets a 75 left margin only. Without one it gets 40 on
            // both the left and the right. Both cases set all four margins on every bind, so a
            // recycled card never keeps the other case's margins.
            binding.clChildContainerData.layoutParams =
                (binding.clChildContainerData.layoutParams as (ConstraintLayout.LayoutParams)).apply {
                    if (session.camera) {
                        setMargins(ScreenUtils.pxToDp(75, context), 0, 0, 0)
                    } else {
                        setMargins(ScreenUtils.pxToDp(40, context), 0, ScreenUtils.pxToDp(40, context), 0)
                    }
                }
            // Camera sessions always show the video lap. Other sessions show sessionLap only when
            // it is present and non-empty, and hide the row otherwise so a recycled card does not
            // keep an old lap.
            if (session.camera) {
                binding.tvSessionLap.show()
                binding.tvSessionLap.label = "${translateKey("telemetry_session_lap")} ${session.videoLap}"
            } else {
                if (session.sessionLap.isNullOrEmpty())
                    binding.tvSessionLap.gone()
                else {
                    binding.tvSessionLap.show()
                    binding.tvSessionLap.label = "${translateKey("telemetry_session_lap")} ${session.sessionLap}"
                }
            }
            if (session.camera) {
                // Camera sessions load an animated GIF with the GIF query parameters attached. The
                // URL falls back from the GIF URL to the plain background URL and then to an empty
                // string. Results are cached on disk both as source data and as decoded resources.
                Glide.with(itemView.context).asGif().centerCrop().load(
                    GlideUrlWithQueryParameter(
                        session.backgroundImageUrlGif
                            ?: session.backgroundImageUrl
                            ?: "",
                        session.backgroundImageUrlGifParameters
                    )
                ).diskCacheStrategy(
                    DiskCacheStrategy.ALL
                ).into(object : CustomViewTarget<ImageView, GifDrawable>(binding.sivSession) {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        binding.shimmerLay.gone()
                        binding.sivSession.setImageDrawable(resource)
                        // A GifDrawable placed by a custom target does not animate until start is
                        // called.
                        resource.start()
                    }

                    // Runs when Glide clears this request, so the released GIF is no longer drawn.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        binding.sivSession.setImageDrawable(placeholder)
                    }

                    // Failure shows the fixed placeholder and also ends the shimmer, so the card
                    // never stays in its loading state.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.sivSession.setImageResource(R.drawable.image_placeholder)
                        binding.shimmerLay.gone()
                    }
                })
            } else {
                // Cards without a camera load a still image chosen by randomImageId. For example,
                // randomImageId 3 requests telemetry_without_camera_3 from the
                // TELEMETRY_WITHOUT_CAMERA widget section.
                Glide.with(itemView.context).asBitmap()
                    .load(
                        getWidgetDynamicImageUrl(
                            appSection = WidgetAppSection.TELEMETRY_WITHOUT_CAMERA,
                            "telemetry_without_camera_${session.randomImageId}"
                        )
                    )
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).into(object : CustomViewTarget<ImageView, Bitmap>(binding.sivSession) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            binding.shimmerLay.gone()
                            binding.sivSession.setImageBitmap(
                                resource
                            )
                        }

                        // As with the GIF, a failure still ends the shimmer.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.sivSession.setImageResource(R.drawable.image_placeholder)
                            binding.shimmerLay.gone()
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            binding.sivSession.setImageDrawable(placeholder)
                        }
                    })
            }
            // The listener is reset on each bind and captures that bind's session, so a recycled
            // card reports the session it now shows.
            binding.sessionCard.setOnClickListener {
                onItemClicked.invoke(session)
            }
        }
    }
}
