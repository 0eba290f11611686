/*
 * Converts the memories list screen's arguments between a typed value and either a navigation
 * Bundle or a SavedStateHandle, using the two keys "vin" and "canAddMemory". The writers and
 * readers must use the same key strings, or reading fails or silently falls back to the default.
 * When either reader finds no "vin" key it throws. When it finds no "canAddMemory" key it uses
 * false.
 */
package qualaza.lamborghini.features.memories.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MemoriesListFragmentArgs(
    val vin: String?,
    val canAddMemory: Boolean = false
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle = Bundle().apply {
        putString("vin", this@MemoriesListFragmentArgs.vin)
        putBoolean("canAddMemory", this@MemoriesListFragmentArgs.canAddMemory)
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("vin", this@MemoriesListFragmentArgs.vin)
        set("canAddMemory", this@MemoriesListFragmentArgs.canAddMemory)
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MemoriesListFragmentArgs {
            // The class loader is set before any read, so the bundle unpacks its values with this
            // class's loader.
            bundle.classLoader = MemoriesListFragmentArgs::class.java.classLoader
            // The "vin" key must be present, but its value may be null, so containsKey tells an
            // absent key apart from a stored null.
            val __vin : String?
            if (bundle.containsKey("vin")) {
                __vin = bundle.getString("vin")
            } else {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle that holds only "vin" gives canAddMemory = false.
            val __canAddMemory : Boolean = if (bundle.containsKey("canAddMemory")) {
                bundle.getBoolean("canAddMemory")
            } else {
                false
            }
            return MemoriesListFragmentArgs(__vin, __canAddMemory)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            MemoriesListFragmentArgs {
            val __vin : String?
            if (savedStateHandle.contains("vin")) {
                __vin = savedStateHandle["vin"]
            } else {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            // This is nullable because the handle may hold an explicit null, which is rejected
            // below instead of being defaulted.
            val __canAddMemory : Boolean?
            if (savedStateHandle.contains("canAddMemory")) {
                __canAddMemory = savedStateHandle["canAddMemory"]
                // After set("canAddMemory", null) the key exists with a null value, so this throws
                // rather than falling back to false.
                if (__canAddMemory == null) {
                    throw IllegalArgumentException("Argument \"canAddMemory\" of type boolean does not support null values")
                }
            } else {
                __canAddMemory = false
            }
            return MemoriesListFragmentArgs(__vin, __canAddMemory)
        }
    }
}
