/*
 * Parcelable club record, so instances can be put into Android bundles; id, name and president are
 * required.
 */
package qualaza.lamborghini.core.domain.entities.club

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Club(val cardImg: String?, val id: String, val memberSince: String?,
				   val name: String, val president: String) : Parcelable
