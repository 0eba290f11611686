/*
 * Holds the four arguments of the special-mode enable screen and moves them to and from the two
 * Android argument containers. toBundle and toSavedStateHandle write each field under a key equal
 * to its property name, and fromBundle and fromSavedStateHandle read the same keys back, so
 * renaming a key means changing both sides together. Neither reader has defaults: a missing key,
 * or a null where a string or integer is expected, ends in IllegalArgumentException, so callers
 * must supply all four values.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Implements NavArgs so the navigation library can build it from a destination's arguments; as a
 * data class it compares by value across all four fields.
 */
data class VTSSpecialModeEnableFragmentArgs(
    val title: String,
    val subtitle: String,
    val resultName: String,
    val maxDuration: Int
) : NavArgs {
    /**
     * Writes the strings with putString and maxDuration with putInt, so fromBundle can read it
     * back with getInt; a new Bundle is built on every call.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        result.putString("resultName", this.resultName)
        result.putInt("maxDuration", this.maxDuration)
        return result
    }

    /**
     * Stores the same four keys as toBundle in a new SavedStateHandle, for code that receives
     * arguments through a handle instead of a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        result.set("subtitle", this.subtitle)
        result.set("resultName", this.resultName)
        result.set("maxDuration", this.maxDuration)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VTSSpecialModeEnableFragmentArgs {
            // Sets this class's loader on the bundle before anything is read from it, so
            // unparceling uses that loader.
            bundle.setClassLoader(VTSSpecialModeEnableFragmentArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two error messages tell the cases apart.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __subtitle : String?
            if (bundle.containsKey("subtitle")) {
                __subtitle = bundle.getString("subtitle")
                if (__subtitle == null) {
                    throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
            }
            val __resultName : String?
            if (bundle.containsKey("resultName")) {
                __resultName = bundle.getString("resultName")
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultName\" is missing and does not have an android:defaultValue")
            }
            val __maxDuration : Int
            if (bundle.containsKey("maxDuration")) {
                // There is no null check here because getInt cannot return null; the containsKey
                // test above is what makes the argument required. If the key holds a value of
                // another type, getInt yields 0.
                __maxDuration = bundle.getInt("maxDuration")
            } else {
                throw IllegalArgumentException("Required argument \"maxDuration\" is missing and does not have an android:defaultValue")
            }
            return VTSSpecialModeEnableFragmentArgs(__title, __subtitle, __resultName, __maxDuration)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VTSSpecialModeEnableFragmentArgs {
            // Unlike fromBundle, this reads values through the untyped index operator and sets no
            // class loader; the checks and messages otherwise mirror fromBundle.
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __subtitle : String?
            if (savedStateHandle.contains("subtitle")) {
                __subtitle = savedStateHandle["subtitle"]
                if (__subtitle == null) {
                    throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
            }
            val __resultName : String?
            if (savedStateHandle.contains("resultName")) {
                __resultName = savedStateHandle["resultName"]
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultName\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable because the handle may hold null under this key; the check below
            // turns that into an error before the constructor needs a non-null Int.
            val __maxDuration : Int?
            if (savedStateHandle.contains("maxDuration")) {
                __maxDuration = savedStateHandle["maxDuration"]
                if (__maxDuration == null) {
                    throw IllegalArgumentException("Argument \"maxDuration\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maxDuration\" is missing and does not have an android:defaultValue")
            }
            return VTSSpecialModeEnableFragmentArgs(__title, __subtitle, __resultName, __maxDuration)
        }
    }
}
