/*
 * Holds the options for a dealer list screen and converts them to and from a Bundle or a
 * SavedStateHandle, using one key per property, named after it. toBundle and toSavedStateHandle
 * write every property, nulls included, so their output reads back through fromBundle or
 * fromSavedStateHandle. On reading, fragmentTitle must be present and non-null and header must be
 * present but may be null. When their keys are absent, the three flags fall back to false, and
 * serviceList and selectedDealerId fall back to null.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * In the constructor, header comes second, ahead of the flags, so both readers must pass their
 * values positionally in this order. The five parameters with defaults can be left out by callers.
 */
data class DealersActivityListFragmentArgs(
    val fragmentTitle: String,
    val header:String?,
    val isSelectAndSendBack:Boolean = false,
    val isFilterEnabled:Boolean = false,
    val isNoFavouriteFound:Boolean = false,
    val serviceList: Array<String>? = null,
    val selectedDealerId:String? = null
) : NavArgs {
    /**
     * The write order differs from the constructor order, which is harmless because Bundle entries
     * are looked up by key. A null header, serviceList or selectedDealerId is still stored as a
     * key mapped to null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fragmentTitle", this.fragmentTitle)
        result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
        result.putBoolean("isFilterEnabled", this.isFilterEnabled)
        result.putString("header", this.header)
        result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
        result.putStringArray("serviceList", this.serviceList)
        result.putString("selectedDealerId", this.selectedDealerId)
        return result
    }

    /**
     * Uses the same keys as toBundle; the flags are stored as boxed Booleans, which
     * fromSavedStateHandle checks for null when reading them back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("fragmentTitle", this.fragmentTitle)
        result.set("isSelectAndSendBack", this.isSelectAndSendBack)
        result.set("isFilterEnabled", this.isFilterEnabled)
        result.set("header", this.header)
        result.set("isNoFavouriteFound", this.isNoFavouriteFound)
        result.set("serviceList", this.serviceList)
        result.set("selectedDealerId", this.selectedDealerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DealersActivityListFragmentArgs {
            // Set before reading so that the Bundle unmarshals its entries with this app's class
            // loader.
            bundle.classLoader = DealersActivityListFragmentArgs::class.java.classLoader
            val __fragmentTitle : String?
            if (bundle.containsKey("fragmentTitle")) {
                __fragmentTitle = bundle.getString("fragmentTitle")
                // getString returns null both for a stored null and for a value of another type,
                // so either case throws here.
                if (__fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __isSelectAndSendBack : Boolean
            if (bundle.containsKey("isSelectAndSendBack")) {
                // getBoolean returns false when the stored value is not a Boolean, so a mistyped
                // entry reads as false instead of failing.
                __isSelectAndSendBack = bundle.getBoolean("isSelectAndSendBack")
            } else {
                __isSelectAndSendBack = false
            }
            val __isFilterEnabled : Boolean
            if (bundle.containsKey("isFilterEnabled")) {
                __isFilterEnabled = bundle.getBoolean("isFilterEnabled")
            } else {
                __isFilterEnabled = false
            }
            val __header : String?
            if (bundle.containsKey("header")) {
                 // header is required as a key, but its value may be null: a Bundle that maps
                 // header to null passes, while one without the key throws.
                 __header = bundle.getString("header")
            } else {
                throw IllegalArgumentException("Required argument \"header\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __isNoFavouriteFound : Boolean
            if (bundle.containsKey("isNoFavouriteFound")) {
                __isNoFavouriteFound = bundle.getBoolean("isNoFavouriteFound")
            } else {
                __isNoFavouriteFound = false
            }
            val __serviceList : Array<String>?
            if (bundle.containsKey("serviceList")) {
                // getStringArray likewise yields null for a value of another type, so serviceList
                // can end up null even when its key is present.
                __serviceList = bundle.getStringArray("serviceList")
            } else {
                __serviceList = null
            }

            val __selectedDealerId:String?

            if(bundle.containsKey("selectedDealerId")){
                __selectedDealerId = bundle.getString("selectedDealerId")
            }else __selectedDealerId = null

            // Values are passed in constructor order, with header second. For example, a Bundle
            // that holds only fragmentTitle "Dealers" and header null yields ("Dealers", null,
            // false, false, false, null, null).
            return DealersActivityListFragmentArgs(__fragmentTitle, __header, __isSelectAndSendBack,
                    __isFilterEnabled, __isNoFavouriteFound, __serviceList, __selectedDealerId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DealersActivityListFragmentArgs {
            // Follows the same key rules as fromBundle, but reads from the handle's map with get,
            // where a value of the wrong type is not turned into null or false.
            val __fragmentTitle : String?
            if (savedStateHandle.contains("fragmentTitle")) {
                __fragmentTitle = savedStateHandle.get<String?>("fragmentTitle")
                if (__fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // The flag is read as nullable because the handle can hold null under a key. A stored
            // null throws here, while an absent key gives false. For example, isSelectAndSendBack
            // mapped to null fails, and no isSelectAndSendBack key at all yields false.
            val __isSelectAndSendBack : Boolean?
            if (savedStateHandle.contains("isSelectAndSendBack")) {
                __isSelectAndSendBack = savedStateHandle["isSelectAndSendBack"]
                if (__isSelectAndSendBack == null) {
                    throw IllegalArgumentException("Argument \"isSelectAndSendBack\" of type " +
                            "boolean does not support null values")
                }
            } else {
                __isSelectAndSendBack = false
            }
            val __isFilterEnabled : Boolean?
            if (savedStateHandle.contains("isFilterEnabled")) {
                __isFilterEnabled = savedStateHandle["isFilterEnabled"]
                if (__isFilterEnabled == null) {
                    throw IllegalArgumentException("Argument \"isFilterEnabled\" of type boolean does " +
                            "not support null values")
                }
            } else {
                __isFilterEnabled = false
            }
            val __header : String?
            if (savedStateHandle.contains("header")) {
                // As in fromBundle, a present header key mapped to null is accepted, and only an
                // absent key throws.
                __header = savedStateHandle.get<String?>("header")
            } else {
                throw IllegalArgumentException("Required argument \"header\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __isNoFavouriteFound : Boolean?
            if (savedStateHandle.contains("isNoFavouriteFound")) {
                __isNoFavouriteFound = savedStateHandle["isNoFavouriteFound"]
                if (__isNoFavouriteFound == null) {
                    throw IllegalArgumentException("Argument \"isNoFavouriteFound\" of type boolean " +
                            "does not support null values")
                }
            } else {
                __isNoFavouriteFound = false
            }
            val __serviceList : Array<String>?
            if (savedStateHandle.contains("serviceList")) {
                // serviceList and selectedDealerId are optional: an absent key yields null, and so
                // does a stored null.
                __serviceList = savedStateHandle.get<Array<String>?>("serviceList")
            } else {
                __serviceList= null
            }

            val __selectedDealerId:String?
            if(savedStateHandle.contains("selectedDealerId")){
                __selectedDealerId = savedStateHandle.get<String?>("selectedDealerId")
            }else{
                __selectedDealerId = null
            }

            // Each !! holds, because every flag was either assigned false or checked non-null
            // above.
            return DealersActivityListFragmentArgs(__fragmentTitle, __header, __isSelectAndSendBack!!,
                    __isFilterEnabled!!, __isNoFavouriteFound!!, __serviceList, __selectedDealerId)
        }
    }
}
