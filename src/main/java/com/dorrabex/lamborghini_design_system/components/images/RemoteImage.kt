/*
 * Loads an image from the URL string with Coil and shows it at full width, sized by the image's
 * own aspect ratio once it has loaded. The ratio lives in remembered state that starts at 4:3 and
 * is replaced by the loaded image's intrinsic width divided by its height. While the image is
 * loading, and only if a configuration is given and active, a shimmering placeholder is drawn in
 * the same Box as the image, sized by a fixed height or by the current ratio.
 */
package com.dorrabex.lamborghini_design_system.components.images

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.presentation.shimmer.util.diagonalShimmer
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun RemoteImage(
    src: String,
    scale: ContentScale = ContentScale.Fit,
    configuration: RemoteImageShimmerConfiguration? = RemoteImageShimmerConfiguration()
) {
    // Reading painter.state here makes the composable recompose as the load moves from Loading to
    // Success.
    val painter = rememberAsyncImagePainter(model = src)
    val painterState = painter.state
    // 4:3 placeholder ratio until the image's real size is known
    var aspectRatio by remember { mutableFloatStateOf(4f / 3f) }

    Box {
    when {
        painterState is AsyncImagePainter.State.Success -> {
            val size = painterState.painter.intrinsicSize
            // The intrinsic size can be zero or unspecified, so the guard keeps a usable ratio;
            // for example, 1200 by 800 gives 1.5.
            if (size.width > 0f && size.height > 0f) {
                aspectRatio = size.width / size.height
            }
        }

        // A null or inactive configuration shows no placeholder, and Error or Empty states match
        // no branch.
        painterState is AsyncImagePainter.State.Loading &&
                configuration?.active == true -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        configuration.height?.let { Modifier.height(it) }
                            ?: Modifier.aspectRatio(aspectRatio)
                    )
                    .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
                    .diagonalShimmer(
                        durationMillis = configuration.durationMillis,
                        shimmerWidth = configuration.shimmerWidth,
                        theme = configuration.theme
                    )
            )
        }
    }

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .safeAspectRatio(aspectRatio),
        contentScale = scale
    )
    }
}

/**
 * Compose's aspectRatio rejects non-positive ratios, so for those the modifier is returned
 * unchanged.
 */
private fun Modifier.safeAspectRatio(aspectRatio: Float): Modifier {
    return if (aspectRatio <= 0f) this else this.aspectRatio(aspectRatio)
}
