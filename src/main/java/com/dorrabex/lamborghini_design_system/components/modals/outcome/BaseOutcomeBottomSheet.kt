/*
 * Lays out the body of a light-themed outcome bottom sheet as one centered column. The column
 * holds an optional close button, a large semantic badge, an uppercased title, caller-supplied
 * subtitle content and a stack of buttons. Whether the close button and second button appear
 * depends on which nullable parameters the caller passes. The only internal state is a remembered
 * click flag, which lets the primary button switch itself into a loading, disabled state after it
 * is tapped.
 */
package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The second button appears only when both secondButtonText and onSecondButtonClick are non-null,
 * so passing just one of them shows no second button.
 */
@Composable
internal fun BaseOutcomeBottomSheet(
    title: String,
    firstButtonText: String,
    badgeIcon: Int,
    badgeStatus: BadgeSemanticStatus,
    secondButtonText: String?,
    hasFirstButtonLoadingState: Boolean = false,
    subtitleContent: @Composable ColumnScope.() -> Unit,
    onCloseClick: (() -> Unit)?,
    onSecondButtonClick: (() -> Unit)?,
    onFirstButtonClick: () -> Unit,
    isSecondButtonDanger: Boolean = false
) {

    // Remembered for as long as this sheet stays in composition and never reset, so once set the
    // first button stays disabled until the sheet leaves composition. It only matters when
    // hasFirstButtonLoadingState is true.
    var isClicked by remember { mutableStateOf(false) }

    // The p3 spacing goes between every child, so the optional close row adds one more gap above
    // the badge when it is present.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The close row is emitted only when onCloseClick is non-null, and the End arrangement
        // pushes the icon to the right edge.
        onCloseClick?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                IconButton(
                    onClick = it,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            modifier = Modifier.size(Tokens.paddings.p3),
                        )
                    }
                )
            }
        }

        LamboBadgeSemantic(
            icon = badgeIcon,
            status = badgeStatus,
            theme = ComponentTheme.LIGHT,
            defaults = BadgeSemanticDefaults.Large
        )

        // The title is always shown in uppercase whatever casing is passed, so "Payment sent"
        // displays as "PAYMENT SENT".
        Text(
            text = title.uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5,
        )

        // The subtitle slot runs in the outer ColumnScope, so what it emits is centered and spaced
        // like the badge and title.
        subtitleContent()

        // The top padding of p3 is added to the outer p3 spacing, which leaves a wider gap above
        // the buttons than between the other children.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p1
                ),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            // When the loading state is on, the click sets isClicked before it calls
            // onFirstButtonClick. The next recomposition then shows the button as loading and
            // disabled, which blocks repeat taps. When hasFirstButtonLoadingState is false, the
            // button stays enabled and every tap calls through.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = firstButtonText,
                onClick = {
                    if (hasFirstButtonLoadingState) isClicked = true
                    onFirstButtonClick()
                },
                theme = ComponentTheme.LIGHT,
                enabled = !(hasFirstButtonLoadingState && isClicked),
                loading = hasFirstButtonLoadingState && isClicked
            )

            if (secondButtonText != null && onSecondButtonClick != null) {
                if (isSecondButtonDanger) {
                    // The danger variant is given the DARK component theme, while every other part
                    // of the sheet uses LIGHT.
                    ButtonDanger(
                        modifier = Modifier.fillMaxWidth(),
                        text = secondButtonText,
                        theme = ComponentTheme.DARK,
                        onClick = onSecondButtonClick
                    )
                } else {
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = secondButtonText,
                        theme = ComponentTheme.LIGHT,
                        onClick = onSecondButtonClick
                    )
                }
            }
        }
    }
}
