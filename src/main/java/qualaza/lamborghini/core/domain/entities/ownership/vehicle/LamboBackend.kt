/*
 * Names the backend a vehicle uses: it is parsed from text with a default and passed as a
 * Parcelable that stores only the constant name.
 */
package qualaza.lamborghini.core.domain.entities.ownership.vehicle

import android.os.Parcel
import android.os.Parcelable

enum class LamboBackend(val value: String): Parcelable {
    MBB("MBB"),
    SDP("SDP"),
    ODP("ODP"),
    ODP_74("ODP_74")
    ;

    fun useHereConnector(): Boolean {
        return when (this) {
            SDP -> false
            ODP_74 -> false
            else -> true
        }
    }

    companion object {
        /**
         * Input is uppercased before comparing with value, so "odp_74" gives ODP_74; null or
         * unmatched text gives MBB.
         */
        fun fromString(string: String?): LamboBackend {
            return values().firstOrNull {
                it.value == string?.uppercase()
            } ?: MBB
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LamboBackend> = object :
            Parcelable.Creator<LamboBackend> {
            override fun createFromParcel(source: Parcel): LamboBackend {
                // Reverses writeToParcel, which writes name; a null or unknown string throws here.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<LamboBackend?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }
}
