/*
 * Groups items under an ISO code; it can be parcelled because Item is also Parcelable.
 */
package qualaza.lamborghini.core.domain.entities.roadside

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Roadside(
    val isoCode: String,
    val items: List<Item>
) : Parcelable
