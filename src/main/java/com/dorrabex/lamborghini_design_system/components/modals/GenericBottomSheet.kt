/*
 * Builds a bottom sheet with an optional image, semantic badge, uppercased title, subtitle and up
 * to two full-width buttons, and opens it from a coroutine scope. The public extension passes
 * modifier, dismissability and onDismiss to bottomSheetDismissWithAction and renders the private
 * composable inside its content lambda. That lambda's parameter, a dismiss function, is handed to
 * the caller with each button click, so the caller decides when and how the sheet closes. A
 * remembered flag, shared by both buttons, can switch the primary button into a loading state
 * after a tap.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import androidx.compose.ui.tooling.preview.Preview
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Each visual element is optional: a null icon, badge icon, title, subtitle or button text leaves
 * that element and its following spacer out. If a click callback is null, tapping its button still
 * updates the loading flag but invokes nothing.
 */
@Suppress("detekt:LongParameterList")
fun CoroutineScope.genericBottomSheet(
    modifier: Modifier = Modifier,
    @DrawableRes badgeIcon: Int? = null,
    badgeStatus: BadgeSemanticStatus = BadgeSemanticStatus.Alert,
    isDismissable: Boolean = true,
    @DrawableRes icon: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    firstButtonText: String? = null,
    secondButtonText: String? = null,
    firstTextAlign: TextAlign = TextAlign.Center,
    secondTextAlign: TextAlign = TextAlign.Center,
    hasLoadingState: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    onFirstButtonClick: ((onDismiss: (Boolean, () -> Unit) -> Unit) -> Unit)? = null,
    onSecondButtonClick: ((onDismiss: (Boolean, () -> Unit) -> Unit) -> Unit)? = null,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    isDismissable = isDismissable,
    onDismiss = onDismiss,
) {
    // Inside both click lambdas, `it` is the content lambda's parameter, a function taking a
    // Boolean and an action. It is forwarded unchanged, so the caller can dismiss the sheet only
    // after its own work is done.
    GenericBottomSheet(
        icon = icon,
        badgeIcon = badgeIcon,
        status = badgeStatus,
        title = title,
        subtitle = subtitle,
        firstButtonText = firstButtonText,
        secondButtonText = secondButtonText,
        firstTextAlign = firstTextAlign,
        secondTextAlign = secondTextAlign,
        hasLoadingState = hasLoadingState,
        onFirstButtonClick = {
            onFirstButtonClick?.invoke(/* onDismiss = */ it)
        },
        onSecondButtonClick = {
            onSecondButtonClick?.invoke(/* onDismiss = */ it)
        },
    )
}

/**
 * Always draws with the light component theme for background, text, badge and buttons. The click
 * callbacks take no arguments here because the dismiss function is already captured by the public
 * wrapper.
 */
@Composable
private fun GenericBottomSheet(
    @DrawableRes icon: Int?,
    @DrawableRes badgeIcon: Int?,
    status: BadgeSemanticStatus = BadgeSemanticStatus.Alert,
    title: String?,
    subtitle: String?,
    firstButtonText: String?,
    secondButtonText: String?,
    firstTextAlign: TextAlign = TextAlign.Center,
    secondTextAlign: TextAlign = TextAlign.Center,
    hasLoadingState: Boolean = false,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
) {
    // The flag is remembered across recompositions and is never reset in this code, so once set it
    // stays true while this sheet remains in composition.
    val isClicked = remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image size comes from a padding token, so it follows the spacing scale rather than
        // an icon size.
        icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = "image",
                modifier = Modifier.size(Tokens.paddings.p6),
            )
            Spacer24()
        }

        // The badge always uses the large defaults and the status passed in, which defaults to
        // Alert.
        badgeIcon?.let {
            LamboBadgeSemantic(
                icon = badgeIcon,
                theme = ComponentTheme.LIGHT,
                status = status,
                defaults = BadgeSemanticDefaults.Large,
            )
            Spacer24()
        }
        // firstTextAlign aligns this title and secondTextAlign aligns the subtitle; neither
        // affects the buttons.
        title?.let {
            Text(
                text = title.uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
                textAlign = firstTextAlign,
            )
            Spacer24()
        }
        subtitle?.let {
            Text(
                text = subtitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                style = Tokens.typography.body3.regular,
                textAlign = secondTextAlign,
            )
            // The subtitle is followed by a wider gap than the other elements, separating the text
            // block from the buttons.
            Spacer48()
        }
        firstButtonText?.let {
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = it,
                theme = ComponentTheme.LIGHT,
                loading = hasLoadingState && isClicked.value,
            ) {
                // The flag is set before the callback runs. With hasLoadingState true, a tap sets
                // isClicked, so the next recomposition shows the primary button as loading. With
                // it false, the flag stays false and loading never appears.
                if (hasLoadingState) {
                    isClicked.value = true
                }
                onFirstButtonClick.invoke()
            }
            Spacer8()
        }
        secondButtonText?.let {
            ButtonSecondary(
                modifier = Modifier.fillMaxWidth(),
                text = secondButtonText,
                theme = ComponentTheme.LIGHT,
            ) {
                // A tap on the secondary button sets the same flag, so it also puts the primary
                // button into loading; the secondary button itself has no loading parameter.
                if (hasLoadingState) {
                    isClicked.value = true
                }
                onSecondButtonClick.invoke()
            }
        }
    }
}

/**
 * The preview uses the default Alert status, centered text and no loading state; its empty
 * callbacks make both buttons do nothing.
 */
@Preview(showBackground = true, heightDp = 686)
@Composable
fun GenericBottomSheetPreview() {
    GenericBottomSheet(
        icon = R.drawable.disconnected_ico,
        badgeIcon = R.drawable.ic_delete,
        title = "Reset your credentials",
        subtitle = "If this email address is associated with an account, you’ll receive an email shortly " +
                "with a link to reset your password which also contains your username.",
        firstButtonText = "Continue",
        secondButtonText = "Cancel",
        onFirstButtonClick = {},
        onSecondButtonClick = {},
    )
}
