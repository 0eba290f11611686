/*
 * Carries the optional charge-location model passed to the choose-location screen, and converts it
 * to and from a navigation Bundle or a SavedStateHandle under the single key
 * "ChargeSettingsLocations". Writers pick the Parcelable or Serializable form by checking at
 * runtime which of the two interfaces ModelChargeLocations implements. Readers run the same check
 * before casting the stored value back. An absent key reads back as a null model, so the default
 * instance turns into an empty container and back into an equal instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import java.io.Serializable

/**
 * Null is the default, so callers may navigate without a location; data-class equality defers to
 * ModelChargeLocations' own equals.
 */
data class ChooseLocationChargeFragmentArgs(
    val ChargeSettingsLocations: ModelChargeLocations? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as a
        // Parcelable; if it implements neither, nothing is written and the Bundle is returned
        // empty.
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result.putParcelable("ChargeSettingsLocations", this.ChargeSettingsLocations as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result.putSerializable("ChargeSettingsLocations", this.ChargeSettingsLocations as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Mirrors toBundle: the same key and the same Parcelable-then-Serializable order, so
        // either container can be read back by the matching factory below.
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result.set("ChargeSettingsLocations", this.ChargeSettingsLocations as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result.set("ChargeSettingsLocations", this.ChargeSettingsLocations as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseLocationChargeFragmentArgs {
            // The class loader is set before any read so the stored model can be rebuilt from a
            // Parcel using this app's classes.
            bundle.classLoader = ChooseLocationChargeFragmentArgs::class.java.classLoader
            val __chargeSettingsLocations : ModelChargeLocations?
            if (bundle.containsKey("ChargeSettingsLocations")) {
                // A present key with a type that is neither Parcelable nor Serializable throws
                // instead of yielding null; a stored value of some other class fails the cast with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java) ||
                    Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
                    __chargeSettingsLocations =
                        bundle.get("ChargeSettingsLocations") as ModelChargeLocations?
                } else {
                    throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __chargeSettingsLocations  = null
            }
            return ChooseLocationChargeFragmentArgs(__chargeSettingsLocations)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChooseLocationChargeFragmentArgs {
            // Applies the same rules as fromBundle without the class-loader step; an explicitly
            // stored null and a missing key both give a null model.
            val __chargeSettingsLocations : ModelChargeLocations?
            if (savedStateHandle.contains("ChargeSettingsLocations")) {
                if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java) ||
                    Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
                    __chargeSettingsLocations =
                        savedStateHandle.get<ModelChargeLocations?>("ChargeSettingsLocations")
                } else {
                    throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __chargeSettingsLocations  = null
            }
            return ChooseLocationChargeFragmentArgs(__chargeSettingsLocations)
        }
    }
}
