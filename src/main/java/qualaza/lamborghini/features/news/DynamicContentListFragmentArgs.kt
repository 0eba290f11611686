/*
 * Holds the two navigation arguments for the news list screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "type" and "fromProfile". The first argument is a
 * required integer type and the second an optional fromProfile flag that defaults to false. The
 * to- methods always write both keys. The from- methods read them back, throw
 * IllegalArgumentException when type is absent, and fall back to false when fromProfile is absent,
 * so a round trip gives an equal instance.
 */
package qualaza.lamborghini.features.news

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DynamicContentListFragmentArgs(
    val type : Int,
    val fromProfile : Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        result.putBoolean("fromProfile", this.fromProfile)
        return result                                                                                                                 
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("type", this.type)
        result.set("fromProfile", this.fromProfile)
        return result
        
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicContentListFragmentArgs {
            // Points the bundle at this class's loader before any value is read out of it.
            bundle.setClassLoader(DynamicContentListFragmentArgs::class.java.classLoader)
            val __type : Int
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                // type has no default, so a bundle without it cannot produce args at all. When the
                // key is present, getInt returns 0 if the stored value is null or not an int.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __fromProfile : Boolean
            if (bundle.containsKey("fromProfile")) {
                __fromProfile = bundle.getBoolean("fromProfile")
            } else {
                __fromProfile = false
            }
            return DynamicContentListFragmentArgs(__type, __fromProfile)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DynamicContentListFragmentArgs {
            val __type : Int?
            if (savedStateHandle.contains("type")) {
                // The typed lookup casts the stored value. Unlike the Bundle path, a key that
                // exists but maps to null is rejected here rather than read as 0.
                __type = savedStateHandle["type"]
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __fromProfile : Boolean?
            if (savedStateHandle.contains("fromProfile")) {
                __fromProfile = savedStateHandle["fromProfile"]
                if (__fromProfile == null) {
                    throw IllegalArgumentException("Argument \"fromProfile\" of type boolean does not support null values")
                }
            } else {
                // An absent flag falls back to false, matching the constructor default; for
                // example, a handle holding only type=3 yields (3, false).
                __fromProfile = false
            }
            return DynamicContentListFragmentArgs(__type, __fromProfile)
        }
    }

    override fun toString(): String {
        return "DynamicContentListFragmentArgs(type=$type, fromProfile=$fromProfile)"
    }
}
