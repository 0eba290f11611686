/*
 * Immutable display model for one background choice; its defaults describe a non-dynamic option
 * with the placeholder drawable and no image ids or URLs.
 */
package qualaza.lamborghini.dashboard.ui.dashboard

import qualaza.lamborghini.R

data class BackgroundOwnershipTypeUI(
        val type: BackgroundOwnershipType,
        val isGif : Boolean,
        val typeId : String,
        val title: String,
        val drawableImage: Int = R.drawable.image_placeholder ,
        val isDynamic: Boolean = false,
        val dayImage: String?  = null,
        val nightImage: String? = null,
        val dynamicImageId: String? = null,
        val dynamicImageUrl: String? = null
)
