/*
 * Carries an optional user position and an optional point-of-interest position, both
 * LocationEntity, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "userPosition" and "poiPosition". toBundle and toSavedStateHandle write the pair, and fromBundle
 * and fromSavedStateHandle read it back, so the keys must stay identical in writers and readers.
 * Every conversion chooses between Parcelable and Serializable storage by testing the
 * LocationEntity class at runtime. Missing keys read back as null, which matches the constructor
 * defaults.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.model.network.LocationEntity
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Both fields default to null, so a destination opened without arguments still gets a valid
 * instance.
 */
public data class E2ESearchPOIFragmentArgs(
    public val userPosition: LocationEntity? = null,
    public val poiPosition: LocationEntity? = null
) : NavArgs {
    /**
     * The type check runs on the declared class LocationEntity, not on the value, so a null
     * position is still written as an explicit null entry under its key.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins when LocationEntity is both. If it is neither, no entry is written, and
        // fromBundle later yields null for that key.
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putParcelable("userPosition", this.userPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putSerializable("userPosition", this.userPosition as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putParcelable("poiPosition", this.poiPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
            result.putSerializable("poiPosition", this.poiPosition as Serializable?)
        }
        return result
    }

    /**
     * Uses the same keys and the same type choice as toBundle, so fromSavedStateHandle reads back
     * exactly what this writes.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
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

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): E2ESearchPOIFragmentArgs {
            // Sets this class's loader so that app-defined Parcelable or Serializable values can
            // be unmarshalled from the bundle.
            bundle.setClassLoader(E2ESearchPOIFragmentArgs::class.java.classLoader)
            val __userPosition : LocationEntity?
            if (bundle.containsKey("userPosition")) {
                if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
                    // Bundle.get returns the raw stored object, so a value of another type fails
                    // this cast with ClassCastException.
                    __userPosition = bundle.get("userPosition") as LocationEntity?
                } else {
                    // Reached only when the key exists but LocationEntity is neither Parcelable
                    // nor Serializable.
                    throw UnsupportedOperationException(LocationEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __userPosition = null
            }
            val __poiPosition : LocationEntity?
            if (bundle.containsKey("poiPosition")) {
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
            // For example, a bundle holding only poiPosition gives E2ESearchPOIFragmentArgs(null,
            // thatPoi).
            return E2ESearchPOIFragmentArgs(__userPosition, __poiPosition)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): E2ESearchPOIFragmentArgs {
            // Mirrors fromBundle with the same keys, null rules and exception, but reads through
            // SavedStateHandle.contains and get.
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
            return E2ESearchPOIFragmentArgs(__userPosition, __poiPosition)
        }
    }
}
