/*
 * Carries five navigation arguments, four strings and a VTSConfiguration, and converts them to and
 * from a Bundle or a SavedStateHandle under fixed string keys. Each to method writes every key.
 * The matching from method reads the same keys back in the same order, so toBundle pairs with
 * fromBundle and toSavedStateHandle with fromSavedStateHandle. On reading, each key must be
 * present, but a null value under it is accepted. VTSConfiguration is stored as Parcelable or
 * Serializable, chosen by a reflection check on its class at call time.
 */
package qualaza.lamborghini

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import java.io.Serializable

/**
 * Every field may be null. A null only comes from a key that maps to null, because on reading a
 * missing key throws instead of yielding null.
 */
data class VtsActivationArgs(
  val vin: String?,

  val carModel: String?,

  val carRegistrationLocation: String?,

  val vtsConfiguration: VTSConfiguration?,

  val carModelName: String?
) : NavArgs {
  /**
   * The keys here must match the strings fromBundle looks up. Renaming one side alone makes
   * reading throw for that argument.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    result.putString("carModel", this.carModel)
    result.putString("carRegistrationLocation", this.carRegistrationLocation)
    // Parcelable is tested first, so a type that implements both interfaces goes in as Parcelable.
    // Casting a null vtsConfiguration still succeeds and stores null under the key.
    if (Parcelable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
      result.putParcelable("vtsConfiguration", this.vtsConfiguration as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
      result.putSerializable("vtsConfiguration", this.vtsConfiguration as Serializable?)
    } else {
      // This branch runs only if VTSConfiguration implements neither interface. In that case every
      // call fails here, before carModelName is written.
      throw UnsupportedOperationException(
        VTSConfiguration::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum."
      )
    }

    result.putString("carModelName", this.carModelName)
    return result
  }

  /**
   * Uses the same keys and the same type check as toBundle. fromSavedStateHandle reads these keys
   * back with the same presence rules.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vin", this.vin)
    result.set("carModel", this.carModel)
    result.set("carRegistrationLocation", this.carRegistrationLocation)
    if (Parcelable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
      result.set("vtsConfiguration", this.vtsConfiguration as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
      result.set("vtsConfiguration", this.vtsConfiguration as Serializable?)
    } else {
      throw UnsupportedOperationException(
        VTSConfiguration::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum."
      )
    }

    result.set("carModelName", this.carModelName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VtsActivationArgs {
      // Sets the class loader so the Bundle can rebuild a parcelled VTSConfiguration using this
      // app's classes.
      bundle.setClassLoader(VtsActivationArgs::class.java.getClassLoader())
      // Keys are checked in a fixed order, and the first missing one throws. For example, a Bundle
      // holding only vin fails with the message for carModel.
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }

      val __carModel : String?
      if (bundle.containsKey("carModel")) {
        __carModel = bundle.getString("carModel")
      } else {
        throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
      }

      val __carRegistrationLocation : String?
      if (bundle.containsKey("carRegistrationLocation")) {
        __carRegistrationLocation = bundle.getString("carRegistrationLocation")
      } else {
        throw IllegalArgumentException("Required argument \"carRegistrationLocation\" is missing and does not have an android:defaultValue")
      }

      val __vtsConfiguration : VTSConfiguration?
      if (bundle.containsKey("vtsConfiguration")) {
        // This check repeats the writer's rule. The untyped get result is then cast to
        // VTSConfiguration?, so a non-null value of another type under this key throws
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(VTSConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
          __vtsConfiguration = bundle.get("vtsConfiguration") as VTSConfiguration?
        } else {
          throw UnsupportedOperationException(VTSConfiguration::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vtsConfiguration\" is missing and does not have an android:defaultValue")
      }

      val __carModelName : String?
      if (bundle.containsKey("carModelName")) {
        __carModelName = bundle.getString("carModelName")
      } else {
        throw IllegalArgumentException("Required argument \"carModelName\" is missing and does not have an android:defaultValue")
      }

      return VtsActivationArgs(__vin, __carModel, __carRegistrationLocation, __vtsConfiguration,
          __carModelName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VtsActivationArgs {
      // The presence rules and order match fromBundle. A key mapped to null gives a null field,
      // and a missing key throws IllegalArgumentException.
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle.get<String?>("vin")
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }

      val __carModel : String?
      if (savedStateHandle.contains("carModel")) {
        __carModel = savedStateHandle.get<String?>("carModel")
      } else {
        throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
      }

      val __carRegistrationLocation : String?
      if (savedStateHandle.contains("carRegistrationLocation")) {
        __carRegistrationLocation = savedStateHandle.get<String?>("carRegistrationLocation")
      } else {
        throw IllegalArgumentException("Required argument \"carRegistrationLocation\" is missing and does not have an android:defaultValue")
      }

      val __vtsConfiguration : VTSConfiguration?
      if (savedStateHandle.contains("vtsConfiguration")) {
        if (Parcelable::class.java.isAssignableFrom(VTSConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
          __vtsConfiguration = savedStateHandle.get<VTSConfiguration?>("vtsConfiguration")
        } else {
          throw UnsupportedOperationException(VTSConfiguration::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vtsConfiguration\" is missing and does not have an android:defaultValue")
      }

      val __carModelName : String?
      if (savedStateHandle.contains("carModelName")) {
        __carModelName = savedStateHandle.get<String?>("carModelName")
      } else {
        throw IllegalArgumentException("Required argument \"carModelName\" is missing and does not have an android:defaultValue")
      }

      // Only reached when all five keys exist, so the result may hold nulls but never silently
      // drops an argument.
      return VtsActivationArgs(__vin, __carModel, __carRegistrationLocation, __vtsConfiguration,
          __carModelName)
    }
  }
}
