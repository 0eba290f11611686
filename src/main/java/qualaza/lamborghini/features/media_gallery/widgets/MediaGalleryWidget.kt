/*
 * Compound view that inflates WidgetMediaGalleryBinding into itself and forwards taps on the
 * add-photo area to a listener set by the host. Both setters return the widget so they can be
 * chained. A tap before the add-photo listener is set does nothing, because of the null-safe
 * invoke.
 */
package qualaza.lamborghini.features.media_gallery.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetMediaGalleryBinding

class MediaGalleryWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var onAddPhotosClickListener: (() -> Unit)? = null
    private var onNavigateToGalleryPageListener: (() -> Unit)? = null
    private val binding = WidgetMediaGalleryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.addPhotoLayout.setOnClickListener {
            onAddPhotosClickListener?.invoke()
        }
    }

    fun setOnAddPhotosClickListener(listener: () -> Unit): MediaGalleryWidget {
        onAddPhotosClickListener = listener
        return this
    }

    fun setOnNavigateToGalleryPageListener(listener: () -> Unit): MediaGalleryWidget {
        onNavigateToGalleryPageListener = listener
        return this
    }


}
