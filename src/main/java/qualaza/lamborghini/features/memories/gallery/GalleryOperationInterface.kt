package qualaza.lamborghini.features.memories.gallery

import android.net.Uri

/**
 * Callback interface for image operations
 */
interface GalleryOperationInterface {
    /**
     * Called to upload a photo
     */
    fun uploadPhoto(imageUri: Uri?, imageName: String)

    /**
     * Called to delete an image.
     */
    fun deleteImage(image: String)


    /**
     * Called to edit an image.
     */
    fun editImage(imageUri: Uri?, url: String)
}
