/*
 * Shows a horizontal strip of drive-recorder video cards, each with a date, a duration and an
 * animated GIF preview loaded through Glide. setVideoRec installs a new layout manager and adapter
 * for every list it is given. The inner adapter reads isFromDashboard each time it counts items,
 * so the flag should be set before setVideoRec to cap the strip at three cards. Each view holder
 * shows a shimmer until the GIF target's callbacks hide it and reveal the overlay icons, whether
 * the load succeeds or fails.
 */
package qualaza.lamborghini.features.board_diaries.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.getUrlParams
import qualaza.lamborghini.core.utils.getUrlWithoutParams
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemVideoDriverRecBinding
import qualaza.lamborghini.databinding.WidgetVideoDriverRecorderBinding
import com.bumptech.glide.Glide

class VideoDriverRecWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private val binding = WidgetVideoDriverRecorderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter reads this flag when it counts items, and true limits the strip to the first
     * three videos.
     */
    var isFromDashboard: Boolean =false

    fun hexagonBackground(appear: Boolean) {
        if (appear) binding.hexagons.show() else binding.hexagons.gone()
    }

    fun setZeroBottomMargin() {
       (binding.rvVideosRec.layoutParams as? LayoutParams)?.apply {
           bottomMargin = 0
           binding.rvVideosRec.layoutParams = this
       }
    }

    fun setVideoRec(listVideo: List<VideoDriveRec>, onVideoClicked: (VideoDriveRec) -> Unit) {
        // Every call replaces both the layout manager and the adapter, so the previous list and
        // click callback are dropped rather than updated.
        binding.rvVideosRec.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvVideosRec.adapter = VideoDriveRecAdapter(listVideo, onVideoClicked)
    }


    inner class VideoDriveRecAdapter(
        private val listVideo: List<VideoDriveRec>,
        private val onItemClicked: (VideoDriveRec) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemVideoDriverRecBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VideoRecViewHolder(binding)
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // With more than one video, the first and last cards are space_200 wide and the middle
            // ones space_178. itemCount is the capped count, so five videos on the dashboard give
            // three cards: positions 0 and 2 are wide and position 1 is narrow. A single video
            // keeps the width set in its item layout.
            if (listVideo.size > 1) {
                val currentParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                currentParams.width = when (position) {
                    0, itemCount - 1 -> context.resources.getDimension(R.dimen.space_200).toInt()
                    else -> context.resources.getDimension(R.dimen.space_178).toInt()
                }
            }
            (holder as VideoRecViewHolder).bind(position)
        }

        override fun getItemCount(): Int {

            // The cap means five videos give three items, while two videos still give two.
            return if (isFromDashboard) {
                listVideo.size.coerceAtMost(3)
            } else {
                listVideo.size
            }
        }

        inner class VideoRecViewHolder(val binding: ItemVideoDriverRecBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {


                // A new Shimmer is built on every bind, and auto-start begins the 1.8 second
                // left-to-right sweep as soon as it is set on the layout.
                val shimmer: Shimmer = Shimmer.ColorHighlightBuilder().setDuration(1800L)
                    .setBaseAlpha(0.7f).setHighlightAlpha(0.8f)
                    .setBaseColor(ContextCompat.getColor(itemView.context, R.color.low_grey))
                    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT).setAutoStart(true)
                    .build()

                binding.shimmerLay.setShimmer(shimmer)


                val video = listVideo[position]

                // A lone card gets wider side padding (space_20) on its two texts than a card in a
                // longer list (space_8).
                val paddingInPixels = binding.root.context.resources.getDimensionPixelSize(
                    if (listVideo.size == 1) R.dimen.space_20 else R.dimen.space_8
                )

                with(binding){

                    tvVideoDriverDate.setPadding(paddingInPixels, 0, paddingInPixels, 0)
                    tvVideoDriverDuration.setPadding(paddingInPixels, 0, paddingInPixels, 0)

                    tvVideoDriverDate.text = DateUtils.parseDriveRecorderFormatDate(video.time)
                    // Duration is in milliseconds and is divided by 1000 before formatting. When
                    // it is null the text is still built from a null value, but the next line
                    // makes the view INVISIBLE, which keeps its space in the layout.
                    tvVideoDriverDuration.text = "duration_drive_rec".translateKey()
                        .replace("*time*", DateUtils.secondsToTime(video.duration?.div(1000)))

                    tvVideoDriverDuration.visibility = if (video.duration != null) View.VISIBLE else View.INVISIBLE

                    root.setOnClickListener {
                        onItemClicked(video)
                    }



                    // An empty or missing widget gif url falls back to the regular gif url
                    val gifUrlToUse = video.gifWidgetsUrl?.ifEmpty { video.gifUrl } ?: video.gifUrl

                    // Any url without a base part leaves the request null.
                    val urlWithoutParams = gifUrlToUse.getUrlWithoutParams()
                    val request = if (urlWithoutParams != null) {
                        val params = gifUrlToUse.getUrlParams()
                        GlideUrlWithQueryParameter(urlWithoutParams, params)
                    } else {
                        null
                    }

                    // DiskCacheStrategy.ALL stores the fetched data and the decoded result on
                    // disk. The custom target replaces Glide's default view handling so that the
                    // shimmer and the overlay icons can be switched for each outcome.
                    Glide.with(itemView.context).asGif().load(request)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(object : CustomViewTarget<ImageView, GifDrawable>(ivVideoRec) {
                            override fun onLoadFailed(placeholder: Drawable?) {
                                // A failed load shows a static placeholder, and still hides the
                                // shimmer and shows the shape and play icons, so the card is laid
                                // out like a loaded one.
                                ivVideoRec.setImageResource(R.drawable.image_placeholder)
                                shimmerLay.gone()
                                ivShape.show()
                                ivPlayAudio.show()
                            }


                            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                                shimmerLay.gone()
                                ivShape.show()
                                ivPlayAudio.show()
                                ivVideoRec.show()
                                ivVideoRec.setImageDrawable(resource)
                                // The animation only begins when start() is called, which this
                                // custom target has to do itself after setting the drawable.
                                resource.start()
                            }

                            // A cleared load takes its GIF off the image view, as Glide may reuse it.
                            override fun onResourceCleared(placeholder: Drawable?) {
                                ivVideoRec.setImageDrawable(placeholder)
                            }

                        })
                }

            }
        }
    }
}
