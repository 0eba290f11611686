package qualaza.lamborghini.core.utils.file_selection_helper

internal class Configuration {
    private var _documentsAllowed = false
    /**
     * If the user will be able to select PDF files.
     */
    var documentsAllowed: Boolean
        get() {
            // Documents count as allowed whenever neither image source is, so at least one file
            // type is always selectable and setting false has no effect then.
            return _documentsAllowed || (!imagesAllowed && !picturesAllowed)
        }
        set(value) {
            _documentsAllowed = value
        }

    /**
     * If the user will be able to select Image files (from file manager).
     */
    var imagesAllowed = false
    /**
     * If the user will be able to select Image files (from gallery).
     */
    var picturesAllowed = false
    /**
     * The selection method to be applied when picking documents.
     */
    var documentsSelectionMethod = SelectionMethod.SINGLE
    /**
     * The selection method to be applied when picking images.
     */
    var imagesSelectionMethod = SelectionMethod.SINGLE
    /**
     * The max size in bytes of the resulting file, either after picking a file or after resizing an image.
     */
    var maxFileSize : Int? = null
    /**
     * The max pixel size of the image's height and width to be applied when getting images.
     * Set null to don't apply any resolution change.
     */
    var maxImagesResolution : Int? = 1080

    fun isDisambiguationDialogNeeded() : Boolean {
        // Uses the derived documentsAllowed, so only images allowed gives 1 and no dialog, while
        // images and pictures together give 2.
        return listOf(documentsAllowed, imagesAllowed, picturesAllowed).count { it } > 1
    }
}
