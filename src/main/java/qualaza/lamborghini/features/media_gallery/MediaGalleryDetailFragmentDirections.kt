/*
 * Builds the navigation action from the media gallery detail screen to its share screen and packs
 * url, name, isVideo and videoUrl into an argument Bundle. The action class is private, so callers
 * go through the companion factory and see only NavDirections.
 */
package qualaza.lamborghini.features.media_gallery

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

public class MediaGalleryDetailFragmentDirections private constructor() {
    private data class ActionMediaGalleryDetailFragmentToMediaGalleryShareFragment(
        public val url: String,
        public val name: String?,
        public val isVideo: Boolean = false,
        public val videoUrl: String? = null,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_mediaGalleryDetailFragment_to_mediaGalleryShareFragment

        /**
         * A new Bundle is built on every read; name and videoUrl may be null and are stored as
         * null strings, while isVideo defaults to false.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putBoolean("isVideo", this.isVideo)
                result.putString("name", this.name)
                result.putString("videoUrl", this.videoUrl)
                return result
            }
    }

    public companion object {
        public fun actionMediaGalleryDetailFragmentToMediaGalleryShareFragment(
            url: String,
            name: String?,
            isVideo: Boolean = false,
            videoUrl: String? = null,
        ): NavDirections =
            ActionMediaGalleryDetailFragmentToMediaGalleryShareFragment(url, name, isVideo, videoUrl)
    }
}
