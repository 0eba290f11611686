/*
 * Carries the two dealer arguments of a detail screen between navigation destinations, converting
 * them to and from a Bundle or a SavedStateHandle under the keys "selectedDealer" and
 * "favouriteDealer". The writers toBundle and toSavedStateHandle choose the storage call at
 * runtime by checking whether DealerEntity implements Parcelable, then Serializable, and throw if
 * it implements neither. The companion readers fromBundle and fromSavedStateHandle repeat that
 * check and rebuild the object. Both keys must be present when reading, and selectedDealer must
 * also be non-null, so output from either writer reads back through the matching reader.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.model.network.DealerEntity
import java.io.Serializable

/**
 * selectedDealer is required and non-null; favouriteDealer may be null, but its key is still
 * written and still expected on reading.
 */
data class DealersActivityDetailFragmentArgs(
    val selectedDealer: DealerEntity,
    val favouriteDealer:DealerEntity?
) : NavArgs {
    /**
     * Builds a new Bundle on each call. Parcelable is tested first, so a DealerEntity that
     * implements both interfaces is stored with putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.putParcelable("selectedDealer", this.selectedDealer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.putSerializable("selectedDealer", this.selectedDealer as Serializable)
        } else {
            throw UnsupportedOperationException(DealerEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // favouriteDealer is written even when null, through a nullable cast, so the key exists
        // and the presence check in fromBundle passes; a null value comes back as null.
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.putParcelable("favouriteDealer", this.favouriteDealer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.putSerializable("favouriteDealer", this.favouriteDealer as Serializable?)
        } else {
            throw UnsupportedOperationException(DealerEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle but stores into a new SavedStateHandle; the cast only fixes the static type
     * handed to set, and the same Parcelable-first order applies.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.set("selectedDealer", this.selectedDealer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.set("selectedDealer", this.selectedDealer as Serializable)
        } else {
            throw UnsupportedOperationException(DealerEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.set("favouriteDealer", this.favouriteDealer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
            result.set("favouriteDealer", this.favouriteDealer as Serializable?)
        } else {
            throw UnsupportedOperationException(DealerEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DealersActivityDetailFragmentArgs {
            // Set before any read so that a Parcelable DealerEntity is unmarshalled with this
            // app's class loader rather than the framework's default one.
            bundle.classLoader = DealersActivityDetailFragmentArgs::class.java.classLoader
            val __selectedDealer : DealerEntity?
            if (bundle.containsKey("selectedDealer")) {
                // The type check is repeated on reading, so a DealerEntity that is neither
                // Parcelable nor Serializable fails with UnsupportedOperationException rather than
                // at the cast.
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java) ||
                    Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    // Bundle.get returns whatever object is stored under the key, so an entry
                    // written with either putParcelable or putSerializable comes back through this
                    // one cast.
                    __selectedDealer = bundle.get("selectedDealer") as DealerEntity?
                } else {
                    throw UnsupportedOperationException(DealerEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected here, separately from the
                // missing-key case below.
                if (__selectedDealer == null) {
                    throw IllegalArgumentException("Argument \"selectedDealer\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDealer\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Unlike selectedDealer, a null favouriteDealer is accepted, but a missing key still
            // throws IllegalArgumentException, so a hand-built Bundle must contain the key even
            // when there is no favourite.
            val __favouriteDealer : DealerEntity?
            if (bundle.containsKey("favouriteDealer")) {
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java) ||
                    Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    __favouriteDealer = bundle.get("favouriteDealer") as DealerEntity?
                } else {
                    throw UnsupportedOperationException(DealerEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"favouriteDealer\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return DealersActivityDetailFragmentArgs(__selectedDealer,__favouriteDealer)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DealersActivityDetailFragmentArgs {
            // Applies the same presence, type and null rules as fromBundle, reading typed values
            // from the handle with get.
            val __selectedDealer : DealerEntity?
            if (savedStateHandle.contains("selectedDealer")) {
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    __selectedDealer = savedStateHandle.get<DealerEntity?>("selectedDealer")
                } else {
                    throw UnsupportedOperationException(DealerEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selectedDealer == null) {
                    throw IllegalArgumentException("Argument \"selectedDealer\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDealer\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __favouriteDealer : DealerEntity?
            if (savedStateHandle.contains("favouriteDealer")) {
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java) ||Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    __favouriteDealer = savedStateHandle.get<DealerEntity?>("favouriteDealer")
                } else {
                    throw UnsupportedOperationException(DealerEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"favouriteDealer\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return DealersActivityDetailFragmentArgs(__selectedDealer,__favouriteDealer)
        }
    }
}
