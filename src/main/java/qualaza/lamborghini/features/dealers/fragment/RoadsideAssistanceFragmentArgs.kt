/*
 * Carries the optional serviceList string array into the roadside assistance screen. It converts
 * the array to and from either a Bundle or a SavedStateHandle, using the same "serviceList" key in
 * both directions. Each reader falls back to null when the key is absent, which matches the
 * constructor default, so callers may omit the argument entirely.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RoadsideAssistanceFragmentArgs(
    val serviceList: Array<String>? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("serviceList", this.serviceList)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("serviceList", this.serviceList)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoadsideAssistanceFragmentArgs {
            // The class loader is set before any read so that unparcelling the bundle can resolve
            // this app's classes.
            bundle.classLoader = RoadsideAssistanceFragmentArgs::class.java.classLoader
            val __serviceList : Array<String>?
            if (bundle.containsKey("serviceList")) {
                __serviceList = bundle.getStringArray("serviceList")
            } else {
                __serviceList = null
            }
            return RoadsideAssistanceFragmentArgs(__serviceList)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoadsideAssistanceFragmentArgs {
            val __serviceList : Array<String>?
            if (savedStateHandle.contains("serviceList")) {
                __serviceList = savedStateHandle["serviceList"]
            } else {
                __serviceList = null
            }
            return RoadsideAssistanceFragmentArgs(__serviceList)
        }
    }
}
