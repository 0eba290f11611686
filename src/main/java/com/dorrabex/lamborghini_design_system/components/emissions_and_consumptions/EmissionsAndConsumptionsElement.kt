/*
 * Draws one row that shows a fuel-consumption value and an emissions value, each after its own
 * icon, with a dash in place of any missing value; a preview renders it with sample strings.
 */
package com.dorrabex.lamborghini_design_system.components.emissions_and_consumptions

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The color parameter tints only the two texts; both icons keep the dark-theme text4 tint whatever
 * color is passed.
 */
@Composable
fun EmissionsAndConsumptionsElement(
    modifier: Modifier = Modifier,
    color: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
    emission: String? = null,
    consumption: String? = null
) {
    // Centering vertically lines the icons up with the shorter label text.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Consumption is drawn first, even though emission is the first value parameter.
        Icon(
            painter = painterResource(R.drawable.ic_consuption),
            contentDescription = "consumption icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )
        Spacer8()
        // A null consumption shows "-", so the row keeps the same layout.
        Text(
            text = consumption ?: "-",
            style = Tokens.typography.label3.regular,
            color = color
        )
        // The 16 gap between the pairs is wider than the 8 gap inside each pair.
        Spacer16()
        Icon(
            painter = painterResource(R.drawable.ic_emission),
            contentDescription = "emission icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )
        Spacer8()
        // Same "-" fallback as consumption, for a null emission.
        Text(
            text = emission ?: "-",
            style = Tokens.typography.label3.regular,
            color = color
        )
    }
}

@Composable
private fun EmissionsAndConsumptionsElementPreview() {
    LamborghiniTheme {
        // Both values are set here, so the preview never shows the dash.
        EmissionsAndConsumptionsElement(
            emission = "448 - 325g/km",
            consumption = "19,5 - 12,7 l/00km"
        )
    }
}
