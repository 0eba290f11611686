/*
 * Carries the four navigation arguments of the memory social-share screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "vin", "memoryId", "diary" and
 * "validHereCountry". The to-methods write every field, and the from-methods read them back. vin
 * and memoryId are required, while a missing diary becomes null and a missing validHereCountry
 * becomes false. The diary is stored as Parcelable when BoardDiary implements it, otherwise as
 * Serializable; if it implements neither, it is not written, and reading a present "diary" key
 * throws.
 */
package qualaza.lamborghini.features.memories.social_share

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.BoardDiary
import java.io.Serializable

/**
 * vin and memoryId have no defaults and must always be supplied; diary and validHereCountry are
 * optional.
 */
data class MemorySocialShareFragmentArgs(
  val vin: String,
  val memoryId: Int,
  val diary: BoardDiary? = null,
  val validHereCountry: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the BoardDiary class, not on the instance, so the same branch runs on every
    // call; a null diary is still written under "diary", and fromBundle then reads it back as
    // null.
    if (Parcelable::class.java.isAssignableFrom(BoardDiary::class.java)) {
      result.putParcelable("diary", this.diary as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BoardDiary::class.java)) {
      result.putSerializable("diary", this.diary as Serializable?)
    }
    result.putString("vin", this.vin)
    result.putBoolean("validHereCountry", this.validHereCountry)
    result.putInt("memoryId", this.memoryId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BoardDiary::class.java)) {
      result.set("diary", this.diary as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BoardDiary::class.java)) {
      result.set("diary", this.diary as Serializable?)
    }
    result.set("vin", this.vin)
    result.set("validHereCountry", this.validHereCountry)
    result.set("memoryId", this.memoryId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MemorySocialShareFragmentArgs {
      // The class loader is set before any read so that a Parcelable diary can be rebuilt from
      // this app's classes.
      bundle.classLoader = MemorySocialShareFragmentArgs::class.java.classLoader
      val __diary : BoardDiary?
      if (bundle.containsKey("diary")) {
        if (Parcelable::class.java.isAssignableFrom(BoardDiary::class.java) ||
            Serializable::class.java.isAssignableFrom(BoardDiary::class.java)) {
          // A value of any other type stored under "diary" makes this cast throw
          // ClassCastException.
          __diary = bundle.get("diary") as BoardDiary?
        } else {
          throw UnsupportedOperationException(BoardDiary::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __diary = null
      }
      // vin is checked twice: the key must exist, and its value must not be null, or
      // IllegalArgumentException is thrown.
      if (!bundle.containsKey("vin")) {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      __vin = bundle.getString("vin")
      if (__vin == null) {
        throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
      }
      val __validHereCountry : Boolean
      // A missing key yields false, the same as the constructor default.
      if (bundle.containsKey("validHereCountry")) {
        __validHereCountry = bundle.getBoolean("validHereCountry")
      } else {
        __validHereCountry = false
      }
      // Only the key's presence is checked here; the value itself is read with getInt when the
      // instance is built.
      if (!bundle.containsKey("memoryId")) {
        throw IllegalArgumentException("Required argument \"memoryId\" is missing and does not have an android:defaultValue")
      }
      return MemorySocialShareFragmentArgs(__vin, bundle.getInt("memoryId"), __diary, __validHereCountry)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MemorySocialShareFragmentArgs {
      // Mirrors fromBundle, but there is no class-loader step, because values in the handle are
      // already objects.
      val __diary : BoardDiary?
      if (savedStateHandle.contains("diary")) {
        if (Parcelable::class.java.isAssignableFrom(BoardDiary::class.java) ||
            Serializable::class.java.isAssignableFrom(BoardDiary::class.java)) {
          __diary = savedStateHandle.get<BoardDiary?>("diary")
        } else {
          throw UnsupportedOperationException(BoardDiary::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __diary = null
      }
      if (!savedStateHandle.contains("vin")) {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      __vin = savedStateHandle["vin"]
      if (__vin == null) {
        throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value")
      }
      // Unlike fromBundle, a key that is present but holds null throws here, because the handle
      // stores boxed values; the same rule applies to memoryId below.
      val __validHereCountry : Boolean?
      if (savedStateHandle.contains("validHereCountry")) {
        __validHereCountry = savedStateHandle["validHereCountry"]
        if (__validHereCountry == null) {
          throw IllegalArgumentException("Argument \"validHereCountry\" of type boolean does not support null values")
        }
      } else {
        __validHereCountry = false
      }
      if (!savedStateHandle.contains("memoryId")) {
        throw IllegalArgumentException("Required argument \"memoryId\" is missing and does not have an android:defaultValue")
      }
      val __memoryId : Int?
      __memoryId = savedStateHandle["memoryId"]
      if (__memoryId == null) {
        throw IllegalArgumentException("Argument \"memoryId\" of type integer does not support null values")
      }
      return MemorySocialShareFragmentArgs(__vin, __memoryId, __diary, __validHereCountry)
    }
  }
}
