/*
 * Shows a drawable resource, animated or still, through a Coil painter. The ImageLoader built here
 * enables memory and disk caching and holds one animated-image decoder, chosen by API level. When
 * defaultImage is given, it stands in for the drawable.
 */
package qualaza.lamborghini.widgets.composables

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.CachePolicy

@Composable
fun LamboGifImageComposable(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    @DrawableRes defaultImage: Int? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    val imageLoader =
        ImageLoader.Builder(context)
            .apply {
                this.memoryCachePolicy(CachePolicy.ENABLED)
                this.diskCachePolicy(CachePolicy.ENABLED)
                // Error covers a failed load and fallback covers a null model. Both use the same
                // drawable, and both stay unset when defaultImage is null.
                defaultImage?.let {
                    this.error(it)
                    this.fallback(it)
                }
                // Animated images are decoded by ImageDecoder from API 28, GifDecoder below that
                val componentRegistry = ComponentRegistry.Builder()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    componentRegistry.add(ImageDecoderDecoder.Factory())
                } else {
                    componentRegistry.add(GifDecoder.Factory())
                }
                // The built registry becomes the loader's component list and holds just one of the
                // two decoder factories chosen above.
                this.components(componentRegistry.build())
            }
            .build()


    // The painter loads the resource id through this custom loader, so the caching and decoder
    // settings above apply to it.
    Image(
        modifier = modifier,
        painter =
        rememberAsyncImagePainter(
            model = drawable, imageLoader = imageLoader
        ),
        contentDescription = contentDescription,
        contentScale = contentScale
    )
}
