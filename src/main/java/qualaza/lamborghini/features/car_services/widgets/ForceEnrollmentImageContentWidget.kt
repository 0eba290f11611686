/*
 * Fills a forced enrollment content card with a title, a description and an image. setContentImage
 * starts a loading shimmer, then either downloads the image from a url with Glide or, when there
 * is no url, shows the fallback drawable at once. In each of the three outcomes (a loaded bitmap,
 * a failed download or no url), the shimmer is hidden and the image view is shown. The fallback
 * drawable stands in whenever there is no bitmap.
 */
package qualaza.lamborghini.features.car_services.widgets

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
import qualaza.lamborghini.databinding.WidgetForceEnrollmentImageContentBinding
import timber.log.Timber

class ForceEnrollmentImageContentWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetForceEnrollmentImageContentBinding =
        WidgetForceEnrollmentImageContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContentTitle(title: String) {
        binding.tvContentTitle.label = title
    }

    fun setContentDescription(descr: String) {
        binding.tvContentDescription.label = descr
    }

    /**
     * Set the Image content view
     * @param context A context
     * @param url A dynamic url (if exists) for the drawable
     * @param errorDrawable A drawable in case that the image couldn't be downloaded (if a url exists) or the backup static one
     */
    fun setContentImage(context: Context, url: String?, errorDrawable: Int = R.drawable.image_placeholder) {
        // The shimmer is set before loading so that it is what the user sees until one of the load
        // paths hides it.
        binding.shContentImage.setShimmer(context.getLoadingShimmer())

        Timber.i("--- Content Image $url")

        // Only a null url takes the static path; an empty or broken url still goes to Glide and
        // ends in the fallback drawable if the load fails.
        url?.let {
            loadDynamicContentImage(url, errorDrawable)
        } ?: run {
            loadStaticContentImage(errorDrawable)
        }
    }

    private fun loadDynamicContentImage(url: String, errorDrawable: Int) {
        // Glide.with(this) ties the request to this view. A CustomTarget is used instead of
        // loading straight into the image view so that shimmer and image visibility can be
        // switched when the result arrives.
        Glide
            .with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.run {
                        shContentImage.gone()
                        ivContentImage.show()

                        ivContentImage.setImageBitmap(resource)
                    }
                }

                // Glide's own error drawable argument is ignored; the resource id passed to
                // setContentImage is shown instead.
                override fun onLoadFailed(errorDrawable2: Drawable?) {
                    binding.run {
                        shContentImage.gone()
                        ivContentImage.show()

                        ivContentImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@ForceEnrollmentImageContentWidget.context,
                                errorDrawable
                            )
                        )
                    }
                    super.onLoadFailed(
                        ContextCompat.getDrawable(
                            this@ForceEnrollmentImageContentWidget.context,
                            errorDrawable
                        )
                    )
                }

                // Glide calls this when the request is cleared, after which the bitmap may be
                // reused, so the image view must stop holding it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.ivContentImage.setImageDrawable(placeholder)
                }

            })
    }

    private fun loadStaticContentImage(errorDrawable: Int) {
        binding.run {
            shContentImage.gone()
            ivContentImage.show()

            ivContentImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    errorDrawable
                )
            )
        }
    }

}
