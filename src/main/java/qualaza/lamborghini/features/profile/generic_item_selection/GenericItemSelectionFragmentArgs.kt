/*
 * Carries the selection screen's four navigation arguments and converts them to and from a Bundle
 * and a SavedStateHandle under fixed string keys. The readers check each key and reject a missing
 * or null required value with IllegalArgumentException. They fall back to "itemResult" when
 * resultName is absent. selectedItem is nullable, yet its key must be present, so it may be stored
 * as null but not left out. A runtime reflection check of whether GenericItem is Parcelable or
 * Serializable picks how selectedItem is stored.
 */
package qualaza.lamborghini.features.profile.generic_item_selection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

/**
 * resultName is the key the chosen item is written under in the caller's SavedStateHandle, so the
 * caller must observe that same key. This default matches the one both readers use when the key is
 * absent.
 */
data class GenericItemSelectionFragmentArgs(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<GenericItem>,
    val resultName: String = "itemResult",
    ) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fragmentTitle", this.fragmentTitle)
        // The Parcelable check runs first, so a type implementing both interfaces is stored as
        // Parcelable. If neither applies, the method throws and no bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.putSerializable("selectedItem", this.selectedItem as Serializable?)
        } else {
            throw UnsupportedOperationException(GenericItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("resultName", this.resultName)
        // Stored as a Parcelable array, which fromBundle reads back with getParcelableArray and
        // casts element by element to GenericItem.
        result.putParcelableArray("items", this.items)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("fragmentTitle", this.fragmentTitle)
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.set("selectedItem", this.selectedItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.set("selectedItem", this.selectedItem as Serializable?)
        } else {
            throw UnsupportedOperationException(GenericItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("resultName", this.resultName)
        result.set("items", this.items)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericItemSelectionFragmentArgs {
            // Sets this class's loader on the bundle so that app-defined classes such as
            // GenericItem can be resolved when the bundle unparcels its values.
            bundle.classLoader = GenericItemSelectionFragmentArgs::class.java.classLoader
            val __fragmentTitle : String?
            if (bundle.containsKey("fragmentTitle")) {
                __fragmentTitle = bundle.getString("fragmentTitle")
                if (__fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue")
            }
            val __selectedItem : GenericItem?
            if (bundle.containsKey("selectedItem")) {
                if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    // bundle.get returns an untyped value. A stored null yields a null
                    // selectedItem, which is allowed, while a value of another type fails the cast
                    // with ClassCastException.
                    __selectedItem = bundle.get("selectedItem") as GenericItem?
                } else {
                    throw UnsupportedOperationException(GenericItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedItem\" is missing and does not have an android:defaultValue")
            }
            val __resultName : String
            // Unlike the required keys, a missing resultName falls back to the default, but a key
            // that is present and holds null is still rejected.
            if (bundle.containsKey("resultName")) {
                __resultName = bundle.getString("resultName") ?:
                        throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
            } else {
                __resultName = "itemResult"
            }
            val __items : Array<GenericItem>?
            if (bundle.containsKey("items")) {
                // Each element is cast separately because getParcelableArray returns a Parcelable
                // array. For example, three stored GenericItem values map to a new three-element
                // Array<GenericItem>, and a stored null array reaches the null check below.
                __items = bundle.getParcelableArray("items")?.map { it as GenericItem }?.toTypedArray()
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return GenericItemSelectionFragmentArgs(__fragmentTitle,
                __selectedItem, __items, __resultName)
        }

        /**
         * Mirrors fromBundle key by key, with the same required keys, default and errors. It reads
         * values straight from the handle without setting a class loader.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GenericItemSelectionFragmentArgs {
            val __fragmentTitle : String?
            if (savedStateHandle.contains("fragmentTitle")) {
                __fragmentTitle = savedStateHandle["fragmentTitle"]
                if (__fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue")
            }
            val __selectedItem : GenericItem?
            if (savedStateHandle.contains("selectedItem")) {
                if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    __selectedItem = savedStateHandle["selectedItem"]
                } else {
                    throw UnsupportedOperationException(GenericItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedItem\" is missing and does not have an android:defaultValue")
            }
            val __resultName : String?
            if (savedStateHandle.contains("resultName")) {
                __resultName = savedStateHandle["resultName"]
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
                }
            } else {
                __resultName = "itemResult"
            }
            val __items : Array<GenericItem>?
            if (savedStateHandle.contains("items")) {
                // Read as Array<Parcelable> and copied element by element into a new
                // Array<GenericItem>, matching the array toSavedStateHandle stored under this key.
                __items = savedStateHandle.get<Array<Parcelable>?>("items")?.map { it as
                        GenericItem }?.toTypedArray()
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return GenericItemSelectionFragmentArgs(__fragmentTitle,
                __selectedItem, __items, __resultName)
        }
    }
}
