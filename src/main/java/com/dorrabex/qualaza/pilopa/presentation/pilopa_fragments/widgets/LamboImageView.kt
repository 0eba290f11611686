/*
 * An image view that loads pictures through Glide with optional placeholder, error image, rotation
 * and shimmer effect. Setting resourceUrl clears the view's pending Glide request and calls
 * loadImage, which builds the request step by step: the placeholder, the error drawable, full disk
 * caching, an optional rotation and optionally no GIF animation. loadImageWithParameters is a
 * separate path that sends a GlideUrlWithQueryParameter with only a placeholder, an error image
 * and caching. Setting resourcePdf stores the Uri and clears the view without loading anything.
 * showInfiniteLoading shows the shared shimmer drawable directly.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver.Companion.isInternetAvailable
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.GlideUrlWithQueryParameter

open class LamboImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so anything called
     * here runs before shimmer, shimmerDrawable and the fields below are set.
     */
    init {
        initCustomAttributes(attrs)
    }

    private val shimmer = Shimmer.ColorHighlightBuilder()
        .setDuration(1800) // how long the shimering animation takes to do one full sweep
        .setBaseAlpha(0.7f) //the alpha of the underlying children
        .setHighlightAlpha(0.8f) // the shimmer alpha amount
        .setBaseColor(ContextCompat.getColor(this.context, R.color.low_grey))
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()

    /**
     * One drawable is shared by showInfiniteLoading and the shimmer placeholder in loadImage.
     */
    private val shimmerDrawable = ShimmerDrawable().apply { setShimmer(shimmer) }

    /**
     * These drawables are read when a request is built, so they must be set before resourceUrl or
     * loadImageWithParameters for that load to use them.
     */
    var errorDrawable: Drawable? = null
    var loadingDrawable: Drawable? = null
    /**
     * A value of 0 skips the rotation step in loadImage entirely.
     */
    var imageRotation: Float = 0F

    private var useShimmerLoading = false

    fun loadImageWithParameters(
        url: String,
        parameters: String
    ) {
        // The URL and its query string are passed separately inside GlideUrlWithQueryParameter;
        // this path ignores imageRotation, useShimmerLoading and dontAnimateGif.
        Glide.with(this.context)
            .load(
                GlideUrlWithQueryParameter(
                    baseUrl = url,
                    parametersString = parameters,
                )
            )
            .placeholder(loadingDrawable)
            .error(errorDrawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }

    var resourceUrl: String? = null
        set(value) {
            field = value
            // Clearing first cancels the earlier request, so a slow result for the old URL cannot
            // overwrite the new one.
            Glide.with(this.context).clear(this)
            loadImage()
        }


    var resourcePdf: Uri? = null
        set(value) {
            field = value
            Glide.with(this.context).clear(this)
        }

    private var dontAnimateGif = false

    /**
     * The shimmer stays until another image or request replaces the drawable.
     */
    fun showInfiniteLoading() {
        setImageDrawable(shimmerDrawable)
    }

    private fun loadImage() {
        val content = Glide.with(this.context)
            .load(resourceUrl)
        // Connectivity is checked when the request is built: offline, the plain loadingDrawable is
        // used even when shimmer is enabled.
        val request = if (useShimmerLoading) {
            content.placeholder(if (this.context.isInternetAvailable()) shimmerDrawable else loadingDrawable)
        } else {
            content.placeholder(loadingDrawable)
        }
        val transform = request.error(errorDrawable).diskCacheStrategy(DiskCacheStrategy.ALL)

        // A non-zero value such as 90F adds RotateTransformation(90F) to the request.
        val transformDigits = if (imageRotation != 0F) {
            transform.transform(RotateTransformation(imageRotation))
        } else transform

        val animateGif = if (dontAnimateGif) {
            transformDigits.dontAnimate()
        } else transformDigits
        animateGif.into(this)
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        // Without XML attributes every field keeps its default value.
        attributeSet ?: return
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.LamboImageView)

        errorDrawable = typedArray.getDrawable(R.styleable.LamboImageView_errorDrawable)
        loadingDrawable = typedArray.getDrawable(R.styleable.LamboImageView_loadingDrawable)

        when {
            // Assigning through the setter starts a load at once, using the drawables just read
            // and whatever flags are set at that moment.
            !typedArray.getString(R.styleable.LamboImageView_resourceUrl).isNullOrEmpty() -> {
                resourceUrl = typedArray.getString(R.styleable.LamboImageView_resourceUrl)
            }
        }
        when {
            !typedArray.getString(R.styleable.LamboImageView_resourcePdf).isNullOrEmpty() -> {
                resourcePdf = Uri.parse(typedArray.getString(R.styleable.LamboImageView_resourcePdf))
            }
        }


        dontAnimateGif = typedArray.getBoolean(R.styleable.LamboImageView_dontAnimateGif, false)
        useShimmerLoading =
            typedArray.getBoolean(R.styleable.LamboImageView_useShimmerLoading, false)

        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        typedArray.recycle()
    }

    private fun initCustomAttributes(attributeSet: AttributeSet?) {
    }
}
