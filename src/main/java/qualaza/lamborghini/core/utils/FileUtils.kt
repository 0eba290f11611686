package qualaza.lamborghini.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import java.io.File

@Throws(ActivityNotFoundException::class)
fun Context.startIntentChooser(
    intent: Intent
) {
    val chooserIntent = Intent.createChooser(intent, null)
        .apply {
            // Required when this Context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    this.startActivity(chooserIntent)
}

/**
 * Exceptions are swallowed and the delete result is discarded.
 */
fun File.safelyDelete() {
    try {
        this.delete()
    } catch (e: Exception) {
        // do nothing
    }
}
