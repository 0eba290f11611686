package qualaza.lamborghini.core.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Preloads and caches an image from a given URL using Glide.
 *
 * @param context The context from which to get an instance of Glide.
 * @param url The URL string of the image to be preloaded; nothing is loaded when it is null.
 */
fun preloadImage(context: Context, url: String?) {
    url?.let {
        // DiskCacheStrategy.ALL keeps both the source and transformed images on disk for later
        // loads of this URL.
        Glide.with(context)
            .load(it)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()
    }
}
