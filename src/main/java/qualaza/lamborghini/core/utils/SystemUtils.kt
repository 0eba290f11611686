package qualaza.lamborghini.core.utils

import android.content.Context
import qualaza.lamborghini.core.networking.isInternetAvailable

object SystemUtils {
    /** True when the active network has internet capability. */
    fun isOnline(context: Context): Boolean = context.isInternetAvailable()
}
