/*
 * Holds the arguments for the dealers-and-contacts screen and converts them to and from a Bundle
 * or a SavedStateHandle under the same six string keys. Both readers apply the same rules. The
 * fragmentTitle and header keys must be present, and fragmentTitle must also be non-null. The
 * three flags default to false and serviceList defaults to null when their keys are absent. The
 * writers store every key, null values included, so reading back never hits the missing-key
 * errors.
 */
package qualaza.lamborghini.features.caring.dealers_and_contacts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * serviceList is an array, and data class equals and hashCode compare arrays by reference. Two
 * args objects with equal lists in different arrays are therefore not equal.
 */
data class DealersAndContactsFragmentArgs(
  val fragmentTitle: String,
  val header: String?,
  val isSelectAndSendBack: Boolean = false,
  val isFilterEnabled: Boolean = false,
  val isNoFavouriteFound: Boolean = false,
  val serviceList: Array<String>? = null
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("fragmentTitle", this.fragmentTitle)
    result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
    result.putBoolean("isFilterEnabled", this.isFilterEnabled)
    // A null header is still written, which keeps the key present. That matters because a reader
    // throws when the header key is missing, even though its value may be null.
    result.putString("header", this.header)
    result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
    result.putStringArray("serviceList", this.serviceList)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("fragmentTitle", this.fragmentTitle)
    result.set("isSelectAndSendBack", this.isSelectAndSendBack)
    result.set("isFilterEnabled", this.isFilterEnabled)
    result.set("header", this.header)
    result.set("isNoFavouriteFound", this.isNoFavouriteFound)
    result.set("serviceList", this.serviceList)
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DealersAndContactsFragmentArgs {
      // The class loader is set before any read, so values unparcelled from this bundle are
      // resolved with this class's loader.
      bundle.classLoader = DealersAndContactsFragmentArgs::class.java.classLoader
      val __fragmentTitle : String?
      if (bundle.containsKey("fragmentTitle")) {
        __fragmentTitle = bundle.getString("fragmentTitle")
        if (__fragmentTitle == null) {
          throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as " +
              "non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not " +
            "have an android:defaultValue")
      }
      var __isSelectAndSendBack : Boolean
      if (bundle.containsKey("isSelectAndSendBack")) {
        // Bundle.getBoolean returns false when the stored value is not a Boolean, so a wrong type
        // here reads as false rather than failing.
        __isSelectAndSendBack = bundle.getBoolean("isSelectAndSendBack")
      } else {
        __isSelectAndSendBack = false
      }
      var __isFilterEnabled : Boolean
      if (bundle.containsKey("isFilterEnabled")) {
        __isFilterEnabled = bundle.getBoolean("isFilterEnabled")
      } else {
        __isFilterEnabled = false
      }
      val __header : String?
      if (bundle.containsKey("header")) {
        __header = bundle.getString("header")
      } else {
        throw IllegalArgumentException("Required argument \"header\" is missing and does not have an android:defaultValue")
      }
      var __isNoFavouriteFound : Boolean
      if (bundle.containsKey("isNoFavouriteFound")) {
        __isNoFavouriteFound = bundle.getBoolean("isNoFavouriteFound")
      } else {
        __isNoFavouriteFound = false
      }
      var __serviceList : Array<String>?
      if (bundle.containsKey("serviceList")) {
        // getStringArray returns null if the stored value is not a string array.
        __serviceList = bundle.getStringArray("serviceList")
      } else {
        __serviceList = null
      }
      return DealersAndContactsFragmentArgs(__fragmentTitle, __header, __isSelectAndSendBack,
          __isFilterEnabled, __isNoFavouriteFound, __serviceList)
    }

    /**
     * Unlike fromBundle, the flags are read as Boolean? here, so a flag key present with a null
     * value throws instead of becoming false.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DealersAndContactsFragmentArgs {
      val __fragmentTitle : String?
      if (savedStateHandle.contains("fragmentTitle")) {
        __fragmentTitle = savedStateHandle["fragmentTitle"]
        if (__fragmentTitle == null) {
          throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as " +
              "non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not " +
            "have an android:defaultValue")
      }
      var __isSelectAndSendBack : Boolean?
      if (savedStateHandle.contains("isSelectAndSendBack")) {
        __isSelectAndSendBack = savedStateHandle["isSelectAndSendBack"]
        if (__isSelectAndSendBack == null) {
          throw IllegalArgumentException("Argument \"isSelectAndSendBack\" of type boolean does not support null values")
        }
      } else {
        __isSelectAndSendBack = false
      }
      var __isFilterEnabled : Boolean?
      if (savedStateHandle.contains("isFilterEnabled")) {
        __isFilterEnabled = savedStateHandle["isFilterEnabled"]
        if (__isFilterEnabled == null) {
          throw IllegalArgumentException("Argument \"isFilterEnabled\" of type boolean does not support null values")
        }
      } else {
        __isFilterEnabled = false
      }
      val __header : String?
      if (savedStateHandle.contains("header")) {
        // As in fromBundle, a present key with a null value is accepted for header.
        __header = savedStateHandle["header"]
      } else {
        throw IllegalArgumentException("Required argument \"header\" is missing and does not have an android:defaultValue")
      }
      var __isNoFavouriteFound : Boolean?
      if (savedStateHandle.contains("isNoFavouriteFound")) {
        __isNoFavouriteFound = savedStateHandle["isNoFavouriteFound"]
        if (__isNoFavouriteFound == null) {
          throw IllegalArgumentException("Argument \"isNoFavouriteFound\" of type boolean does not support null values")
        }
      } else {
        __isNoFavouriteFound = false
      }
      var __serviceList : Array<String>?
      if (savedStateHandle.contains("serviceList")) {
        // The stored value is taken as it is, so an explicit null gives a null serviceList, the
        // same as a missing key.
        __serviceList = savedStateHandle["serviceList"]
      } else {
        __serviceList = null
      }
      return DealersAndContactsFragmentArgs(__fragmentTitle, __header, __isSelectAndSendBack,
          __isFilterEnabled, __isNoFavouriteFound, __serviceList)
    }
  }
}
