/*
 * Renders a light-themed card that summarises a maintenance appointment from an Opportunity. It
 * shows a horizontally scrolling row of tags, a translated heading, an address line when one
 * exists, a date line, and a full-width button that calls the caller's onClick. AppointmentCard
 * lays out the card and hands each icon-and-text line to AppointmentCardDate with the same theme,
 * so icon tint and text colour match the heading. Missing labels and values are shown as "--".
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun AppointmentCard(opportunity: Opportunity, onClick: () -> Unit) {
    // The theme is fixed to LIGHT, so every themed colour and the button below use the light
    // scheme whatever the surrounding app theme is.
    val theme = ComponentTheme.LIGHT
    Column(
        modifier = Modifier
            .clip(Tokens.shapes.radius2)
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Adds one tag per sub-typology, in list order; a null list adds no tags, and a null
            // label shows "--".
            opportunity.subTypologyList?.forEach { service ->
                item {
                    LamboTagBig(
                        text = service.label ?: "--")
                }
            }
            // The model tag comes after the service tags and is skipped when the label is null,
            // empty or only whitespace.
            if(!opportunity.modelTypeLabel.isNullOrBlank()){
                item {
                    LamboTagBig(text = opportunity.modelTypeLabel.uppercase())
                }
            }
        }
        SpacerP3()
        Text(
            text = TranslationProvider.translateString("your_next_maintenance_appointment").uppercase(),
            color = Tokens.colorSchemeThemed(theme).typography.text1,
            style = Tokens.typography.h6
        )
        SpacerP2()

        // The address line and its following spacer appear only for a non-null address; an empty
        // string still renders a line with an empty title.
        opportunity.address?.let {
            AppointmentCardDate(icon = R.drawable.ic_lambo_marker, title = it, theme = theme)
            SpacerP1()
        }

        // The date line is always shown; a null formatted date becomes "--" inside
        // AppointmentCardDate.
        AppointmentCardDate(icon = R.drawable.ic_calendar, title = opportunity.formattedAppointmentDate, theme = theme)

        SpacerP3()
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("show_appointment"),
            theme = theme,
            onClick = onClick
        )
    }
}

/**
 * Used for both the address and the date lines. It draws a 16 dp icon followed by the title, both
 * in the theme's text1 colour. The icon has a null content description, so only the text is
 * announced to accessibility services.
 */
@Composable
private fun AppointmentCardDate(
    icon: Int,
    title: String?,
    theme: ComponentTheme
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Tokens.colorSchemeThemed(theme).typography.text1
        )
        Text(
            text = title ?: "--",
            color = Tokens.colorSchemeThemed(theme).typography.text1,
            style = Tokens.typography.body3.regular
        )
    }
}
