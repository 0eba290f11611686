/*
 * Lays out a gallery tile with three image slots (top, bottom left, bottom right) and a photo
 * count badge, filled from a NewsGalleryUI. setupView stores the non-null image URLs and the
 * add-photo flag, then calls showPhotos. showPhotos picks which slots show images and which are
 * hidden, and in add-photo mode which slot is swapped for an inflated add-image placeholder. The
 * swap removes a slot view from galleryLayout and inserts the placeholder at the same index with
 * the same layout params; hidePlaceholder reverses it, finding the placeholder only through
 * PLACEHOLDER_ID. Tapping the placeholder calls showImagePicturePicture, while taps on the slots
 * go to the callback passed to setupView.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsGalleryUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetGalleryItemBinding
import qualaza.lamborghini.features.memories.gallery.GalleryImage

/**
 * Id given to the inflated placeholder so hidePlaceholder can find it again; findViewById returns
 * the first match, so another child of galleryLayout with this id would be picked instead.
 */
private const val PLACEHOLDER_ID = 982

class GalleryWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: WidgetGalleryItemBinding =
        WidgetGalleryItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read by showPhotos and showPlaceholder, so setupView assigns it before showPhotos runs.
     */
    private var addPhotoEnabled = false
    private var numberOfPhotos = 0
    private var photoToShow= mutableListOf<String>()
    /**
     * Invoked when the add-image placeholder is tapped; while null, the tap does nothing.
     */
    var showImagePicturePicture: (() -> Unit)? = null

    fun setupView(
        newsGalleryUI: NewsGalleryUI,
        addPhoto: Boolean,
        adapterOnClick: (List<GalleryImage>, View, Int) -> Unit
    ) {
        // Entries without an imageUrl are dropped here, while galleryImages keeps them and is the
        // list the tap callback receives.
        val photoUrl = newsGalleryUI.galleryImages?.mapNotNull { it.imageUrl }
        val galleryImages = newsGalleryUI.galleryImages ?: emptyList()

        // The height is only overridden in add-photo mode, with a separate dimension for an empty
        // gallery.
        if (addPhoto) {
            binding.galleryLayout.apply {
                val params = binding.galleryLayout.layoutParams
                params.height = this@GalleryWidgetView.resources.getDimension(
                    if (galleryImages.isEmpty()) R.dimen.gallery_module_height_empty else R.dimen.gallery_module_height
                ).toInt()
                layoutParams = params
            }
        }

        addPhotoEnabled = addPhoto
        // When galleryImages is null, photoToShow is not cleared, so the previous list and count
        // are shown again.
        photoUrl?.let {
            photoToShow.clear()
            photoToShow.addAll(it)
            numberOfPhotos = photoToShow.size
        }

        showPhotos(photoToShow)

        // Listeners are replaced on each call, and each slot passes its fixed index whether or not
        // that slot currently shows an image.
        binding.topImage.setOnClickListener { view ->
            adapterOnClick(galleryImages, view, 0) // top image
        }

        binding.bottomImageLeft.setOnClickListener { view ->
            adapterOnClick(galleryImages, view, 1) // bottom left image
        }

        binding.bottomImageRight.setOnClickListener { view ->
            adapterOnClick(galleryImages, view, 2) // bottom right image
        }

        if (addPhoto) {
            binding.galleryText.label = "my_gallery"
            binding.galleryText.visibility = View.VISIBLE
        }

        setViewColor(newsGalleryUI)
    }

    /**
     * The count text is always the full list size, but the badge is only made visible for more
     * than three photos.
     */
    private fun showPhotos(photos: List<String>?) {
        photos?.let {
            binding.tvNumberOfImages.text = photos.size.toString()
            when (photos.size) {
                0 -> {
                    binding.bottomImageLeft.visibility = View.GONE
                    binding.bottomImageRight.visibility = View.GONE
                    // placeholder
                    if (addPhotoEnabled) {
                        hidePlaceholder(binding.bottomImageRight)
                        hidePlaceholder(binding.bottomImageLeft)
                        showPlaceholder(binding.topImage)
                    }
                    hidePhotoIndicator()
                }
                1 -> {
                    binding.bottomImageRight.visibility = View.GONE
                    // With one photo in add-photo mode, the placeholder sits in the bottom-left
                    // slot below the image on top.
                    if (addPhotoEnabled) {
                        binding.bottomImageLeft.visibility = View.VISIBLE
                        hidePlaceholder(binding.topImage)
                        hidePlaceholder(binding.bottomImageRight)
                        showPlaceholder(binding.bottomImageLeft)
                        binding.galleryText.visibility = View.VISIBLE
                    }
                    else binding.bottomImageLeft.visibility = View.GONE
                    hidePhotoIndicator()
                    binding.topImage.resourceUrl = photos[0]
                }
                2 -> {
                    binding.bottomImageLeft.visibility = View.VISIBLE
                    // Two photos fill the top and bottom-left slots, and the placeholder takes
                    // bottom right.
                    if (addPhotoEnabled) {
                        binding.galleryText.visibility = View.VISIBLE
                        binding.bottomImageRight.visibility = View.VISIBLE
                        hidePlaceholder(binding.topImage)
                        hidePlaceholder(binding.bottomImageLeft)
                        showPlaceholder(binding.bottomImageRight)
                    }
                    else binding.bottomImageRight.visibility = View.GONE
                    hidePhotoIndicator()
                    binding.topImage.resourceUrl = photos[0]
                    binding.bottomImageLeft.resourceUrl = photos[1]
                }
                else -> {
                    binding.bottomImageLeft.visibility = View.VISIBLE
                    binding.bottomImageRight.visibility = View.VISIBLE
                    // Example: three photos with add-photo on show photos[0] and photos[1] with
                    // the placeholder at bottom right, so photos[2] is not displayed; the badge
                    // stays hidden because 3 is not above 3.
                    if (addPhotoEnabled) {
                        binding.galleryText.visibility = View.VISIBLE
                        hidePlaceholder(binding.topImage)
                        hidePlaceholder(binding.bottomImageLeft)
                        showPlaceholder(binding.bottomImageRight)
                    }
                    else {
                        binding.bottomImageRight.resourceUrl = photos[2]
                        // Without add-photo, all three slots hold photos and the badge is
                        // re-anchored to the gallery's bottom end.
                        movePhotoIndicator()
                    }
                    binding.topImage.resourceUrl = photos[0]
                    binding.bottomImageLeft.resourceUrl = photos[1]
                    // Example: five photos without add-photo fill all three slots and show the
                    // badge with the text 5.
                    if (photos.size > 3) showPhotoIndicator() else hidePhotoIndicator()
                }
            }
        }
    }

    private fun showPhotoIndicator() {
        binding.tvNumberOfImages.visibility = View.VISIBLE
        binding.photoNumberBg.visibility = View.VISIBLE
        binding.photoNumberIcon.visibility = View.VISIBLE
    }

    private fun hidePhotoIndicator() {
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        binding.tvNumberOfImages.visibility = View.INVISIBLE
        binding.photoNumberBg.visibility = View.INVISIBLE
        binding.photoNumberIcon.visibility = View.INVISIBLE
    }

    private fun movePhotoIndicator() {
        val constraintLayoutParams =
            binding.photoNumberIcon.layoutParams as LayoutParams

        // Clears the old bottom and end anchors and applies the params, then anchors the badge to
        // the bottom and end of galleryLayout.
        constraintLayoutParams.bottomToBottom = LayoutParams.UNSET
        constraintLayoutParams.endToEnd = LayoutParams.UNSET
        constraintLayoutParams.endToStart = LayoutParams.UNSET

        binding.photoNumberIcon.layoutParams = constraintLayoutParams

        constraintLayoutParams.bottomToBottom = binding.galleryLayout.id
        constraintLayoutParams.endToEnd = binding.galleryLayout.id

        binding.photoNumberIcon.layoutParams = constraintLayoutParams
    }

    private fun setViewColor(newsGalleryUI: NewsGalleryUI) {
        val tileStyle = newsGalleryUI.tileStyle

        // Styles not listed here keep the current background colour.
        when (tileStyle) {
            SectionStyle.GRAY_DISCLAIMER -> binding.clGallery.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.light_grey
                )
            )

            SectionStyle.BLACK -> binding.clGallery.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )

            SectionStyle.WHITE -> binding.clGallery.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )

            SectionStyle.GRAY -> binding.clGallery.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.offline_color
                )
            )

            else -> {}
        }
    }

    private fun hidePlaceholder(viewToInsert: View) {
        val placeholder = binding.galleryLayout.findViewById<View>(PLACEHOLDER_ID)
        // Acts only when the view was removed earlier and a placeholder exists. The view takes
        // back the placeholder's layout params, which showPlaceholder copied from the replaced
        // slot.
        if (binding.galleryLayout.indexOfChild(viewToInsert) == -1 && placeholder != null) {
            // The view is not in the layout, put it back in place of the placeholder
            viewToInsert.layoutParams = placeholder.layoutParams
            placeholder.let {
                val index = binding.galleryLayout.indexOfChild(placeholder)
                binding.galleryLayout.removeViewAt(index)
                binding.galleryLayout.addView(viewToInsert, index)
            }
        }
    }

    private fun showPlaceholder(viewToReplace: View?) {
        if (viewToReplace != null) {
            // A new placeholder is inflated on each call and takes over the slot's layout params,
            // so it keeps that slot's constraints and size.
            val placeholder =
                LayoutInflater.from(context).inflate(R.layout.gallery_add_image_placeholder, binding.galleryLayout, false)
            placeholder.layoutParams = viewToReplace.layoutParams
            placeholder.id = PLACEHOLDER_ID
            if (addPhotoEnabled) placeholder.setOnClickListener { showImagePicturePicture?.invoke() }
            val index = binding.galleryLayout.indexOfChild(viewToReplace)
            // If the slot is already out of the layout, for example because it was replaced
            // earlier, nothing is swapped and the new placeholder is dropped.
            if (index != -1) {
                binding.galleryLayout.removeViewAt(index)
                binding.galleryLayout.addView(placeholder, index)
            }
        }
    }
}
