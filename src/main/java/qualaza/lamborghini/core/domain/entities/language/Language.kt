/*
 * Pairs a language ISO code with a display name, treats two languages as equal when their codes
 * differ only in case, and parcels both strings in the fixed order that the creator reads back.
 */
package qualaza.lamborghini.core.domain.entities.language

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class Language(val isoCode: String, val translatedName: String) : Parcelable {

    // Languages are equal when their ISO codes match, ignoring case
    override fun equals(other: Any?): Boolean {
        return if (other is Language) {
            (isoCode.lowercase(Locale.ROOT) == other.isoCode.lowercase(Locale.ROOT))
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Hashing the lowercased code keeps hashCode consistent with equals, so "EN" and "en" hash
        // alike and collapse into one entry in sets and map keys.
        return isoCode.lowercase(Locale.ROOT).hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isoCode)
        parcel.writeString(translatedName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            return Language(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }
}
