/*
 * Parcelable pair of an email address and an accompanying name.
 */
package qualaza.lamborghini.core.domain.entities.squadracorse

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Email(
    val email: String,
    val name: String
) : Parcelable
