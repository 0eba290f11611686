/*
 * Renders a profile header with name fields, five labelled counters, and avatar and background
 * images that each start behind a shimmer placeholder. Each image setter installs its shimmer,
 * then either loads the URL through Glide as a bitmap or, for a null URL, uses a bundled fallback
 * drawable. Success, failure and the null case all end by showing layoutHeader and hiding that
 * image's shimmer. The details area has its own shimmer, which callers end through hideDetails or
 * setupShimmerDetails.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetProfileHeaderBinding

class LamboProfileHeaderWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WidgetProfileHeaderBinding =
        WidgetProfileHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Labels are looked up with translateKey once at construction; afterwards only the counter
     * values change.
     */
    init {
        binding.eventsCounter.setCounterLabel(translateKey("events_tab"))
        binding.memoriesCounter.setCounterLabel(translateKey("profile_memories"))
        binding.telemetriesCounter.setCounterLabel(translateKey("profile_telemetry"))
        binding.connectedCarsCounter.setCounterLabel(translateKey("profile_connected_car"))
        binding.boardDiariesCounter.setCounterLabel(translateKey("board_diaries_v1"))
    }

    fun setName(
        name: String,
        surname: String,
        username: String
    ) {
        binding.txtName.text = name
        binding.txtSurname.text = surname
        binding.txtUsername.text = username
    }

    /**
     * Removes the details layout together with its shimmer but leaves layoutHeader's visibility
     * unchanged. setupShimmerDetails instead keeps the details and shows the header.
     */
    fun hideDetails() {
        binding.layoutDetails.gone()
        binding.shimmerDetails.shimmerLay.stopShimmer()
        binding.shimmerDetails.shimmerLay.gone()
    }

    /**
     * The memories, connected cars and events counters stay visible at any value, including zero.
     */
    fun setMemoriesCounter(memoriesNumber: Int) {
        binding.memoriesCounter.setCounter(counter = memoriesNumber)
    }

    fun setOwnershipCounter(ownershipsNumbers: Int) {
        binding.connectedCarsCounter.setCounter(counter = ownershipsNumbers)
    }

    /**
     * The value is set first, then zero or a negative count hides the counter: 0 gives GONE, 3
     * gives VISIBLE.
     */
    fun setTelemetryCounter(telemetriesNumber: Int) {
        binding.telemetriesCounter.setCounter(counter = telemetriesNumber)
        binding.telemetriesCounter.visibility = if (telemetriesNumber > 0) VISIBLE else GONE
    }

    /**
     * Same rule as telemetry: the board diaries counter shows only for counts above zero.
     */
    fun setBoardDiariesCounter(diariesNumber: Int) {
        binding.boardDiariesCounter.setCounter(counter = diariesNumber)
        binding.boardDiariesCounter.visibility = if (diariesNumber > 0) VISIBLE else GONE
    }

    fun setEventsCounter(eventsNumber: Int) {
        binding.eventsCounter.setCounter(counter = eventsNumber)
    }

    /**
     * Bound to the avatar image itself, so it also fires while the fallback drawable is shown.
     */
    fun setOnCameraClickListener(onClickListener: () -> Unit) {
        binding.avatarImage.setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnCameraPhotoFoundClickListener(onClickListener: () -> Unit) {
        binding.imgCameraPhotoFound.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * The passed context is used only for the shimmer. The fallback drawables inside the loaders
     * use the view's own context.
     */
    fun setBackgroundProfileImage(context: Context, url: String?) {
        binding.shBackgroundImage.setShimmer(context.getLoadingShimmer())
        if (url != null) {
            loadDynamicBackgroundImageShimmer(url)
        } else {
            loadStaticBackgroundImageShimmer()
        }
    }

    /**
     * Glide.with(this) ties the request to the lifecycle of whatever hosts this view. The
     * no-argument CustomTarget requests the bitmap at its original size, and its callbacks drive
     * the view updates.
     */
    private fun loadDynamicBackgroundImageShimmer(url: String) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The header is revealed and the shimmer removed before the bitmap is placed,
                    // so the header appears as soon as this image finishes.
                    binding.layoutHeader.show()
                    binding.shBackgroundImage.gone()
                    binding.ivBackgroundImage.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed load falls back to img_no_profile_hexagons, the same drawable as a null
                // URL, so the header is still revealed.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding.layoutHeader.show()
                    binding.shBackgroundImage.gone()
                    binding.ivBackgroundImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.img_no_profile_hexagons
                        )
                    )
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    /**
     * Used when no URL is given, so the header is revealed at once with no network request.
     */
    private fun loadStaticBackgroundImageShimmer() {
        binding.layoutHeader.show()
        binding.shBackgroundImage.gone()
        binding.ivBackgroundImage.show()
        binding.ivBackgroundImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.img_no_profile_hexagons
            )
        )
    }

    /**
     * Mirrors setBackgroundProfileImage for the avatar, with img_no_profile_default as the
     * fallback. The avatar is shown explicitly on every path.
     */
    fun setProfileImage(context: Context, url: String?) {
        binding.shAvatarImage.setShimmer(context.getLoadingShimmer())
        if (url != null) {
            loadDynamicProfileImageShimmer(url)
        } else {
            loadStaticProfileImageShimmer()
        }
    }

    private fun loadDynamicProfileImageShimmer(url: String) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.layoutHeader.show()
                    binding.shAvatarImage.gone()
                    binding.avatarImage.show()
                    binding.avatarImage.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // Failure shows the default avatar drawable, so the avatar and header still appear
                // when the URL cannot be loaded.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding.layoutHeader.show()
                    binding.shAvatarImage.gone()
                    binding.avatarImage.show()
                    binding.avatarImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.img_no_profile_default
                        )
                    )
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    private fun loadStaticProfileImageShimmer() {
        binding.layoutHeader.show()
        binding.shAvatarImage.gone()
        binding.avatarImage.show()
        binding.avatarImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.img_no_profile_default
            )
        )
    }

    /**
     * Ends the details shimmer and reveals the header without touching layoutDetails, so the
     * details content stays as laid out.
     */
    fun setupShimmerDetails() {
        binding.layoutHeader.show()
        binding.shimmerDetails.shimmerLay.stopShimmer()
        binding.shimmerDetails.shimmerLay.gone()
    }
}
