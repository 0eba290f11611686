package qualaza.lamborghini.features.memories.gallery

/**
 * Private to this file.
 */
private const val PLACEHOLDER_ID = 982
