/*
 * Draws a dark, rounded card for the VTS feature. A translated, uppercase tag and the title always
 * appear. An optional subtitle, a cropped image and a full-width primary button follow, and each
 * is drawn only when its argument is non-null. A preview shows the card with every part filled in.
 */
package com.dorrabex.qualaza.vts.presentation.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun VtsCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    @DrawableRes image : Int?,
    buttonTitle: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Clip comes before background so the surface colour stays inside the rounded corners, and
    // padding comes last so it pads inside the coloured area.
    Column (
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).surface2)
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The tag text comes from a fixed translation key and is uppercased here, so callers
        // cannot change it.
        LamboTagBig(
            text = TranslationProvider.translateString("lcvts_button_title").uppercase()
        )

        SpacerP3()
        Text(
            text = title,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5
        )

        // Each spacer sits inside its condition, so a missing subtitle, image or button leaves no
        // extra gap.
        if (subtitle != null) {
            SpacerP3()
            Text(
                text = subtitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.body3.regular
            )
        }
        if (image != null) {
            SpacerP2()
            // The fixed 162 dp height with Crop fills the full width and trims any overflow, and
            // the null content description marks the image as decorative.
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .height(162.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Tokens.borders.radius2)),
                contentScale = ContentScale.Crop
            )
        }

        // Whether the button shows depends only on buttonTitle, so if onClick is null the button
        // still appears but a tap does nothing.
        if (buttonTitle != null){
            SpacerP3()
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = buttonTitle,
                onClick = { onClick?.invoke() }
            )
        }

    }
}


/**
 * The red preview background makes the edges of the dark card visible, and no onClick is passed,
 * so the button does nothing.
 */
@Composable
@Preview (showBackground = true, backgroundColor = 0xFFE10D0D)
fun VtsCardPreview(){
    val title = "activate lCtVs service for your acme".uppercase()
    val buttonTitle = "activate now".uppercase()
    VtsCard(
        title = title,
        subtitle = "Acme Drive allows users to access Acme Link's remote services through an advanced connectivity system.",
        image = R.drawable.vts_card,
        buttonTitle = buttonTitle
    )
}
