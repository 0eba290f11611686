/*
 * Carries one optional ModelChargeLocations between navigation destinations and converts it to and
 * from a Bundle or a SavedStateHandle under the key "ChargeSettingsLocations". The two write
 * methods store it as Parcelable when the model class implements Parcelable, else as Serializable.
 * The two read methods return the stored value when the key is present and null when it is absent.
 * A value written by toBundle is read back by fromBundle, and one written by toSavedStateHandle by
 * fromSavedStateHandle.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import java.io.Serializable

/**
 * Defaults to null, which is also what both read methods return when the key is missing.
 */
data class SetSettingsChargeFragmentArgs(
    val ChargeSettingsLocations: ModelChargeLocations? = null,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a model implementing both interfaces is stored as
        // Parcelable; if it implements neither, no key is written and a later read gives null.
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result.putParcelable("ChargeSettingsLocations", this.ChargeSettingsLocations as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result.putSerializable("ChargeSettingsLocations", this.ChargeSettingsLocations as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result["ChargeSettingsLocations"] = this.ChargeSettingsLocations as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
            result["ChargeSettingsLocations"] = this.ChargeSettingsLocations as Serializable?
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SetSettingsChargeFragmentArgs {
            // Setting the class loader lets the Bundle rebuild app classes such as
            // ModelChargeLocations when it reads the parcelled value.
            bundle.classLoader = SetSettingsChargeFragmentArgs::class.java.classLoader
            val __chargeSettingsLocations : ModelChargeLocations?
            if (bundle.containsKey("ChargeSettingsLocations")) {
                if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java) ||
                    Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
                    // A stored null yields null, while a stored value of another type makes this
                    // cast throw ClassCastException.
                    __chargeSettingsLocations = bundle.get("ChargeSettingsLocations") as ModelChargeLocations?
                } else {
                    // Thrown only when the key is present but the model class implements neither
                    // interface, so an absent key never reaches this.
                    throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __chargeSettingsLocations = null
            }
            return SetSettingsChargeFragmentArgs(__chargeSettingsLocations)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetSettingsChargeFragmentArgs {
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
                __chargeSettingsLocations = null
            }
            return SetSettingsChargeFragmentArgs(__chargeSettingsLocations)
        }
    }
}
