/*
 * A phone and subtitle pair; @Parcelize generates its Parcelable implementation.
 */
package qualaza.lamborghini.core.domain.entities.roadside

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Item(
    val phone: String,
    val subtitle: String
) : Parcelable
