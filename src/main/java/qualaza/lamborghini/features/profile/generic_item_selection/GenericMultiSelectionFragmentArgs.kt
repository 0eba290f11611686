/*
 * Carries the four navigation arguments of the multi-selection screen and converts them to and
 * from a Bundle and a SavedStateHandle under the fixed keys "fragmentTitle", "selectedItem",
 * "items" and "resultName". The to-methods write every field, and the from-methods rebuild an
 * instance or throw when a required key is absent or holds null. Both readers check in the same
 * order: title, then the selected-item key, then that GenericItem is Parcelable or Serializable,
 * then the optional result name, then the items array. Only resultName has a default,
 * "itemResult", which is used when its key is missing.
 */
package qualaza.lamborghini.features.profile.generic_item_selection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

/**
 * selectedItem may be null, but its key must still exist when read back. Because items is an
 * array, the data class's generated equals and hashCode compare it by reference, not by contents.
 */
data class GenericMultiSelectionFragmentArgs(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<GenericItem>,
    val resultName: String = "itemResult"
) : NavArgs {
    /**
     * Writes every field under its key. The storage call for selectedItem depends on which
     * interface GenericItem implements. A null selection is still stored, so the key exists when
     * fromBundle reads it.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fragmentTitle", this.fragmentTitle)
        // The check is made on the GenericItem class, not on the value, so every call takes the
        // same branch; Parcelable wins when the class implements both.
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.putParcelable(
                "selectedItem",
                this.selectedItem as Parcelable?
            )
        } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result.putSerializable("selectedItem", this.selectedItem as Serializable?)
        } else {
            // Reached only if GenericItem implements neither interface, in which case no bundle is
            // returned.
            throw UnsupportedOperationException(GenericItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("resultName", this.resultName)
        // Stored as a Parcelable array, which fromBundle reads back with getParcelableArray and
        // copies element by element.
        result.putParcelableArray("items", this.items as Array<Parcelable>)
        return result
    }

    /**
     * Uses the same keys and the same branch choice as toBundle, written into a new
     * SavedStateHandle that fromSavedStateHandle reads back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["fragmentTitle"] = this.fragmentTitle
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result["selectedItem"] = this.selectedItem as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
            result["selectedItem"] = this.selectedItem as Serializable?
        } else {
            throw UnsupportedOperationException(GenericItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result["resultName"] = this.resultName
        result["items"] = this.items
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericMultiSelectionFragmentArgs {
            // Set before any read so the Bundle can unparcel GenericItem values, whose classes
            // belong to the app rather than the framework.
            bundle.classLoader = GenericMultiSelectionFragmentArgs::class.java.classLoader
            val __selectedItem: GenericItem?
            val __resultName: String
            val __items: Array<GenericItem>
            // A missing title key and a present-but-null title are both rejected, each with its
            // own message.
            if (bundle.containsKey("fragmentTitle")) {
                val fragmentTitle = bundle.getString("fragmentTitle")
                if (fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("selectedItem")) {
                    throw IllegalArgumentException("Required argument \"selectedItem\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(GenericItem::class.java) && !Serializable::class.java.isAssignableFrom(
                        GenericItem::class.java
                    )
                ) {
                    throw UnsupportedOperationException(GenericItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A null entry gives a null selectedItem, and a value of another type fails
                    // this cast with a ClassCastException.
                    __selectedItem = bundle["selectedItem"] as GenericItem?
                    if (bundle.containsKey("resultName")) {
                        val resultName = bundle.getString("resultName")
                        if (resultName == null) {
                            throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
                        } else {
                            __resultName = resultName
                            if (!bundle.containsKey("items")) {
                                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
                            } else {
                                val p1 = bundle.getParcelableArray("items")
                                if (p1 != null) {
                                    // The elements are copied into a new GenericItem array because
                                    // the returned array's runtime type is Parcelable[], and
                                    // casting the whole array to Array<GenericItem> would fail.
                                    // For example, a three-element array is copied into indices 0,
                                    // 1 and 2, each element cast on its own, and any element that
                                    // is not a GenericItem throws ClassCastException.
                                    val p1Tmp = arrayOfNulls<GenericItem>(p1.size)
                                    val p1Iterator: Iterator<Any?> = p1.iterator()

                                    var index = 0
                                    while (p1Iterator.hasNext()) {
                                        val element = p1Iterator.next()
                                        p1Tmp[index++] = element as GenericItem
                                    }

                                    // The loop has filled every slot, so the array of nullable
                                    // elements can be treated as non-null.
                                    @Suppress("UNCHECKED_CAST")
                                    __items = p1Tmp as Array<GenericItem>
                                    return GenericMultiSelectionFragmentArgs(
                                        fragmentTitle,
                                        __selectedItem,
                                        __items,
                                        __resultName
                                    )
                                } else {
                                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
                                }
                            }
                        }
                    } else {
                        // Used when the key is absent. For example, a bundle holding only
                        // fragmentTitle, selectedItem and items yields resultName "itemResult".
                        __resultName = "itemResult"
                        if (!bundle.containsKey("items")) {
                            throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
                        } else {
                            // Same copy as in the branch above; the two branches differ only in
                            // where resultName came from.
                            val p1 = bundle.getParcelableArray("items")
                            if (p1 != null) {
                                val p1Tmp = arrayOfNulls<GenericItem>(p1.size)
                                val p1Iterator: Iterator<Any?> = p1.iterator()

                                var index = 0
                                while (p1Iterator.hasNext()) {
                                    val element = p1Iterator.next()
                                    p1Tmp[index++] = element as GenericItem
                                }

                                @Suppress("UNCHECKED_CAST")
                                __items = p1Tmp as Array<GenericItem>
                                return GenericMultiSelectionFragmentArgs(
                                    fragmentTitle,
                                    __selectedItem,
                                    __items,
                                    __resultName
                                )
                            } else {
                                throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
                            }
                        }
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue")
            }
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same checks, default and element
         * copy. There is no class-loader step, because values are read straight from the handle
         * rather than unparceled.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GenericMultiSelectionFragmentArgs {
            val __selectedItem: GenericItem?
            val __resultName: String
            val __items: Array<GenericItem>
            if (savedStateHandle.contains("fragmentTitle")) {
                // contains() only tests the key, so a key mapped to null passes it and is caught
                // by the null check below.
                val fragmentTitle = savedStateHandle.get<String?>("fragmentTitle")
                if (fragmentTitle == null) {
                    throw IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value")
                } else if (!savedStateHandle.contains("selectedItem")) {
                    throw IllegalArgumentException("Required argument \"selectedItem\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(GenericItem::class.java) && !Serializable::class.java.isAssignableFrom(
                        GenericItem::class.java
                    )
                ) {
                    throw UnsupportedOperationException(GenericItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The type comes from the declared variable, and the stored value is not
                    // checked at this point; a stored null gives a null selection.
                    __selectedItem = savedStateHandle["selectedItem"]
                    if (savedStateHandle.contains("resultName")) {
                        val resultName = savedStateHandle.get<String?>("resultName")
                        if (resultName == null) {
                            throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
                        } else {
                            __resultName = resultName
                            if (!savedStateHandle.contains("items")) {
                                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
                            } else {
                                // Read as an array of Parcelable and copied as in fromBundle, with
                                // each element cast to GenericItem.
                                val p1 = savedStateHandle.get<Array<Parcelable>?>("items")
                                if (p1 != null) {
                                    val p1Tmp = arrayOfNulls<GenericItem>(p1.size)
                                    val p1Iterator: Iterator<Any?> = p1.iterator()

                                    var index = 0
                                    while (p1Iterator.hasNext()) {
                                        val element = p1Iterator.next()
                                        p1Tmp[index++] = element as GenericItem
                                    }

                                    @Suppress("UNCHECKED_CAST")
                                    __items = p1Tmp as Array<GenericItem>
                                    return GenericMultiSelectionFragmentArgs(
                                        fragmentTitle,
                                        __selectedItem,
                                        __items,
                                        __resultName
                                    )
                                } else {
                                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
                                }
                            }
                        }
                    } else {
                        // Same default as fromBundle when the handle has no resultName key.
                        __resultName = "itemResult"
                        if (!savedStateHandle.contains("items")) {
                            throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
                        } else {
                            val p1 = savedStateHandle.get<Array<Parcelable>?>("items")
                            if (p1 != null) {
                                val p1Tmp = arrayOfNulls<GenericItem>(p1.size)
                                val p1Iterator: Iterator<Any?> = p1.iterator()

                                var index = 0
                                while (p1Iterator.hasNext()) {
                                    val element = p1Iterator.next()
                                    p1Tmp[index++] = element as GenericItem
                                }

                                @Suppress("UNCHECKED_CAST")
                                __items = p1Tmp as Array<GenericItem>
                                return GenericMultiSelectionFragmentArgs(
                                    fragmentTitle,
                                    __selectedItem,
                                    __items,
                                    __resultName
                                )
                            } else {
                                throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
                            }
                        }
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
