/*
 * Builds the navigation actions that leave the media gallery screen. The filter action carries no
 * arguments. The detail action packs an array of gallery items and an id string into a Bundle that
 * is read when navigation takes place.
 */
package qualaza.lamborghini.features.media_gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent

/**
 * Generated code by SafeArgs
 */
public class MediaGalleryFragmentDirections private constructor() {
  /**
   * Holds the detail arguments until the navigation component asks for actionId and arguments.
   */
  private data class ActionMediaGalleryFragmentToMediaGalleryDetailFragment(
    public val images: Array<MediaGalleryContent>,
    public val idImages: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_mediaGalleryFragment_to_mediaGalleryDetailFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        // The array is cast to Parcelable so it can be stored under "images"; the receiving side
        // has to read the same keys.
        result.putParcelableArray("images", this.images as Array<Parcelable>)
        result.putString("idImages", this.idImages)
        return result
      }
  }

  public companion object {
    public fun actionMediaGalleryFragmentToMediaGalleryFilterData(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mediaGalleryFragment_to_mediaGalleryFilterData)

    public
        fun actionMediaGalleryFragmentToMediaGalleryDetailFragment(images: Array<MediaGalleryContent>,
        idImages: String): NavDirections = ActionMediaGalleryFragmentToMediaGalleryDetailFragment(images,
        idImages)
  }
}
