/*
 * Loads a remote URL, or a thumbnail taken from a PDF Uri, through Glide, with a placeholder, an
 * error image, an optional rotation and an optional shimmer while loading. Setting resourceUrl or
 * resourcePdf clears the view's current Glide request and starts a new one. Both paths go through
 * loadImage, which adds the shared placeholder, error and disk-cache options. Attributes read in
 * init fill the drawables and flags and may start a first load.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import qualaza.lamborghini.R
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.GraphicUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.RotateTransformation

open class LamboImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Each assignment cancels this view's pending Glide load and builds a new request from the new
     * value.
     */
    var resourceUrl: String? = null
    set(value){
        field = value
        Glide.with(context).clear(this)
        loadImage(createGlideRequest())
    }

    var resourcePdf: Uri? = null
    set(value){
        field = value
        Glide.with(context).clear(this)
        // When getPdfThumbnail returns a bitmap, that bitmap is loaded. When it returns null, the
        // request falls back to resourceUrl.
        GraphicUtils.getPdfThumbnail(value, this)?.let {
            loadImage(createGlideRequest(it))
            return
        }
        loadImage(createGlideRequest())
    }

    var errorDrawable: Drawable? = null
    var loadingDrawable: Drawable? = null

    /**
     * Used by showInfiniteLoading, and by loadImage as the placeholder when useShimmerLoading is
     * on. Autostart makes the highlight run without an explicit start call.
     */
    private val shimmer = Shimmer.ColorHighlightBuilder()
        .setDuration(1800L)
        .setBaseAlpha(0.7f)
        .setHighlightAlpha(0.8f)
        .setBaseColor(ContextCompat.getColor(context, R.color.low_grey))
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()

    private val shimmerDrawable = ShimmerDrawable().apply { setShimmer(shimmer) }

    var imageRotation: Float = 0F
    private var dontAnimateGif: Boolean = false
    private var useShimmerLoading : Boolean = false

    init {
        applyAttrs(attrs)
    }


    /**
     * Bypasses resourceUrl and loadImage, so no clear, rotation, shimmer or GIF setting applies;
     * only the two drawables and full disk caching do.
     */
    fun loadImageWithParameters(url: String, parameters: String) {
        Glide.with(context)
            .load(GlideUrlWithQueryParameter(url, parameters))
            .placeholder(loadingDrawable)
            .error(errorDrawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }


    fun showInfiniteLoading() { setImageDrawable(shimmerDrawable) }

    private fun createGlideRequest() = Glide.with(context).load(resourceUrl)

    private fun createGlideRequest(bmp : Bitmap) = Glide.with(context).load(bmp)


    private fun loadImage(glideRequest: RequestBuilder<Drawable>) {
        // Shimmer is used only when it is enabled and isInternetAvailable() is true. For example,
        // enabled while offline gives loadingDrawable, and disabled always gives loadingDrawable.
        val loadingDrawableToUse =
            if (useShimmerLoading) if (context.isInternetAvailable()) shimmerDrawable else loadingDrawable
            else loadingDrawable

        var req = glideRequest
            .placeholder(loadingDrawableToUse)
            .error(errorDrawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Applied only when non-zero, so the default 0F adds no transform. imageRotation is read
        // only here, so it must be set before resourceUrl or resourcePdf to affect that load.
        if (imageRotation != 0F) req = req.transform(RotateTransformation(imageRotation))
        if (dontAnimateGif) req = req.dontAnimate()
        req.into(this)
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        // Views built in code without attributes keep the defaults: null drawables and both flags
        // false.
        if (attributeSet == null) return
        with(context.obtainStyledAttributes(attributeSet, R.styleable.LamboImageView)) {
            errorDrawable = getDrawable(1)
            loadingDrawable = getDrawable(2)
            getString(4)
                ?.takeIf { it.isNotEmpty() }
                ?.let { resourceUrl = getString(4) }
            getString(3)
                ?.takeIf {it.isNotEmpty() }
                ?.let { resourcePdf = Uri.parse(getString(3)) }
            dontAnimateGif = getBoolean(0,false)
            useShimmerLoading = getBoolean(5,false)
            recycle()
        }
    }

}
