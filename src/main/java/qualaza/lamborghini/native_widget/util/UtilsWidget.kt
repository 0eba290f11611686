/*
 * Loads a remote image through Glide into one view of a widget's RemoteViews, and formats the
 * current time. The request is built step by step: placeholder, optional rotation, and optional
 * crop with rounded corners for list items. It then goes to a custom AppWidgetTarget, whose
 * onResourceReady may crop or shrink the bitmap before the base target sets it into the
 * RemoteViews and updates the widget.
 */
package qualaza.lamborghini.native_widget.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.RotateTransformation
import java.util.Calendar

fun loadImageWithGlide(
    context: Context,
    remoteView: RemoteViews,
    appWidgetId: Int,
    idView: Int,
    image: String,
    loadImageNews: Boolean = false,
    loadCarModelLogo: Boolean = false,
    cutImage: Boolean = false,
    carFinderMedium: Boolean = false,
    imageRotation: Float = 0F,
    loadImageFromList: Boolean = false
) {

    // Glide is bound to the application context, since widget code has no Activity or Fragment
    // lifecycle to attach to.
    val appContext = context.applicationContext
    // Wraps the single id in an array to fit the target's vararg widget-id parameter.
    val appWidgetManager = appWidgetId.let { intArrayOf(it) }

    val target = object : AppWidgetTarget(appContext, idView, remoteView, *appWidgetManager) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Crop a region starting left of the horizontal center and below the top edge
            val bmp = if (cutImage) {
                val heightProportion = if (carFinderMedium) 30 else 60
                val widthProportion = if (carFinderMedium) 94 else 53
                // Example: a 400-wide bitmap with carFinderMedium false starts at x 147 and y 60,
                // keeping a 253-wide strip that runs to the right edge.
                val startWidth = (resource.width / 2) - widthProportion
                try {
                    Bitmap.createBitmap(
                        resource,
                        startWidth,
                        heightProportion,
                        resource.width - startWidth,
                        resource.height - heightProportion
                    )
                } catch (e: Exception) {
                    // If the bitmap is too small for these offsets, for example when startWidth
                    // falls below zero, createBitmap throws and the uncropped bitmap is used.
                    resource
                }
            } else {
                resource
            }
            // Both scaled copies are made from the uncropped bitmap on every load; a 400x300 image
            // gives 200x150 here and 100x75 for the logo.
            val imageNews = Bitmap.createScaledBitmap(
                resource, resource.width / 2, resource.height / 2, true
            )
            val carModelLogo = Bitmap.createScaledBitmap(
                resource, resource.width / 4, resource.height / 4, true
            )

            // When several flags are set, news beats logo and logo beats the cropped result.
            val resourceImg = when {
                loadImageNews -> {
                    imageNews
                }

                loadCarModelLogo -> {
                    carModelLogo
                }

                else -> {
                    bmp
                }
            }
            super.onResourceReady(resourceImg, transition)
        }
    }

    // This placeholder request runs alongside the main request below, which still starts with the
    // empty string.
    if (image.isEmpty() && loadImageFromList) {
        Glide.with(context.applicationContext).asBitmap()
            .load(R.drawable.image_placeholder)
            .transform(
                CenterCrop(),
                RoundedCorners(30)
            )
            .into(AppWidgetTarget(appContext, idView, remoteView, *intArrayOf(appWidgetId)))
    }
    var glideRequest = Glide.with(context.applicationContext).asBitmap()
        .placeholder(R.drawable.image_placeholder)
        .error(R.drawable.image_placeholder)
        .load(image)
    if (imageRotation != 0F) {
        glideRequest = glideRequest.transform(
            RotateTransformation(
                imageRotation
            )
        )
    }
    // The list branch restates the rotation inside its combined transform, because a later
    // transform call in Glide replaces the earlier one instead of adding to it.
    if (loadImageFromList) {
        glideRequest = if (imageRotation != 0F) {
            glideRequest.transform(RotateTransformation(imageRotation), CenterCrop(), RoundedCorners(30))
        } else {
            glideRequest.transform(CenterCrop(), RoundedCorners(30))
        }
    }
    glideRequest.into(target)
}

/**
 * Uses the device's default time zone, with a 24-hour unpadded hour and zero-padded minutes,
 * giving for example 9:05 or 14:30.
 */
fun getHoursAndMinutes(): String {
    val now = Calendar.getInstance()
    val minute = now[Calendar.MINUTE]
    return "${now[Calendar.HOUR_OF_DAY]}:${if (minute < 10) "0$minute" else "$minute"}"
}
