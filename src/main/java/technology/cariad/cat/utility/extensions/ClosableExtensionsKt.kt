@file:JvmName("ClosableExtensionsKt")

package technology.cariad.cat.utility.extensions

import java.io.Closeable

/**
 * Closes the [Closeable] without throwing an exception.
 */
fun Closeable.closeSilently() {
    // Only Exception is caught. An Error thrown by close still propagates.
    try {
        close()
    } catch (e: Exception) {
        // Swallow the exception.
    }
}
