/*
 * Parcelable group of an optional title and a list of Email entries.
 */
package qualaza.lamborghini.core.domain.entities.squadracorse

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SquadraCorse(
    val email: List<Email>,
    val title: String?
) : Parcelable
