/*
 * Carries the two navigation arguments for the changelog section screen, an optional array of
 * Section and a changelogId, under the keys "section" and "changelogId". toBundle and
 * toSavedStateHandle write both values, and the companion's fromBundle and fromSavedStateHandle
 * read them back under the same keys. A missing key gives null for section and 0 for changelogId.
 */
package qualaza.lamborghini.features.changelogs.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.model.network.Section

data class ChangelogsSectionFragmentArgs(
    val section: Array<Section>? = null,
    val changelogId: Int = 0
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("section", this.section as Array<Parcelable>)
        result.putInt("changelogId", this.changelogId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("section", this.section)
        result.set("changelogId", this.changelogId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangelogsSectionFragmentArgs {
            // The class loader is set before reading so that the Parcelable Section elements can
            // be unmarshalled from the bundle.
            bundle.classLoader = ChangelogsSectionFragmentArgs::class.java.classLoader
            val __section : Array<Section>?
            if (bundle.containsKey("section")) {
                val __array = bundle.getParcelableArray("section")
                __section = if (__array != null) {
                        // Each element is cast to Section, so an element of another Parcelable
                        // type throws ClassCastException.
                        Array<Section>(__array.size) { __array[it] as Section }
                } else {
                    null
                }
            } else {
                __section = null
            }
            val __changelogId : Int
            // The value is read only when the key is present, so an absent key gives 0 rather than
            // depending on the bundle's default.
            __changelogId = if (bundle.containsKey("changelogId")) {
                bundle.getInt("changelogId")
            } else {
                0
            }
            return ChangelogsSectionFragmentArgs(__section, __changelogId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChangelogsSectionFragmentArgs {
            val __section : Array<Section>?
            if (savedStateHandle.contains("section")) {
                val __array = savedStateHandle.get<Array<Parcelable>?>("section")
                __section = if (__array != null) {
                        Array<Section>(__array.size) { __array[it] as Section}
                } else {
                    null
                }
            } else {
                __section = null
            }
            val __changelogId : Int?
            __changelogId = if (savedStateHandle.contains("changelogId")) {
                savedStateHandle["changelogId"]
            } else {
                0
            }
            // A key that is present but holds null reaches this check and throws. An absent key
            // has already become 0 and passes.
            if (__changelogId == null) {
                throw IllegalArgumentException("Argument " + "\"changelogId\" of type integer does not support null values")
            }
            return ChangelogsSectionFragmentArgs(__section, __changelogId)
        }
    }
}
