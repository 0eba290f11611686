/*
 * Converts the valet navigation arguments, a required non-null carModel and an optional
 * CarPosition, to and from a Bundle or SavedStateHandle. Writers and readers share the keys
 * "carModel" and "carPosition". They choose how to store or accept the position by checking at run
 * time whether the CarPosition class is Parcelable or Serializable.
 */
package qualaza.lamborghini

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import java.io.Serializable

data class ValetActivationArgs(
    val carModel: String,
    val carPosition: CarPosition? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the class, not the value, so every call takes the same branch. A null
        // carPosition is stored as null under its key. If CarPosition were neither type, the key
        // would not be written, and fromBundle would then give null.
        if (Parcelable::class.java.isAssignableFrom(CarPosition::class.java)) {
            result.putParcelable("carPosition", this.carPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CarPosition::class.java)) {
            result.putSerializable("carPosition", this.carPosition as Serializable?)
        }
        result.putString("carModel", this.carModel)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CarPosition::class.java)) {
            result.set("carPosition", this.carPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CarPosition::class.java)) {
            result.set("carPosition", this.carPosition as Serializable?)
        }
        result.set("carModel", this.carModel)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValetActivationArgs {
            bundle.classLoader = ValetActivationArgs::class.java.classLoader
            val __carPosition : CarPosition?
            if (bundle.containsKey("carPosition")) {
                val isParcelable = Parcelable::class.java.isAssignableFrom(CarPosition::class.java)
                val isSerializable = Serializable::class.java.isAssignableFrom(CarPosition::class.java)
                // The exception can only be thrown when the key is present, because an absent key
                // never reaches this check.
                __carPosition = when {
                    isParcelable -> bundle["carPosition"] as CarPosition?
                    isSerializable -> bundle["carPosition"] as CarPosition?
                    else -> throw UnsupportedOperationException("${CarPosition::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __carPosition = null
            }
            val __carModel : String?
            if (bundle.containsKey("carModel")) {
                // carModel must be present and non-null. A bundle holding carModel="A" and nothing
                // else yields ValetActivationArgs("A", null). A bundle holding carModel=null and
                // an empty bundle both throw IllegalArgumentException, each with its own message.
                __carModel = bundle.getString("carModel")
                        ?: throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            return ValetActivationArgs(__carModel, __carPosition)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ValetActivationArgs {
            val __carPosition : CarPosition?
            if (savedStateHandle.contains("carPosition")) {
                val isParcelable = Parcelable::class.java.isAssignableFrom(CarPosition::class.java)
                val isSerializable = Serializable::class.java.isAssignableFrom(CarPosition::class.java)
                __carPosition = when {
                    isParcelable -> savedStateHandle["carPosition"]
                    isSerializable -> savedStateHandle["carPosition"]
                    else -> throw UnsupportedOperationException("${CarPosition::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __carPosition = null
            }
            val __carModel : String?
            if (savedStateHandle.contains("carModel")) {
                __carModel = savedStateHandle["carModel"]
                        ?: throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            return ValetActivationArgs(__carModel, __carPosition)
        }
    }
}
