/*
 * Parcelable display data for one club; hasBenefits marks clubs whose benefits can be shown.
 */
package qualaza.lamborghini.ui.profile.club

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClubUI(
    val cardImg: String?,
    val id: String,
    val memberSince: String?,
    val name: String,
    val president: String,
    val hasBenefits: Boolean
) : Parcelable
