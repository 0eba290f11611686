/*
 * Stores eight nullable values, five address and phone strings, a Country, a State and a language
 * code, and moves them in and out of a Bundle or a SavedStateHandle under keys spelled like the
 * property names. toBundle pairs with fromBundle, and toSavedStateHandle with
 * fromSavedStateHandle. Each reader needs every key to be present, even when its value is null,
 * and throws IllegalArgumentException at the first missing key in declaration order. Country and
 * State go in as Parcelable when their class implements it, else as Serializable; if it implements
 * neither, writers and readers throw UnsupportedOperationException.
 */
package qualaza.lamborghini

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.State
import java.io.Serializable

/**
 * Every property is written even when null, so the readers check only that each key exists, never
 * that its value is non-null.
 */
data class VtsEditPersonalDataArgs(
  val street: String?,
  val city: String?,
  val postalCode: String?,
  val phoneNumber: String?,
  val phonePrefix: String?,
  val country: Country?,
  val state: State?,
  val languageIsoCode: String?
) : NavArgs {
  /**
   * The suppressed warning covers casts like country as Parcelable?, which run only on the branch
   * where the class check has shown the cast holds; a null value passes such a cast and is stored
   * as a null entry.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("street", this.street)
    __result.putString("city", this.city)
    __result.putString("postalCode", this.postalCode)
    __result.putString("phoneNumber", this.phoneNumber)
    __result.putString("phonePrefix", this.phonePrefix)
    // Parcelable is tested before Serializable, so a Country implementing both is written with
    // putParcelable. An enum class falls to the Serializable branch, because Java enums implement
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
      __result.putParcelable("country", this.country as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
      __result.putSerializable("country", this.country as Serializable?)
    } else {
      // Reached only when Country implements neither interface. The five strings already put in
      // the local bundle are dropped with it, because the exception ends the method before the
      // return.
      throw UnsupportedOperationException(Country::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Same order as for Country: a State implementing Parcelable is stored with putParcelable even
    // if it is also Serializable.
    if (Parcelable::class.java.isAssignableFrom(State::class.java)) {
      __result.putParcelable("state", this.state as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(State::class.java)) {
      __result.putSerializable("state", this.state as Serializable?)
    } else {
      throw UnsupportedOperationException(State::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    __result.putString("languageIsoCode", this.languageIsoCode)
    return __result
  }

  /**
   * Writes the same eight keys as toBundle and chooses the same Parcelable or Serializable branch,
   * but into a new SavedStateHandle, so the result always passes fromSavedStateHandle's presence
   * checks.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("street", this.street)
    __result.set("city", this.city)
    __result.set("postalCode", this.postalCode)
    __result.set("phoneNumber", this.phoneNumber)
    __result.set("phonePrefix", this.phonePrefix)
    if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
      __result.set("country", this.country as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
      __result.set("country", this.country as Serializable?)
    } else {
      throw UnsupportedOperationException(Country::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(State::class.java)) {
      __result.set("state", this.state as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(State::class.java)) {
      __result.set("state", this.state as Serializable?)
    } else {
      throw UnsupportedOperationException(State::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    __result.set("languageIsoCode", this.languageIsoCode)
    return __result
  }

  /**
   * JvmStatic makes both readers callable from Java as static methods on VtsEditPersonalDataArgs
   * itself.
   */
  companion object {
      @JvmStatic
      @Suppress("CAST_NEVER_SUCCEEDS")
      fun fromBundle(bundle: Bundle): VtsEditPersonalDataArgs {
          // The class loader is set before any value is read so that Parcelable or Serializable
          // Country and State entries can be resolved with the loader that loaded this class.
          bundle.classLoader = VtsEditPersonalDataArgs::class.java.classLoader
          val __street : String?
          if (bundle.containsKey("street")) {
              __street = bundle.getString("street")
          } else {
              throw IllegalArgumentException("Required argument \"street\" is missing and does not have an android:defaultValue")
          }
          val __city : String?
          if (bundle.containsKey("city")) {
              __city = bundle.getString("city")
          } else {
              throw IllegalArgumentException("Required argument \"city\" is missing and does not have an android:defaultValue")
          }
          val __postalCode : String?
          if (bundle.containsKey("postalCode")) {
              __postalCode = bundle.getString("postalCode")
          } else {
              throw IllegalArgumentException("Required argument \"postalCode\" is missing and does not have an android:defaultValue")
          }
          val __phoneNumber : String?
          if (bundle.containsKey("phoneNumber")) {
              __phoneNumber = bundle.getString("phoneNumber")
          } else {
              throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
          }
          val __phonePrefix : String?
          if (bundle.containsKey("phonePrefix")) {
              __phonePrefix = bundle.getString("phonePrefix")
          } else {
              throw IllegalArgumentException("Required argument \"phonePrefix\" is missing and does not have an android:defaultValue")
          }
          val __country : Country?
          if (bundle.containsKey("country")) {
              // The type check repeats the writer's rule. bundle.get returns whatever object is
              // under the key, so the cast to Country? throws ClassCastException if another type
              // was stored there; null passes the cast.
              if (Parcelable::class.java.isAssignableFrom(Country::class.java) ||
                  Serializable::class.java.isAssignableFrom(Country::class.java)) {
                  __country = bundle.get("country") as Country?
              } else {
                  throw UnsupportedOperationException(Country::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
          } else {
              throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
          }
          val __state : State?
          if (bundle.containsKey("state")) {
              if (Parcelable::class.java.isAssignableFrom(State::class.java) ||
                  Serializable::class.java.isAssignableFrom(State::class.java)) {
                  __state = bundle.get("state") as State?
              } else {
                  throw UnsupportedOperationException(State::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
          } else {
              throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
          }
          val __languageIsoCode : String?
          if (bundle.containsKey("languageIsoCode")) {
              __languageIsoCode = bundle.getString("languageIsoCode")
          } else {
              throw IllegalArgumentException("Required argument \"languageIsoCode\" is missing and does not have an android:defaultValue")
          }
          // Values are passed by position in declaration order, so reordering the constructor
          // parameters means reordering this call too.
          return VtsEditPersonalDataArgs(__street, __city, __postalCode, __phoneNumber, __phonePrefix,
              __country, __state, __languageIsoCode)
      }

      /**
       * Runs the same presence and type checks as fromBundle, with no class-loader step. Each
       * value is read with the index operator, typed by the declared local variable.
       */
      @JvmStatic
      @Suppress("CAST_NEVER_SUCCEEDS")
      fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VtsEditPersonalDataArgs {
          val __street : String?
          if (savedStateHandle.contains("street")) {
              __street = savedStateHandle["street"]
          } else {
              throw IllegalArgumentException("Required argument \"street\" is missing and does not have an android:defaultValue")
          }
          val __city : String?
          if (savedStateHandle.contains("city")) {
              __city = savedStateHandle["city"]
          } else {
              throw IllegalArgumentException("Required argument \"city\" is missing and does not have an android:defaultValue")
          }
          val __postalCode : String?
          if (savedStateHandle.contains("postalCode")) {
              __postalCode = savedStateHandle["postalCode"]
          } else {
              throw IllegalArgumentException("Required argument \"postalCode\" is missing and does not have an android:defaultValue")
          }
          val __phoneNumber : String?
          if (savedStateHandle.contains("phoneNumber")) {
              __phoneNumber = savedStateHandle["phoneNumber"]
          } else {
              throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
          }
          val __phonePrefix : String?
          if (savedStateHandle.contains("phonePrefix")) {
              __phonePrefix = savedStateHandle["phonePrefix"]
          } else {
              throw IllegalArgumentException("Required argument \"phonePrefix\" is missing and does not have an android:defaultValue")
          }
          // As in fromBundle, a present key holding null yields a null country; only a missing key
          // throws IllegalArgumentException.
          val __country : Country?
          if (savedStateHandle.contains("country")) {
              if (Parcelable::class.java.isAssignableFrom(Country::class.java) ||
                  Serializable::class.java.isAssignableFrom(Country::class.java)) {
                  __country = savedStateHandle["country"]
              } else {
                  throw UnsupportedOperationException(Country::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
          } else {
              throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
          }
          val __state : State?
          if (savedStateHandle.contains("state")) {
              if (Parcelable::class.java.isAssignableFrom(State::class.java) ||
                  Serializable::class.java.isAssignableFrom(State::class.java)) {
                  __state = savedStateHandle["state"]
              } else {
                  throw UnsupportedOperationException(State::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
          } else {
              throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
          }
          val __languageIsoCode : String?
          if (savedStateHandle.contains("languageIsoCode")) {
              __languageIsoCode = savedStateHandle["languageIsoCode"]
          } else {
              throw IllegalArgumentException("Required argument \"languageIsoCode\" is missing and does not have an android:defaultValue")
          }
          // Positional arguments, in the same order as the constructor and as fromBundle's return.
          return VtsEditPersonalDataArgs(__street, __city, __postalCode, __phoneNumber, __phonePrefix,
              __country, __state, __languageIsoCode)
      }
  }
}
