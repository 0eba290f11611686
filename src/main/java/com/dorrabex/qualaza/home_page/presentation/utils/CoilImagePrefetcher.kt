/*
 * Loads every URL in parallel through Coil's shared image loader so the images are fetched ahead
 * of display. prefetch suspends until all launched loads finish, because coroutineScope waits for
 * its children, and an exception in one child cancels the rest.
 */
package com.dorrabex.qualaza.home_page.presentation.utils

import android.content.Context
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CoilImagePrefetcher(private val context: Context) {
    suspend fun prefetch(urls: List<String>) {
        coroutineScope {
            urls.forEach { url ->
                launch {
                    val loader = Coil.imageLoader(context)
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .build()
                    // The result is discarded; only the load itself matters here.
                    loader.execute(request)
                }
            }
        }
    }
}
