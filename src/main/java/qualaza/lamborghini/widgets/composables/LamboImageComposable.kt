/*
 * Shows an image that Coil loads asynchronously, taking the model and the image loader from
 * LamboCoilObject. A loader passed in by the caller takes precedence over the shared one that
 * useOfflineLoader selects. Alignment, alpha, scaling and colour filter are passed straight
 * through.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import qualaza.lamborghini.widgets.composables.objects.LamboCoilObject

@Composable
fun LamboImageComposable(
    modifier: Modifier = Modifier,
    imageSource: Any?,
    alignment: Alignment = Alignment.Center,
    alpha: Float = DefaultAlpha,
    contentScale: ContentScale = ContentScale.Fit,
    previewPlaceholderSource: Int = 0,
    useOfflineLoader: Boolean = false,
    imageLoader: ImageLoader? = null,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = null
) {
    // The model is picked from imageSource together with previewPlaceholderSource, which defaults
    // to 0.
    val imageSourceToLoad = LamboCoilObject.chooseImageSource(imageSource, previewPlaceholderSource)
    val loaderToUse = imageLoader ?: LamboCoilObject.getImageLoader(useOfflineLoader)

    // The empty loading slot draws nothing while the request runs, so the area stays blank until
    // the request finishes.
    SubcomposeAsyncImage(
        model = imageSourceToLoad,
        contentDescription = contentDescription,
        imageLoader = loaderToUse,
        modifier = modifier,
        loading = { },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
