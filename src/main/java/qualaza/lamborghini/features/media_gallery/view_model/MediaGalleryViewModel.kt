package qualaza.lamborghini.features.media_gallery.view_model

private const val INFO_MODAL_ID = "info_modal"

/**
 * Changing either string breaks any lookups that rely on the old value.
 */
private const val MEDIA_GALLERY_PREFS = "PREFERENCES_MEDIA_GALLERY"
