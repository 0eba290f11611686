/*
 * Draws a dealer as a themed card: an optional row of service and model tags with a bookmark icon,
 * the uppercase name, an address line, and a row of action buttons. DealerCard reads everything
 * from one DealerDetails and keeps no state of its own. Every tap is passed out through the
 * callbacks it is given. RequestCardDate draws the icon-and-text address line, and titlecaseFirst
 * capitalises the tag labels. Each button appears only when its data or callback exists, and the
 * buttons that appear share the row width equally.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.DealerLocation
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A null map callback hides the map button, and a null email callback hides the email button even
 * when a mail address exists. A null favourite callback still shows the bookmark, but tapping it
 * does nothing.
 */
@Composable
fun DealerCard(
    dealer: DealerDetails,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    showTags: Boolean = true,
    onCallDealerClick: (String) -> Unit,
    onOpenDealerLocationToMapClick: ((DealerLocation) -> Unit)? = null,
    onSendEmailToDealerClick: ((String) -> Unit)? = null,
    onFavouriteClick: ((String) -> Unit)? = null,
) {
    Column(
        Modifier
            .clip(Tokens.shapes.radius2)
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTags == true) {
            // Services are deduplicated with toSet, but models are mapped as given, so services
            // ["oil", "oil"] with models ["urus"] give "Oil, Urus".
            val descriptionBuilder = dealer.availableServices.toSet().map {
                StringBuilder().append(it.titlecaseFirst()).toString()
            } + (dealer.availableModels?.map { it.titlecaseFirst() } ?: emptyList())
            val description = descriptionBuilder.joinToString(", ")
            Row (
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                LazyRow(
                    Modifier.weight(1f).clearAndSetSemantics {
                        if (description.isNotEmpty()) {
                            contentDescription = description
                        }
                    },
                    horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
                ) {
                    // toSet drops repeated entries and keeps the first occurrence of each in its
                    // original order.
                    items(dealer.availableServices.toSet().toList()) {
                        LamboTagBig(
                            text = it.titlecaseFirst(),
                        )
                    }
                    items(dealer.availableModels?.toSet()?.toList() ?: emptyList()) {
                        LamboTagBig(
                            text = it.titlecaseFirst(),
                        )
                    }
                }

                // When isFavourite is neither true nor false, neither branch runs, and no spacer
                // or icon is drawn. The tint always uses the light scheme, whatever the card theme
                // is.
                if (dealer.isFavourite == true)  {
                    SpacerP2()
                    Icon(
                        painter = painterResource(R.drawable.ic_bookmark_selected),
                        null,
                        Modifier.clickableOpacityEffect { onFavouriteClick?.invoke(dealer.id) },
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                    )
                } else if (dealer.isFavourite == false) {
                    SpacerP2()
                    Icon(
                        painter = painterResource(R.drawable.ic_bookmark_not_selected),
                        null,
                        Modifier.clickableOpacityEffect { onFavouriteClick?.invoke(dealer.id) },
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                    )
                }
            }
            SpacerP3()
        }

        // A null name shows "--".
        Text(
            text = dealer.name?.uppercase() ?: "--",
            color = Tokens.colorSchemeThemed(theme).typography.text1,
            style = Tokens.typography.h6,
        )

        SpacerP2()

        RequestCardDate(
            R.drawable.ic_lambo_marker,
            // An empty address falls back to city and country code
            dealer.address.orEmpty().ifEmpty {
                // Blank parts are dropped before joining. For example, a null address with city
                // "Rome" and a blank countryCode gives "Rome". If both parts are blank, the result
                // is an empty string, which shows as empty text, not "--".
                listOfNotNull(
                    dealer.city?.takeIf { it.isNotBlank() },
                    dealer.countryCode?.takeIf { it.isNotBlank() }
                ).joinToString(separator = ", ")
            },
            theme
        )

        SpacerP3()

        Row (
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button has weight 1f, so one, two or three buttons split the row evenly. The
            // spacer after the phone button appears only when a map button follows it.
            if (!dealer.phone.isNullOrEmpty()) {
                ButtonSecondary(
                    Modifier.weight(1f),
                    leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_phone,
                    theme = theme,
                ) {
                    onCallDealerClick(dealer.phone)
                }
                if (onOpenDealerLocationToMapClick != null) {
                    SpacerP3()
                }
            }

            if (onOpenDealerLocationToMapClick != null) {
                ButtonSecondary(
                    Modifier.weight(1f),
                    leadingIcon = R.drawable.ic_lambo_marker,
                    theme = theme,
                ) {
                    // A missing location is sent to the callback as coordinates 0.0, 0.0.
                    onOpenDealerLocationToMapClick(dealer.location ?: DealerLocation(0.0, 0.0))
                }
            }

            // The email button needs both a non-empty mail address and a callback. Its spacer is
            // placed before it.
            if (!dealer.mail.isNullOrEmpty()) {
                if (onSendEmailToDealerClick != null) {
                    SpacerP3()
                    ButtonSecondary(
                        Modifier.weight(1f),
                        leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_mail,
                        theme = theme,
                    ) {
                        onSendEmailToDealerClick(dealer.mail)
                    }
                }
            }
        }
    }
}

/**
 * Draws a 16dp icon next to one line of text. A null title shows "--" both on screen and in the
 * merged accessibility description.
 */
@Composable
private fun RequestCardDate(
    @DrawableRes icon: Int,
    title: String?,
    theme: ComponentTheme
) {
    Row(
        Modifier
            .clearAndSetSemantics {
                contentDescription = title ?: "--"
            },
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(icon),
            null,
            Modifier.size(16.dp),
            tint = Tokens.colorSchemeThemed(theme).typography.text1
        )

        Text(
            title ?: "--",
            color = Tokens.colorSchemeThemed(theme).typography.text1,
            style = Tokens.typography.body3.regular
        )
    }
}

/**
 * With a null map callback the preview shows no map button, and with a null favourite callback
 * tapping the bookmark does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun DealerCardPreview() {
    val location = DealerLocation(0.0, 0.0)
    val availableServices = listOf("Service 1", "Service 2")
    val availableModels = listOf("Model 1", "Model 2")
    val dealerDetail = DealerDetails(
        id = "",
        name = "Dealer name",
        phone = "+39 33333333",
        availableServices = availableServices,
        location = location,
        address = "Address",
        city = "City",
        countryCode = "IT",
        availableModels = availableModels
    )

    DealerCard(
        dealer = dealerDetail,
        onCallDealerClick = { },
        onOpenDealerLocationToMapClick = null,
        onSendEmailToDealerClick = { },
        onFavouriteClick = null
    )
}

/**
 * Only the first character changes, so "oil change" becomes "Oil change", and an empty string
 * stays empty.
 */
private fun String.titlecaseFirst(): String = replaceFirstChar { it.titlecase() }
