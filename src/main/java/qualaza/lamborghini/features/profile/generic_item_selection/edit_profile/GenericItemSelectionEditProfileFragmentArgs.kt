/*
 * Packs a selection screen's arguments (a title, an optional selected item, the item array and a
 * result key) into a Bundle or a SavedStateHandle, and rebuilds them from either one. The two
 * writers and the two readers must use the same key strings, so renaming a key means changing all
 * four methods. Reading throws IllegalArgumentException when a required key is absent or a
 * non-null value is null; only resultName falls back to a default.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * resultName defaults to "itemResult" both here and when the key is missing on read, so the two
 * defaults have to stay equal.
 */
data class GenericItemSelectionEditProfileFragmentArgs(
  val fragmentTitle: String,
  val selectedItem: GenericItem?,
  val items: Array<GenericItem>,
  val resultName: String = "itemResult"
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("fragmentTitle", this.fragmentTitle)
    // The type test depends only on GenericItem's class, so the same branch is taken on every
    // call; a null selectedItem is still written under its key, as a null value.
    if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
      result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
      result.putSerializable("selectedItem", this.selectedItem as Serializable?)
    } else {
      throw UnsupportedOperationException(GenericItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("resultName", this.resultName)
    // items are written as a parcelable array whichever branch stored selectedItem, so this path
    // relies on GenericItem being Parcelable.
    result.putParcelableArray("items", this.items)
    return result
  }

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
    // The typed array is stored as it is; fromSavedStateHandle reads it back as Array<Parcelable>
    // and copies it element by element.
    result.set("items", this.items)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GenericItemSelectionEditProfileFragmentArgs {
      // Setting the class loader lets the bundle unparcel GenericItem values with this class's
      // loader instead of the default one.
      bundle.classLoader = GenericItemSelectionEditProfileFragmentArgs::class.java.classLoader
      val __fragmentTitle : String?
      if (bundle.containsKey("fragmentTitle")) {
        __fragmentTitle = bundle.getString("fragmentTitle")
        if (__fragmentTitle == null) {
          // Because containsKey already passed, getString gives null here only if the key was
          // stored with a null value.
          throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue")
      }
      val __selectedItem : GenericItem?
      if (bundle.containsKey("selectedItem")) {
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java) ||
            Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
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
        __resultName = "itemResult"
      }
      val __items : Array<GenericItem>?
      if (bundle.containsKey("items")) {
        val parcelableItems = bundle.getParcelableArray("items")
        // The array comes back typed as Parcelable[], so each element is cast and copied into a
        // new Array<GenericItem>. An element of another type throws ClassCastException, and an
        // empty array yields an empty, valid list.
        val tempArray = parcelableItems?.map { it as GenericItem }?.toTypedArray()
        if (tempArray == null) {
          throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
        } else {
          __items = tempArray
        }
      } else {
        throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position in constructor order, which puts items before resultName,
      // unlike the order in which they were read.
      return GenericItemSelectionEditProfileFragmentArgs(__fragmentTitle, __selectedItem, __items,
          __resultName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GenericItemSelectionEditProfileFragmentArgs {
      // Follows the same presence, null and default rules as fromBundle, but takes values straight
      // from the handle without setting a class loader.
      val __fragmentTitle : String?
      if (savedStateHandle.contains("fragmentTitle")) {
        __fragmentTitle = savedStateHandle["fragmentTitle"]
        if (__fragmentTitle == null) {
          throw
              IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value")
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
          throw
              IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
        }
      } else {
        __resultName = "itemResult"
      }
      val __items : Array<GenericItem>?
      if (savedStateHandle.contains("items")) {
        val parcelableItems : Array<Parcelable>? = savedStateHandle["items"]
        val tempArray = parcelableItems?.map { it as GenericItem }?.toTypedArray()
        if (tempArray == null) {
          throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
        } else {
          __items = tempArray
        }
      } else {
        throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
      }
      return GenericItemSelectionEditProfileFragmentArgs(__fragmentTitle, __selectedItem, __items,
          __resultName)
    }
  }
}
