/*
 * Carries the four navigation arguments of the multi-selection edit-profile screen and converts
 * them to and from a Bundle or a SavedStateHandle under fixed string keys. toBundle and
 * toSavedStateHandle write every field. fromBundle and fromSavedStateHandle read the same keys
 * back. They throw IllegalArgumentException when fragmentTitle, selectedItem or items is absent,
 * and substitute "itemResult" when resultName is absent. The key names must match on the writing
 * and reading sides, because a key renamed on one side becomes a missing-argument exception on the
 * other.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

/**
 * fragmentTitle and items must be non-null. selectedItem may be null, but a reader still requires
 * its key to be present.
 */
data class GenericMultiSelectionEditProfileFragmentArgs(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<GenericItem>,
    val resultName: String = "itemResult"
) : NavArgs {
    /**
     * Chooses the Bundle writer for selectedItem by testing at run time whether GenericItem is a
     * Parcelable or a Serializable type. A null selectedItem is still written, so the key exists
     * and fromBundle yields null for it.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fragmentTitle", this.fragmentTitle)
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.putSerializable("selectedItem", this.selectedItem as Serializable?)
        } else {
            // Reached only when GenericItem implements neither interface, and in that case the
            // half-built Bundle is never returned.
            throw UnsupportedOperationException(GenericItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("resultName", this.resultName)
        // items goes in as a Parcelable array, which fromBundle must cast back element by element
        // because the Bundle returns Array<Parcelable>.
        result.putParcelableArray("items", this.items)
        return result
    }

    /**
     * Mirrors toBundle key for key, so fromSavedStateHandle can read back everything written here,
     * including a null selectedItem under its key.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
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
        // The typed array is stored as is, and fromSavedStateHandle reads it back as
        // Array<Parcelable> and casts each element.
        result.set("items", this.items)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : GenericMultiSelectionEditProfileFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel GenericItem
            // instances.
            bundle.setClassLoader(GenericMultiSelectionEditProfileFragmentArgs::class.java.classLoader)
            // A missing key and an explicit null value both fail for fragmentTitle, each with its
            // own message.
            val __fragmentTitle : String?
            if (bundle.containsKey("fragmentTitle")) {
                __fragmentTitle = bundle.getString("fragmentTitle")
                if (__fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue")
            }
            // The key is required even though the value may be null. A Bundle written by toBundle
            // with selectedItem = null holds the key with a null value and yields null here, while
            // a Bundle lacking the key throws.
            val __selectedItem : GenericItem?
            if (bundle.containsKey("selectedItem")) {
                if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    // bundle.get returns Any?, so this cast throws ClassCastException if the
                    // stored value is not a GenericItem.
                    __selectedItem = bundle.get("selectedItem") as GenericItem?
                } else {
                    throw UnsupportedOperationException(GenericItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedItem\" is missing and does not have an android:defaultValue")
            }
            val __resultName : String?
            if (bundle.containsKey("resultName")) {
                __resultName = bundle.getString("resultName")
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent resultName falls back to the constructor's default, but a present null
                // value is rejected above.
                __resultName = "itemResult"
            }
            val __items : Array<GenericItem>?
            if (bundle.containsKey("items")) {
                // Each Parcelable is mapped back to GenericItem into a new array, and a stored
                // null array becomes null and is rejected below. For example, an empty array
                // written by toBundle comes back empty and passes the null check.
                __items = bundle.getParcelableArray("items")?.map { it as GenericItem }?.toTypedArray()
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return GenericMultiSelectionEditProfileFragmentArgs(__fragmentTitle, __selectedItem, __items, __resultName)
        }

        /**
         * Applies the same presence, null and default rules as fromBundle, reading each value
         * through the handle's generic indexed get.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GenericMultiSelectionEditProfileFragmentArgs {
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
                // Read as Array<Parcelable> and then re-cast, so any element that is not a
                // GenericItem throws ClassCastException.
                __items = (savedStateHandle.get<Array<Parcelable>>("items"))?.map { it as GenericItem }?.toTypedArray()
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return GenericMultiSelectionEditProfileFragmentArgs(__fragmentTitle, __selectedItem,
                    __items, __resultName)
        }
    }
}
