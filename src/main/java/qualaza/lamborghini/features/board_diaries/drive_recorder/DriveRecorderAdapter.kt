/*
 * Shows a list of VideoDriveRec items in a RecyclerView, each row being either a fixed header or a
 * video card with an animated GIF preview. updateAdapter replaces the backing list and triggers a
 * full rebind. getItemViewType reads each item's driveRecType, and both onCreateViewHolder and
 * onBindViewHolder use that value to pick the matching holder. The video holder runs a shimmer
 * until Glide delivers the GIF or fails, then hides the shimmer and shows the overlay icons.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.getUrlParams
import qualaza.lamborghini.core.utils.getUrlWithoutParams
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemTelemetryHeaderBinding
import qualaza.lamborghini.databinding.ItemVideoDriverRecListBinding
import com.bumptech.glide.Glide

/**
 * onItemClicked receives the VideoDriveRec bound to the tapped row.
 */
class DriveRecorderAdapter(private val onItemClicked: (VideoDriveRec) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter positions index this list directly, so its contents must match what RecyclerView was
     * last notified about.
     */
    val list = arrayListOf<VideoDriveRec>()
    var lengthSystem: LengthSystem = LengthSystem.METRIC

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any viewType other than HEADER inflates the video layout, including any other
        // DriveRecorderType value.
        return if (viewType == DriveRecorderType.HEADER.valueType) {
            val itemBinding = ItemTelemetryHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            HeaderSessionViewHolder(itemBinding)
        } else {
            val itemBinding = ItemVideoDriverRecListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            DriveRecorderViewHolder(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is derived again from the position, so the casts hold only while this mapping
        // agrees with onCreateViewHolder.
        if (getItemViewType(position) == DriveRecorderType.HEADER.valueType) {
            (holder as HeaderSessionViewHolder).onBind()
        } else {
            (holder as DriveRecorderViewHolder).bind(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapter(newList: List<VideoDriveRec>) {
        // The elements of newList are copied into the adapter's own list, so later changes to the
        // caller's list do not reach it.
        list.clear()
        list.addAll(newList)
        // There is no diffing, so every visible row is rebound on each update.
        notifyDataSetChanged()
    }

    inner class DriveRecorderViewHolder(val binding: ItemVideoDriverRecListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // A new shimmer is built on every bind, with an 1800 ms sweep, base alpha 0.7 and
            // highlight alpha 0.8.
            val builder = Shimmer.ColorHighlightBuilder()
            builder.setDuration(1800)
                .setBaseAlpha(0.7f).setHighlightAlpha(0.8f)
                .setBaseColor(ContextCompat.getColor(itemView.context, R.color.low_grey))

            val shimmer = builder
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setAutoStart(true)
                .build()

            binding.shimmerLay.setShimmer(shimmer)

            // The click listener captures this model, so a tap delivers the item that was bound at
            // this point.
            val model = list[position]

            binding.root.setOnClickListener {
                onItemClicked.invoke(model)
            }

            // duration is divided by 1000 before formatting, so 125000 becomes 125 seconds; the
            // result replaces the *time* placeholder in the translated text.
            if (model.duration != null) {
                binding.txtDuration.text = translateKey("duration_drive_rec").replace(
                    "*time*",
                    DateUtils.secondsToTime((model.duration!!.toLong() / 1000))
                )
                binding.txtDuration.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the view's space, so rows with and without a duration keep the
                // same layout.
                binding.txtDuration.visibility = View.INVISIBLE
            }
            binding.txtDate.apply {
                text = DateUtils.parseDriveRecorderFormatDate(model.time)
                show()
            }


            // Prefer the widgets GIF, falling back to the plain GIF when it is empty
            val gifUrlLink =
                (model.gifWidgetsUrl.takeUnless { it.isNullOrEmpty() } ?: model.gifUrl)
                    .getUrlWithoutParams()?.let {
                        // The chosen URL is split into its base and its query parameters, and both
                        // are passed to GlideUrlWithQueryParameter. If getUrlWithoutParams returns
                        // null, gifUrlLink stays null and is handed to Glide unchanged.
                        GlideUrlWithQueryParameter(
                            it,
                            (model.gifWidgetsUrl.takeUnless { it.isNullOrEmpty() } ?: model.gifUrl).getUrlParams()
                        )
                    }

            // DiskCacheStrategy.ALL keeps both the original download and the decoded resource on
            // disk.
            Glide.with(itemView.context)
                .asGif()
                .load(gifUrlLink)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomViewTarget<ImageView, GifDrawable>(binding.ivVideoRec) {
                    // On failure, the row shows the static placeholder and uses the same overlay
                    // state as a successful load, so the shimmer never keeps running.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.ivVideoRec.setImageResource(R.drawable.image_placeholder)
                        binding.shimmerLay.gone()
                        binding.ivShape.show()
                        binding.ivPlayAudio.show()
                    }

                    // Glide calls this when the request is cleared, for example when the holder is
                    // recycled, so the old GIF is not left showing.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        binding.ivVideoRec.setImageDrawable(placeholder)
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        binding.shimmerLay.gone()
                        binding.ivShape.show()
                        binding.ivPlayAudio.show()
                        binding.ivVideoRec.show()
                        // A custom target gets no automatic handling, so the drawable is set here
                        // and its animation is started explicitly.
                        binding.ivVideoRec.setImageDrawable(resource)
                        resource.start()
                    }
                })
        }
    }

    /**
     * The header ignores item data and always applies the same colors, label keys and padding.
     */
    inner class HeaderSessionViewHolder(val binding: ItemTelemetryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind() {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
            binding.tvTelemetryHeaderTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.white
                )
            )
          binding.tvTelemetryHeaderTitle.label = "breathtaking_moments"
            binding.tvTelemetryHeaderSubtitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.white
                )
            )
            binding.tvTelemetryHeaderSubtitle.label = "breathtaking_moments_subtitle"
            // setPadding takes left, top, right and bottom, so only the right and bottom edges get
            // the space_24 dimension.
            binding.tvTelemetryHeaderSubtitle.setPadding(
                0,0,
                binding.root.context.resources.getDimension(R.dimen.space_24).toInt(),
                binding.root.context.resources.getDimension(R.dimen.space_24).toInt()
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item whose driveRecType is null is shown as a video row.
        return (list[position].driveRecType ?: DriveRecorderType.DRIVE_REC_VIDEO).valueType
    }

}
