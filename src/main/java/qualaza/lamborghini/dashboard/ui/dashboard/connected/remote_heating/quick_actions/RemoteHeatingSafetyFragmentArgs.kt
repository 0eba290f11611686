/*
 * Holds the horizontalMode navigation argument for the remote-heating safety screen and converts
 * it to and from a Bundle or a SavedStateHandle under the "horizontalMode" key. Both read paths
 * fall back to false when the key is absent, matching the constructor default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RemoteHeatingSafetyFragmentArgs(
    val horizontalMode: Boolean = false,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("horizontalMode", this.horizontalMode)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Stored under the same key that fromSavedStateHandle reads back.
        result["horizontalMode"] = this.horizontalMode
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteHeatingSafetyFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = RemoteHeatingSafetyFragmentArgs::class.java.classLoader
            val __horizontalMode : Boolean
            // The default applies only when the key is absent; a stored true or false is used as
            // is.
            if (bundle.containsKey("horizontalMode")) {
                __horizontalMode = bundle.getBoolean("horizontalMode")
            } else {
                __horizontalMode = false
            }
            return RemoteHeatingSafetyFragmentArgs(__horizontalMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemoteHeatingSafetyFragmentArgs {
            val __horizontalMode : Boolean?
            if (savedStateHandle.contains("horizontalMode")) {
                __horizontalMode = savedStateHandle["horizontalMode"]
                // A key that is present but holds null throws instead of defaulting, while an
                // absent key gives false.
                if (__horizontalMode == null) {
                    throw IllegalArgumentException("Argument \"horizontalMode\" of type boolean does not support null values")
                }
            } else {
                __horizontalMode = false
            }
            return RemoteHeatingSafetyFragmentArgs(__horizontalMode)
        }
    }
}
