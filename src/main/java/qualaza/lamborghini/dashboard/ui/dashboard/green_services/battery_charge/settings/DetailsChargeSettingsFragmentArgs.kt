/*
 * Holds the screen's single required argument, a ModelChargeLocations, and converts it to and from
 * a Bundle or a SavedStateHandle under the key "ChargeSettingsLocations". Writers check the model
 * class at runtime and store it as Parcelable or Serializable. Readers accept either form and cast
 * the stored value back. A missing key or a null value raises IllegalArgumentException, and a
 * model class that is neither type raises UnsupportedOperationException. The key must stay
 * identical across the four methods.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import java.io.Serializable

/**
 * As a data class, two instances are equal when their locations are equal.
 */
data class DetailsChargeSettingsFragmentArgs(
  public val ChargeSettingsLocations: ModelChargeLocations
) : NavArgs {
  /**
   * The suppression silences the cast warning, and the isAssignableFrom check decides at runtime
   * which cast actually runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a model implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
      result.putParcelable("ChargeSettingsLocations", this.ChargeSettingsLocations as
          Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
      result.putSerializable("ChargeSettingsLocations", this.ChargeSettingsLocations as
          Serializable)
    } else {
      // This branch is reached only when the class is neither Parcelable nor Serializable, and
      // nothing is written then.
      throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    // The handle starts empty and ends up with exactly one entry.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
      result.set("ChargeSettingsLocations", this.ChargeSettingsLocations as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
      result.set("ChargeSettingsLocations", this.ChargeSettingsLocations as Serializable)
    } else {
      throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): DetailsChargeSettingsFragmentArgs {
      // The class loader is set so the stored model can be rebuilt with this class's loader when
      // the bundle is read.
      bundle.classLoader = DetailsChargeSettingsFragmentArgs::class.java.classLoader
      val __chargeSettingsLocations : ModelChargeLocations?
      if (bundle.containsKey("ChargeSettingsLocations")) {
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java) ||
            Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          // The deprecated untyped get is why DEPRECATION is suppressed, and a stored value of
          // another type fails this cast with ClassCastException.
          __chargeSettingsLocations = bundle.get("ChargeSettingsLocations") as
              ModelChargeLocations?
        } else {
          throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is still rejected because the property is non-null.
        if (__chargeSettingsLocations == null) {
          throw IllegalArgumentException("Argument \"ChargeSettingsLocations\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default exists, so a missing key always fails.
        throw IllegalArgumentException("Required argument \"ChargeSettingsLocations\" is missing and does not have an android:defaultValue")
      }
      return DetailsChargeSettingsFragmentArgs(__chargeSettingsLocations)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DetailsChargeSettingsFragmentArgs {
      val __chargeSettingsLocations : ModelChargeLocations?
      if (savedStateHandle.contains("ChargeSettingsLocations")) {
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java) ||
            Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          // Either storage form is read back through the same typed get.
          __chargeSettingsLocations = savedStateHandle.get<ModelChargeLocations?>("ChargeSettingsLocations")
        } else {
          throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same non-null rule as fromBundle applies, although this message has no trailing
        // period.
        if (__chargeSettingsLocations == null) {
          throw IllegalArgumentException("Argument \"ChargeSettingsLocations\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ChargeSettingsLocations\" is missing and does not have an android:defaultValue")
      }
      return DetailsChargeSettingsFragmentArgs(__chargeSettingsLocations)
    }
  }
}
