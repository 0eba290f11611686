/*
 * Draws a full-width feedback card: a 48 dp icon centred above bold text on a tinted surface, with
 * an 8 dp accent strip across the bottom. The surface, icon and text colours come from the `theme`
 * argument, while the strip's colour does not. Both layers sit in one clipped Box, so they share
 * its rounded corners.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.modul

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun ModulFeedbackCard(
    text: String,
    icon: Int = R.drawable.ic_heart,
    theme: ComponentTheme = ComponentTheme.LIGHT,
) {

    // The clip rounds the corners of both children. BottomStart alignment pins the strip to the
    // bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius3)),
        contentAlignment = Alignment.BottomStart
    ) {
        // The Column sets the Box's height, at least 156 dp and taller for longer text. Because
        // the strip is drawn later, it overlaps the Column's bottom 8 dp. The background comes
        // before the padding, so the tint fills the padded area.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .heightIn(min = 156.dp)
                .fillMaxWidth()
                .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
                .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon uses the same themed text colour as the label, so both change together with
            // `theme`.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Tokens.colorSchemeThemed(theme).typography.text1
            )
            SpacerP2()
            Text(text = text, color = Tokens.colorSchemeThemed(theme).typography.text1, style = Tokens.typography.body2.bold)
        }
        // Accent strip along the bottom edge, always taken from the dark theme
        Box(modifier = Modifier.fillMaxWidth().height(8.dp).background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.accent))
    }
}

@Preview
@Composable
private fun ModulFeedbackCardPreview() {

    // Shows the default heart icon and the light theme.
    ModulFeedbackCard(text = "Thanks for your feedback")
}
