/*
 * Holds the launch options for a dealers screen and converts them to and from a Bundle or a
 * SavedStateHandle. Each field has its own string key, and the same keys are used in every
 * direction. The readers use the constructor defaults for any missing key: isFilterEnabled is
 * true, the other flags are false and serviceList is null. toBundle and toSavedStateHandle always
 * write all seven keys, so their output read back gives an equal set of flags.
 */
package qualaza.lamborghini.features.caring.dealers

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every parameter has a default, so an instance made with no arguments matches what fromBundle
 * returns for an empty Bundle.
 */
data class DealersAndContactsDealersFragmentArgs(
    val isFilterEnabled: Boolean = true,
    val isNoFavouriteFound: Boolean = false,
    val isSelectAndSendBack: Boolean = false,
    val serviceList: Array<String>? = null,
    val isFromCreateATicket: Boolean = false,
    val isFromForceEnrollment: Boolean = false,
    val isFromAccessoryRequest: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFilterEnabled", this.isFilterEnabled)
        result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
        result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
        // The key is written even when serviceList is null, so containsKey is true on reading and
        // getStringArray returns null.
        result.putStringArray("serviceList", this.serviceList)
        result.putBoolean("isFromCreateATicket", this.isFromCreateATicket)
        result.putBoolean("isFromForceEnrollment", this.isFromForceEnrollment)
        result.putBoolean("isFromAccessoryRequest", this.isFromAccessoryRequest)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Booleans are stored boxed but are never null here, so fromSavedStateHandle's null checks
        // do not fire on this output.
        result["isFilterEnabled"] = this.isFilterEnabled
        result["isNoFavouriteFound"] = this.isNoFavouriteFound
        result["isSelectAndSendBack"] = this.isSelectAndSendBack
        result["serviceList"] = this.serviceList
        result["isFromCreateATicket"] = this.isFromCreateATicket
        result["isFromForceEnrollment"] = this.isFromForceEnrollment
        result["isFromAccessoryRequest"] = this.isFromAccessoryRequest
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DealersAndContactsDealersFragmentArgs {
            // The class loader is set first so that any value the Bundle unparcels is resolved
            // with this class's loader.
            bundle.classLoader = DealersAndContactsDealersFragmentArgs::class.java.classLoader
            val __isFilterEnabled : Boolean
            // Example: for an empty Bundle, containsKey is false and isFilterEnabled becomes true,
            // the only flag whose default is true.
            if (bundle.containsKey("isFilterEnabled")) {
                // Bundle.getBoolean returns false when the stored value under this key is not a
                // Boolean, so a wrong type reads as false rather than failing.
                __isFilterEnabled = bundle.getBoolean("isFilterEnabled")
            } else {
                __isFilterEnabled = true
            }
            val __isNoFavouriteFound : Boolean
            if (bundle.containsKey("isNoFavouriteFound")) {
                __isNoFavouriteFound = bundle.getBoolean("isNoFavouriteFound")
            } else {
                __isNoFavouriteFound = false
            }
            val __isSelectAndSendBack : Boolean
            if (bundle.containsKey("isSelectAndSendBack")) {
                __isSelectAndSendBack = bundle.getBoolean("isSelectAndSendBack")
            } else {
                __isSelectAndSendBack = false
            }
            val __serviceList : Array<String>?
            if (bundle.containsKey("serviceList")) {
                __serviceList = bundle.getStringArray("serviceList")
            } else {
                __serviceList = null
            }
            val __isFromCreateATicket : Boolean
            if (bundle.containsKey("isFromCreateATicket")) {
                __isFromCreateATicket = bundle.getBoolean("isFromCreateATicket")
            } else {
                __isFromCreateATicket = false
            }
            val __isFromForceEnrollment : Boolean
            if (bundle.containsKey("isFromForceEnrollment")) {
                __isFromForceEnrollment = bundle.getBoolean("isFromForceEnrollment")
            } else {
                __isFromForceEnrollment = false
            }
            val __isFromAccessoryRequest : Boolean
            if (bundle.containsKey("isFromAccessoryRequest")) {
                __isFromAccessoryRequest = bundle.getBoolean("isFromAccessoryRequest")
            } else {
                __isFromAccessoryRequest = false
            }
            // The arguments are positional and must stay in the constructor's parameter order,
            // because the flags share one type and a swap would still compile.
            return DealersAndContactsDealersFragmentArgs(__isFilterEnabled, __isNoFavouriteFound, __isSelectAndSendBack, __serviceList, __isFromCreateATicket, __isFromForceEnrollment, __isFromAccessoryRequest)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DealersAndContactsDealersFragmentArgs {
            // The type is nullable so that a key present with a null value can be caught. A
            // missing key takes the default instead.
            val __isFilterEnabled : Boolean?
            if (savedStateHandle.contains("isFilterEnabled")) {
                __isFilterEnabled = savedStateHandle["isFilterEnabled"]
                // Example: a handle holding "isFilterEnabled" mapped to null throws
                // IllegalArgumentException, while a handle without that key yields true.
                if (__isFilterEnabled == null) {
                    throw IllegalArgumentException("Argument \"isFilterEnabled\" of type boolean does not support null values")
                }
            } else {
                __isFilterEnabled = true
            }
            val __isNoFavouriteFound : Boolean?
            if (savedStateHandle.contains("isNoFavouriteFound")) {
                __isNoFavouriteFound = savedStateHandle["isNoFavouriteFound"]
                if (__isNoFavouriteFound == null) {
                    throw IllegalArgumentException("Argument \"isNoFavouriteFound\" of type boolean does not support null values")
                }
            } else {
                __isNoFavouriteFound = false
            }
            val __isSelectAndSendBack : Boolean?
            if (savedStateHandle.contains("isSelectAndSendBack")) {
                __isSelectAndSendBack = savedStateHandle["isSelectAndSendBack"]
                if (__isSelectAndSendBack == null) {
                    throw IllegalArgumentException("Argument \"isSelectAndSendBack\" of type boolean does not support null values")
                }
            } else {
                __isSelectAndSendBack = false
            }
            val __serviceList : Array<String>?
            if (savedStateHandle.contains("serviceList")) {
                // Here too a null stored under the key is kept as null, with no exception.
                __serviceList = savedStateHandle["serviceList"]
            } else {
                __serviceList = null
            }
            val __isFromCreateATicket : Boolean?
            if (savedStateHandle.contains("isFromCreateATicket")) {
                __isFromCreateATicket = savedStateHandle["isFromCreateATicket"]
                if (__isFromCreateATicket == null) {
                    throw IllegalArgumentException("Argument \"isFromCreateATicket\" of type boolean does not support null values")
                }
            } else {
                __isFromCreateATicket = false
            }
            val __isFromForceEnrollment : Boolean?
            if (savedStateHandle.contains("isFromForceEnrollment")) {
                __isFromForceEnrollment = savedStateHandle["isFromForceEnrollment"]
                if (__isFromForceEnrollment == null) {
                    throw IllegalArgumentException("Argument \"isFromForceEnrollment\" of type boolean does not support null values")
                }
            } else {
                __isFromForceEnrollment = false
            }
            val __isFromAccessoryRequest : Boolean?
            if (savedStateHandle.contains("isFromAccessoryRequest")) {
                __isFromAccessoryRequest = savedStateHandle["isFromAccessoryRequest"]
                if (__isFromAccessoryRequest == null) {
                    throw IllegalArgumentException("Argument \"isFromAccessoryRequest\" of type boolean does not support null values")
                }
            } else {
                __isFromAccessoryRequest = false
            }
            // The order of the arguments matches fromBundle and the constructor. The null checks
            // above let the Boolean? locals be passed as Boolean.
            return DealersAndContactsDealersFragmentArgs(__isFilterEnabled,
                    __isNoFavouriteFound, __isSelectAndSendBack, __serviceList,
                    __isFromCreateATicket, __isFromForceEnrollment, __isFromAccessoryRequest)
        }
    }
}
