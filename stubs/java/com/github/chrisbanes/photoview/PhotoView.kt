// Stand-in for com.github.chrisbanes.photoview.PhotoView (a zoomable ImageView; no registry serves
// the library): an ImageView with the one member its caller (older generation's memories
// GalleryAdapter) reads, the displayed drawable's rectangle in view coordinates. No zoom gestures.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The drawable's bounds mapped through the image matrix; empty when there is no drawable. */
    val displayRect: RectF
        get() {
            val d = drawable ?: return RectF()
            val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            imageMatrix.mapRect(rect)
            rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
            return rect
        }
}
