/*
 * Supplies two Coil image loaders, each with its own disk cache folder under the app cache
 * directory, and a helper that fills those folders ahead of time. getImageLoader picks a loader by
 * the offline flag. On its first call from a composable it builds that loader from LocalContext
 * and keeps it in a lateinit field, so later calls reuse the same instance. The offline loader
 * only reads its folder, while preloadImage with useOfflineStorage writes into that same folder.
 */
package qualaza.lamborghini.widgets.composables.objects

import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest

object LamboCoilObject {

    /**
     * Folder names resolved against context.cacheDir, so the two loaders never share disk entries.
     */
    private const val offlineStorage = "offline_cache"
    private const val onlineStorage = "online_cache"

    /**
     * Fraction of the app's available memory given to each loader's memory cache: 0.25 is a
     * quarter.
     */
    private const val memoryCache = .25
    /**
     * Fraction of storage used for each disk cache, 0.02 being 2 percent, shared by buildLoader
     * and preloadImage.
     */
    private const val diskCache = .02

    /**
     * Unset until the first composable call; isInitialized is checked before every read.
     */
    private lateinit var onlineImageLoader: ImageLoader
    private lateinit var offlineImageLoader: ImageLoader

    /**Returns the loader backed by the offline or the online disk cache**/
    @Composable
    fun getImageLoader(offline: Boolean = false) = if (offline) getOfflineImageLoader() else getOnlineImageLoader()

    @Composable
    private fun getOnlineImageLoader(): ImageLoader {
        if (!this::onlineImageLoader.isInitialized)
            onlineImageLoader = buildLoader(onlineStorage)
        return onlineImageLoader
    }

    /**
     * Only in a Compose preview (inspection mode) with a non-zero previewValue is the id returned,
     * so previews show a local resource; a value of 0 or any normal run yields defaultSource.
     */
    @Composable
    fun chooseImageSource(defaultSource: Any?, previewValue: Int): Any? = if (LocalInspectionMode.current && previewValue != 0) previewValue.toInt() else defaultSource
    @Composable
    private fun getOfflineImageLoader(): ImageLoader {
        if (!this::offlineImageLoader.isInitialized)
            offlineImageLoader = buildLoader(offlineStorage, true)
        return offlineImageLoader
    }

    @Composable
    private fun buildLoader(directory: String, readOnly: Boolean = false): ImageLoader {
        // The context comes from the composition, which is why this builder and its callers must
        // be composable.
        val context = LocalContext.current
        return ImageLoader.Builder(context)
            .crossfade(true)
            .memoryCache {
                MemoryCache.Builder(context).maxSizePercent(memoryCache).build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve(directory))
                    .maxSizePercent(diskCache)
                    .build()
            }
            .also {
                // READ_ONLY keeps the offline loader from adding entries, so its folder holds only
                // what preloadImage stored there.
                if (readOnly)
                    it.diskCachePolicy(CachePolicy.READ_ONLY)
            }
            .components (
                ComponentRegistry.Builder().apply {
                    // API 28 and up decode animated images with ImageDecoder; older versions fall
                    // back to GifDecoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        add(ImageDecoderDecoder.Factory())
                    else add(GifDecoder.Factory())
                    add(SvgDecoder.Factory())
                    add(VideoFrameDecoder.Factory())
                }.build()
            )
            .build()
    }

    /**Gets all images and saves to disk**/
    fun preloadImage(context: Context, useOfflineStorage: Boolean = false, imageList: List<String>) {
        // Each entry gets a loader derived from the app-wide Coil loader with newBuilder, keeping
        // its other settings but pointing the disk cache at the chosen folder.
        imageList.forEach {
            val imageLoader = Coil.imageLoader(context).newBuilder()
                .diskCache {
                    DiskCache.Builder()
                        .directory(context.cacheDir.resolve( if (useOfflineStorage) offlineStorage else onlineStorage ))
                        .maxSizePercent(diskCache)
                        .build()
                }
                .diskCachePolicy( if (useOfflineStorage) CachePolicy.WRITE_ONLY else CachePolicy.ENABLED )
                .build()
            // enqueue runs asynchronously and its result is dropped; the request turns memory
            // caching off and disk caching on, so images land on disk without filling memory.
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(it)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .build()
            )
        }
    }
}
