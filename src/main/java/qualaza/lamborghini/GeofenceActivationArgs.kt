/*
 * Carries a destination's model name, car model and optional car coordinates, and converts them to
 * and from a Bundle and a SavedStateHandle. The two strings are required, and each reader throws
 * IllegalArgumentException when either is missing or null. Latitude and longitude are optional and
 * become null when their key is absent. Because java.lang.Double implements Serializable and not
 * Parcelable, every type test in this file takes the Serializable path, so the coordinates are
 * stored and read as boxed Double objects, null included.
 */
package qualaza.lamborghini

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Both coordinates default to null for no known position. The writers below keep such a null as a
 * key mapped to null rather than dropping the key.
 */
public data class GeofenceActivationArgs(
  public val modelName: String,
  public val carModel: String,
  public val carLatitude: Double? = null,
  public val carLongitude: Double? = null,
) : NavArgs {
  /**
   * The suppression covers the casts of Double to Parcelable, a type Double does not implement;
   * the Serializable branch is the one that runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("modelName", this.modelName)
    result.putString("carModel", this.carModel)
    // Example: carLatitude = 45.6 is stored via putSerializable as a boxed Double, and a null
    // latitude is stored as a key mapped to null, not omitted.
    if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.putParcelable("carLatitude", this.carLatitude as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.putSerializable("carLatitude", this.carLatitude as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.putParcelable("carLongitude", this.carLongitude as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.putSerializable("carLongitude", this.carLongitude as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("modelName", this.modelName)
    result.set("carModel", this.carModel)
    // The handle receives the same boxed Double or null; the casts only satisfy each branch's
    // declared type.
    if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.set("carLatitude", this.carLatitude as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.set("carLatitude", this.carLatitude as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.set("carLongitude", this.carLongitude as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
      result.set("carLongitude", this.carLongitude as Serializable?)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GeofenceActivationArgs {
      // Set before reading so that unparcelling resolves classes through the loader that loaded
      // GeofenceActivationArgs.
      bundle.setClassLoader(GeofenceActivationArgs::class.java.classLoader)
      val __modelName : String?
      if (bundle.containsKey("modelName")) {
        __modelName = bundle.getString("modelName")
        if (__modelName == null) {
          throw IllegalArgumentException("Argument \"modelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue")
      }
      val __carModel : String?
      if (bundle.containsKey("carModel")) {
        __carModel = bundle.getString("carModel")
        if (__carModel == null) {
          throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
      }
      val __carLatitude : Double?
      if (bundle.containsKey("carLatitude")) {
        // This check passes for Double, so the raw value is fetched with the Bundle's untyped get
        // and cast. A present key mapped to null yields null, and a value of another type throws
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType) ||
            Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          __carLatitude = bundle["carLatitude"] as Double?
        } else {
          throw UnsupportedOperationException(Double::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key is not an error: the coordinate simply becomes null, matching the
        // constructor default.
        __carLatitude = null
      }
      val __carLongitude : Double?
      if (bundle.containsKey("carLongitude")) {
        if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType) ||
            Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          __carLongitude = bundle["carLongitude"] as Double?
        } else {
          throw UnsupportedOperationException(Double::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __carLongitude = null
      }
      return GeofenceActivationArgs(__modelName, __carModel, __carLatitude, __carLongitude)
    }

    /**
     * Mirrors fromBundle against a SavedStateHandle, with no class loader step. A null string
     * still fails, while absent or null coordinates come back as null.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GeofenceActivationArgs {
      val __modelName : String?
      if (savedStateHandle.contains("modelName")) {
        __modelName = savedStateHandle["modelName"]
        if (__modelName == null) {
          throw IllegalArgumentException("Argument \"modelName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue")
      }
      val __carModel : String?
      if (savedStateHandle.contains("carModel")) {
        __carModel = savedStateHandle["carModel"]
        if (__carModel == null) {
          throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
      }
      val __carLatitude : Double?
      if (savedStateHandle.contains("carLatitude")) {
        if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType) ||
            Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          // The value is taken from the handle as it is, so a stored null and a missing key both
          // end as a null latitude.
          __carLatitude = savedStateHandle["carLatitude"]
        } else {
          throw UnsupportedOperationException(Double::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __carLatitude = null
      }
      val __carLongitude : Double?
      if (savedStateHandle.contains("carLongitude")) {
        if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType) ||
            Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          __carLongitude = savedStateHandle["carLongitude"]
        } else {
          throw UnsupportedOperationException(Double::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __carLongitude = null
      }
      return GeofenceActivationArgs(__modelName, __carModel, __carLatitude, __carLongitude)
    }
  }
}
