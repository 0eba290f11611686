package com.dorrabex.qualaza.contact_and_help.presentation.view_models

private const val VehicleImagePathPrefix = "paddockPhotos/"

/**
 * Replaces the image type segment that follows the photo path prefix, up to the next '_'.
 * Returns null if the path doesn't have that shape.
 */
fun String.replacingVehicleImageType(type: VehicleImageType): String? {
    // Only the first prefix and the first '_' after it count. For example,
    // "x/paddockPhotos/EXT%20side_1.jpg" with EXT_TOP gives "x/paddockPhotos/EXT%20top_1.jpg".
    val typeStart = indexOf(VehicleImagePathPrefix).takeIf { it >= 0 }
        ?.plus(VehicleImagePathPrefix.length) ?: return null
    val typeEnd = indexOf('_', startIndex = typeStart).takeIf { it >= 0 } ?: return null
    return replaceRange(typeStart, typeEnd, type.cdnPathSegment).toString()
}
