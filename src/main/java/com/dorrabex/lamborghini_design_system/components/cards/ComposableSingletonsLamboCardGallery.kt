/*
 * Holds one composable lambda that renders a LamboCardGallery sample with a title, a tag, an empty
 * onClick and two identical remote image address strings.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LamboCardGalleryKt` {
    internal val lambda_1: @Composable () -> Unit = {
        LamboCardGallery(
            title = "MEDIA GALLERY",
            imageUrls = listOf(
                "https://picsum.photos/200/300",
                "https://picsum.photos/200/300",
            ),
            tag = "tag",
            onClick = {},
        )
    }
}
