/*
 * Holds two required, non-null strings, a model name and a country ISO code, and converts them to
 * and from a Bundle or a SavedStateHandle under the keys modelName and countryIsoCode. On reading,
 * a missing key and a key whose value is null are both rejected, each with its own
 * IllegalArgumentException message.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VtsActiveArgs(
  val modelName: String,

  val countryIsoCode: String
) : NavArgs {
  /**
   * Both fields are non-null, so every key written here holds a string, and fromBundle on the
   * result passes both checks.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("modelName", this.modelName)
    result.putString("countryIsoCode", this.countryIsoCode)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("modelName", this.modelName)
    result.set("countryIsoCode", this.countryIsoCode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VtsActiveArgs {
      bundle.setClassLoader(VtsActiveArgs::class.java.getClassLoader())
      // modelName is checked before countryIsoCode, so a Bundle missing both reports modelName. A
      // Bundle with modelName mapped to null throws the non-null message instead of the
      // missing-key one.
      val __modelName : String?
      if (bundle.containsKey("modelName")) {
        __modelName = bundle.getString("modelName")
        if (__modelName == null) {
          throw IllegalArgumentException("Argument \"modelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue")
      }

      val __countryIsoCode : String?
      if (bundle.containsKey("countryIsoCode")) {
        __countryIsoCode = bundle.getString("countryIsoCode")
        if (__countryIsoCode == null) {
          throw IllegalArgumentException("Argument \"countryIsoCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"countryIsoCode\" is missing and does not have an android:defaultValue")
      }

      return VtsActiveArgs(__modelName, __countryIsoCode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VtsActiveArgs {
      val __modelName : String?
      if (savedStateHandle.contains("modelName")) {
        // The indexing syntax calls get with its type inferred from the String? local. The null
        // check below lets the value pass to the non-null constructor parameter.
        __modelName = savedStateHandle["modelName"]
        if (__modelName == null) {
          throw IllegalArgumentException("Argument \"modelName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue")
      }

      val __countryIsoCode : String?
      if (savedStateHandle.contains("countryIsoCode")) {
        __countryIsoCode = savedStateHandle["countryIsoCode"]
        if (__countryIsoCode == null) {
          throw IllegalArgumentException("Argument \"countryIsoCode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"countryIsoCode\" is missing and does not have an android:defaultValue")
      }

      // Both locals are smart-cast to String here, because every null path above throws.
      return VtsActiveArgs(__modelName, __countryIsoCode)
    }
  }
}
