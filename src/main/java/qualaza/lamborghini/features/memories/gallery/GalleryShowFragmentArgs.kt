/*
 * Carries the gallery screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under fixed string keys. The two to-methods write all eight values, and the
 * matching from-methods read them back. "pictures" is required, and every other absent key falls
 * back to the constructor default. Both readers reject a missing or null picture array. The
 * SavedStateHandle reader also rejects a null stored under any Boolean or Int key, while vin alone
 * may come back null.
 */
package qualaza.lamborghini.features.memories.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Only pictures has no default, so every caller must supply it. Because it is an Array, the
 * generated equals and hashCode compare it by reference: two instances built from separate arrays
 * holding the same images are unequal.
 */
data class GalleryShowFragmentArgs(
  val pictures: Array<GalleryImage>,
  val shouldHaveMenu: Boolean = false,
  val shouldHaveSaveMenu: Boolean = false,
  val startPosition: Int = 0,
  val isFromTicketFlow: Boolean = false,
  val isFromDashboard: Boolean = false,
  val vin: String? = "",
  val showDotWithOneItem: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The array is stored as a Parcelable array, so GalleryImage values must be Parcelable both
    // for this write and for the per-element cast back in fromBundle.
    result.putParcelableArray("pictures", this.pictures as Array<out Parcelable>)
    result.putBoolean("shouldHaveMenu", this.shouldHaveMenu)
    result.putBoolean("shouldHaveSaveMenu", this.shouldHaveSaveMenu)
    result.putInt("startPosition", this.startPosition)
    result.putBoolean("isFromTicketFlow", this.isFromTicketFlow)
    result.putBoolean("isFromDashboard", this.isFromDashboard)
    // A null vin is written as a null string, which fromBundle then returns as null rather than
    // the empty default.
    result.putString("vin", this.vin)
    result.putBoolean("showDotWithOneItem", this.showDotWithOneItem)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Unlike toBundle, the array is stored as it is, without the Parcelable cast.
    result.set("pictures", this.pictures)
    result.set("shouldHaveMenu", this.shouldHaveMenu)
    result.set("shouldHaveSaveMenu", this.shouldHaveSaveMenu)
    result.set("startPosition", this.startPosition)
    result.set("isFromTicketFlow", this.isFromTicketFlow)
    result.set("isFromDashboard", this.isFromDashboard)
    result.set("vin", this.vin)
    result.set("showDotWithOneItem", this.showDotWithOneItem)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GalleryShowFragmentArgs {
      // The class loader is set before any read so the Bundle can unparcel GalleryImage, an app
      // class that the default loader may not resolve.
      bundle.classLoader = GalleryShowFragmentArgs::class.java.classLoader
      val __pictures : Array<GalleryImage>?
      if (bundle.containsKey("pictures")) {
        val array = bundle.getParcelableArray("pictures")
        // Each element is cast back to GalleryImage, so an element of another Parcelable type
        // throws ClassCastException here. A present key holding null gives a null array, which the
        // next check turns into an IllegalArgumentException.
        __pictures = array?.map { it as GalleryImage }?.toTypedArray()
        if (__pictures == null) {
          throw IllegalArgumentException("Argument \"pictures\" is marked as non-null but was passed a null value.")
        }
      } else {
        // pictures is the only key whose absence is an error.
        throw IllegalArgumentException("Required argument \"pictures\" is missing and does not have an android:defaultValue")
      }
      val __shouldHaveMenu : Boolean
      if (bundle.containsKey("shouldHaveMenu")) {
        __shouldHaveMenu = bundle.getBoolean("shouldHaveMenu")
      } else {
        // Absent keys take the same defaults as the constructor. A Bundle holding only "pictures"
        // yields both menus off, position 0, both source flags false, vin "" and no dot.
        __shouldHaveMenu = false
      }
      val __shouldHaveSaveMenu : Boolean
      if (bundle.containsKey("shouldHaveSaveMenu")) {
        __shouldHaveSaveMenu = bundle.getBoolean("shouldHaveSaveMenu")
      } else {
        __shouldHaveSaveMenu = false
      }
      val __startPosition : Int
      if (bundle.containsKey("startPosition")) {
        __startPosition = bundle.getInt("startPosition")
      } else {
        __startPosition = 0
      }
      val __isFromTicketFlow : Boolean
      if (bundle.containsKey("isFromTicketFlow")) {
        __isFromTicketFlow = bundle.getBoolean("isFromTicketFlow")
      } else {
        __isFromTicketFlow = false
      }
      val __isFromDashboard : Boolean
      if (bundle.containsKey("isFromDashboard")) {
        __isFromDashboard = bundle.getBoolean("isFromDashboard")
      } else {
        __isFromDashboard = false
      }
      val __vin : String?
      if (bundle.containsKey("vin")) {
        // A present key holding null gives null, while an absent key gives "". For example, a
        // Bundle from toBundle with vin = null returns null here, and a Bundle without the key
        // returns "".
        __vin = bundle.getString("vin")
      } else {
        __vin = ""
      }
      val __showDotWithOneItem : Boolean
      if (bundle.containsKey("showDotWithOneItem")) {
        __showDotWithOneItem = bundle.getBoolean("showDotWithOneItem")
      } else {
        __showDotWithOneItem = false
      }
      return GalleryShowFragmentArgs(__pictures, __shouldHaveMenu, __shouldHaveSaveMenu, __startPosition, __isFromTicketFlow, __isFromDashboard, __vin, __showDotWithOneItem)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GalleryShowFragmentArgs {
      val __pictures : Array<GalleryImage>?
      if (savedStateHandle.contains("pictures")) {
        // The array is read as nullable Parcelables and cast element by element, matching what
        // fromBundle accepts.
        val array = savedStateHandle.get<Array<Parcelable?>?>("pictures")
        __pictures = array?.map { it as GalleryImage }?.toTypedArray()
        if (__pictures == null) {
          throw IllegalArgumentException("Argument \"pictures\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pictures\" is missing and does not have an android:defaultValue")
      }
      val __shouldHaveMenu : Boolean?
      if (savedStateHandle.contains("shouldHaveMenu")) {
        // A SavedStateHandle can hold a null where a Bundle getBoolean cannot return one. So each
        // Boolean and Int key checks for null and throws instead of falling back to the default.
        __shouldHaveMenu = savedStateHandle["shouldHaveMenu"]
        if (__shouldHaveMenu == null) {
          throw IllegalArgumentException("Argument \"shouldHaveMenu\" of type boolean does not support null values")
        }
      } else {
        __shouldHaveMenu = false
      }
      val __shouldHaveSaveMenu : Boolean?
      if (savedStateHandle.contains("shouldHaveSaveMenu")) {
        __shouldHaveSaveMenu = savedStateHandle["shouldHaveSaveMenu"]
        if (__shouldHaveSaveMenu == null) {
          throw IllegalArgumentException("Argument \"shouldHaveSaveMenu\" of type boolean does not support null values")
        }
      } else {
        __shouldHaveSaveMenu = false
      }
      val __startPosition : Int?
      if (savedStateHandle.contains("startPosition")) {
        __startPosition = savedStateHandle["startPosition"]
        if (__startPosition == null) {
          throw IllegalArgumentException("Argument \"startPosition\" of type integer does not support null values")
        }
      } else {
        __startPosition = 0
      }
      val __isFromTicketFlow : Boolean?
      if (savedStateHandle.contains("isFromTicketFlow")) {
        __isFromTicketFlow = savedStateHandle["isFromTicketFlow"]
        if (__isFromTicketFlow == null) {
          throw IllegalArgumentException("Argument \"isFromTicketFlow\" of type boolean does not support null values")
        }
      } else {
        __isFromTicketFlow = false
      }
      val __isFromDashboard : Boolean?
      if (savedStateHandle.contains("isFromDashboard")) {
        __isFromDashboard = savedStateHandle["isFromDashboard"]
        if (__isFromDashboard == null) {
          throw IllegalArgumentException("Argument \"isFromDashboard\" of type boolean does not support null values")
        }
      } else {
        __isFromDashboard = false
      }
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        // vin is the only key besides pictures read without a null check, so a stored null passes
        // straight into the result.
        __vin = savedStateHandle["vin"]
      } else {
        __vin = ""
      }
      val __showDotWithOneItem : Boolean?
      if (savedStateHandle.contains("showDotWithOneItem")) {
        __showDotWithOneItem = savedStateHandle["showDotWithOneItem"]
        if (__showDotWithOneItem == null) {
          throw IllegalArgumentException("Argument \"showDotWithOneItem\" of type boolean does not support null values")
        }
      } else {
        __showDotWithOneItem = false
      }
      return GalleryShowFragmentArgs(__pictures, __shouldHaveMenu, __shouldHaveSaveMenu, __startPosition, __isFromTicketFlow, __isFromDashboard, __vin, __showDotWithOneItem)
    }
  }
}
