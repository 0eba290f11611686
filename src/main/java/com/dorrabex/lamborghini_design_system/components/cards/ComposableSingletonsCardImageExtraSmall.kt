/*
 * Holds one composable lambda that renders a CardImageExtraSmall sample. The sample uses the BIG
 * tag size, a painter loaded from a drawable resource, and the label1 and accent1 text styles from
 * the DARK themed token scheme.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$CardImageExtraSmallKt` {
    /**
     * painterResource can only run during composition, so the painter has to be built inside this
     * lambda. subTitle carries an embedded newline.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CardImageExtraSmall(
            tagTextStart = "Expiring",
            tagTextEnd = "New",
            tagTextEnd1 = "NEW",
            topSectionType = CardImageExtraSmallTagSize.BIG,
            tagStart = "Active",
            overlineText1 = "000",
            overlineText2 = "",
            subTitle = "Esperienza giro\nSicilia",
            painter = painterResource(R.drawable.card_image_xs_test_image),
            textStyle = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
            textStyleSubtitle = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
        )
    }
}
