/*
 * Carries two optional LocationEntity values, a user position and a point-of-interest position,
 * between navigation destinations and rebuilds them on arrival. toBundle and toSavedStateHandle
 * write each value under the keys "userPosition" and "poiPosition", taking the Parcelable path
 * when LocationEntity implements Parcelable and the Serializable path otherwise. fromBundle and
 * fromSavedStateHandle read the same keys back, so writers and readers must use identical key
 * strings, because an absent key comes back as null rather than as an error.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.model.network.LocationEntity
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Both positions default to null, which matches what the readers return when a key is missing.
 */
data class SDPE2EFragmentArgs(
    val userPosition: LocationEntity? = null,
    val poiPosition: LocationEntity? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type check tests the class, not the value, so a null position still takes a branch
        // and is stored as an explicit null entry under its key; if LocationEntity were neither
        // Parcelable nor Serializable, neither branch would run and the key would be left out.
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putParcelable("userPosition", this.userPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putSerializable("userPosition", this.userPosition as Serializable?)
        }
        // The same check is repeated for each key, so each field is written on its own.
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putParcelable("poiPosition", this.poiPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putSerializable("poiPosition", this.poiPosition as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Stores the same two keys as toBundle, so a handle built here can be read back by
        // fromSavedStateHandle.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.set("userPosition", this.userPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.set("userPosition", this.userPosition as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.set("poiPosition", this.poiPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.set("poiPosition", this.poiPosition as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SDPE2EFragmentArgs {
            // The class loader is set before any read; without it, unparcelling a custom
            // Parcelable such as LocationEntity can fail to locate the class.
            bundle.classLoader = SDPE2EFragmentArgs::class.java.classLoader
            val __userPosition : LocationEntity?
            if (bundle.containsKey("userPosition")) {
                // A present key is read only if LocationEntity is Parcelable or Serializable, and
                // otherwise reading throws even when the stored value is null. For example, a
                // bundle holding only "poiPosition" yields userPosition = null with poiPosition
                // set.
                if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
                    // Casting to the nullable type lets an explicit null entry pass through as
                    // null.
                    __userPosition = bundle.get("userPosition") as LocationEntity?
                } else {
                    throw UnsupportedOperationException(LocationEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __userPosition = null
            }
            val __poiPosition : LocationEntity?
            if (bundle.containsKey("poiPosition")) {
                // If this check fails, the exception is thrown before any args object is built.
                if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
                    __poiPosition = bundle.get("poiPosition") as LocationEntity?
                } else {
                    throw UnsupportedOperationException(LocationEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __poiPosition = null
            }
            return SDPE2EFragmentArgs(
                    __userPosition,
                    __poiPosition
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SDPE2EFragmentArgs {
            val __userPosition : LocationEntity?
            if (savedStateHandle.contains("userPosition")) {
                if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
                    __userPosition = savedStateHandle.get<LocationEntity?>("userPosition")
                } else {
                    throw UnsupportedOperationException(LocationEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __userPosition = null
            }
            val __poiPosition : LocationEntity?
            if (savedStateHandle.contains("poiPosition")) {
                if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
                    __poiPosition = savedStateHandle.get<LocationEntity?>("poiPosition")
                } else {
                    throw UnsupportedOperationException(LocationEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __poiPosition = null
            }
            // Arguments are positional, so the order must match the constructor: user position
            // first.
            return SDPE2EFragmentArgs(
                    __userPosition,
                    __poiPosition
            )
        }
    }
}
