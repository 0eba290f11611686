package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.events.BottomSheetDismiss
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * This overload wraps a plain String subtitle in a centered body3 Text and delegates to the
 * composable overload. The text colour is taken from ComponentTheme.LIGHT whatever the system
 * theme is.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.customOutcomeBottomSheet(
    modifier: Modifier = Modifier,
    // Title of the bottom sheet
    title: String,
    // Subtitle of the bottom sheet
    subtitle: String,
    // Primary button text
    firstButtonText: String,
    // Badge icon for the bottom sheet
    @DrawableRes badgeIcon: Int,
    // Semantic status for the badge, defaults to Neutral
    badgeStatus: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,
    // Secondary button text (optional)
    secondButtonText: String? = null,
    // First button loading state
    hasFirstButtonLoadingState: Boolean = false,
    // Whether to show a close icon (optional)
    hasCloseIcon: Boolean = false,
    // Action for the secondary button (optional)
    onSecondButtonClick: (() -> Unit)? = null,
    onFirstButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    isSecondButtonDanger : Boolean = false,

) =
    customOutcomeBottomSheet(
        modifier = modifier,
        title = title,
        subtitleContent = {
            Text(
                text = subtitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                textAlign = TextAlign.Center,
                style = Tokens.typography.body3.regular
            )
        },
        firstButtonText = firstButtonText,
        badgeIcon = badgeIcon,
        badgeStatus = badgeStatus,
        secondButtonText = secondButtonText,
        hasCloseIcon = hasCloseIcon,
        onSecondButtonClick = onSecondButtonClick,
        onFirstButtonClick = onFirstButtonClick,
        onDismiss = onDismiss,
        hasFirstButtonLoadingState = hasFirstButtonLoadingState,
        isSecondButtonDanger = isSecondButtonDanger
    )

/**
 * Both buttons always call dismiss(true) and pass their callback as its action, so a null callback
 * still dismisses the sheet. The close icon calls dismiss(false, null) instead. The subtitle
 * receives dismiss so custom content can close the sheet itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.customOutcomeBottomSheet(
    modifier: Modifier = Modifier,
    // Title of the bottom sheet
    title: String,
    // Subtitle of the bottom sheet
    subtitleContent: @Composable ColumnScope.(BottomSheetDismiss) -> Unit,
    // Primary button text
    firstButtonText: String,
    // Badge icon for the bottom sheet
    @DrawableRes badgeIcon: Int,
    // Semantic status for the badge, defaults to Neutral
    badgeStatus: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,
    // Secondary button text (optional)
    secondButtonText: String? = null,
    // First button loading state
    hasFirstButtonLoadingState: Boolean = false,
    // Whether to show a close icon (optional)
    hasCloseIcon: Boolean = false,
    // Action for the secondary button (optional)
    onSecondButtonClick: (() -> Unit)? = null,
    onFirstButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    isSecondButtonDanger : Boolean = false,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss
) { dismiss ->
    BaseOutcomeBottomSheet(
        title = title,
        subtitleContent = { subtitleContent(dismiss) },
        firstButtonText = firstButtonText,
        badgeIcon = badgeIcon,
        badgeStatus = badgeStatus,
        secondButtonText = secondButtonText,
        onCloseClick = if (hasCloseIcon) {
            { dismiss(false, null) }
        } else {
            // Without hasCloseIcon, BaseOutcomeBottomSheet receives no close handler, so the sheet
            // can then only be closed by the buttons or onDismiss paths.
            null
        },
        onSecondButtonClick = {
            dismiss(true) {
                // A null onSecondButtonClick makes this action a no-op, but the dismiss(true)
                // around it still runs.
                onSecondButtonClick?.invoke()
            }
        },
        onFirstButtonClick = {
            dismiss(true) {
                // Same as the second button: the sheet is dismissed even when onFirstButtonClick
                // is null.
                onFirstButtonClick?.invoke()
            }
        },
        hasFirstButtonLoadingState = hasFirstButtonLoadingState,
        isSecondButtonDanger =  isSecondButtonDanger
    )
}

/**
 * DeprecationLevel.ERROR makes any call a compile error. Callers must move to
 * customOutcomeBottomSheet, whose buttons dismiss automatically and take no-argument callbacks.
 */
@Deprecated(
    message = "Replaced by the more versatile `customOutcomeBottomSheet` with custom composable subtitle support.",
    replaceWith = ReplaceWith("customOutcomeBottomSheet(...)"),
    level = DeprecationLevel.ERROR
)
/**
 * This overload has the same String-to-Text wrapping as the customOutcomeBottomSheet String
 * overload. It does not accept isSecondButtonDanger.
 */
@Suppress("DEPRECATION_ERROR")
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.dismissibleCustomOutcomeBottomSheet(
    modifier: Modifier = Modifier,
    // Title of the bottom sheet
    title: String,
    // Subtitle of the bottom sheet
    subtitle: String,
    // Primary button text
    firstButtonText: String,
    // Badge icon for the bottom sheet
    @DrawableRes badgeIcon: Int,
    // Semantic status for the badge, defaults to Neutral
    badgeStatus: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,
    // Secondary button text (optional)
    secondButtonText: String? = null,
    // First button loading state
    hasFirstButtonLoadingState: Boolean = false,
    // Whether to show a close icon (optional)
    hasCloseIcon: Boolean = false,
    // Action for the secondary button (optional)
    onSecondButtonClick: ((dismiss: BottomSheetDismiss) -> Unit)? = null,
    onFirstButtonClick: ((dismiss: BottomSheetDismiss) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,

    ) =
    dismissibleCustomOutcomeBottomSheet(
        modifier = modifier,
        title = title,
        subtitleContent = {
            Text(
                text = subtitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                textAlign = TextAlign.Center,
                style = Tokens.typography.body3.regular
            )
        },
        firstButtonText = firstButtonText,
        badgeIcon = badgeIcon,
        badgeStatus = badgeStatus,
        secondButtonText = secondButtonText,
        hasCloseIcon = hasCloseIcon,
        onSecondButtonClick = onSecondButtonClick,
        onFirstButtonClick = onFirstButtonClick,
        onDismiss = onDismiss,
        hasFirstButtonLoadingState = hasFirstButtonLoadingState,
    )

/**
 * DeprecationLevel.ERROR means this overload can no longer be called from source.
 */
@Deprecated(
    message = "Replaced by the more versatile `customOutcomeBottomSheet` with custom composable subtitle support.",
    replaceWith = ReplaceWith("customOutcomeBottomSheet(...)"),
    level = DeprecationLevel.ERROR
)
/**
 * Unlike customOutcomeBottomSheet, the buttons never dismiss on their own. Each callback receives
 * dismiss and must close the sheet itself, so a null callback leaves its button doing nothing.
 * isSecondButtonDanger is not passed through here.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.dismissibleCustomOutcomeBottomSheet(
    modifier: Modifier = Modifier,
    // Title of the bottom sheet
    title: String,
    // Subtitle of the bottom sheet
    subtitleContent: @Composable ColumnScope.() -> Unit,
    // Primary button text
    firstButtonText: String,
    // Badge icon for the bottom sheet
    @DrawableRes badgeIcon: Int,
    // Semantic status for the badge, defaults to Neutral
    badgeStatus: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,
    // First button loading state
    hasFirstButtonLoadingState: Boolean = false,
    // Secondary button text (optional)
    secondButtonText: String? = null,
    // Whether to show a close icon (optional)
    hasCloseIcon: Boolean = false,
    // Action for the secondary button (optional)
    onSecondButtonClick: ((dismiss: BottomSheetDismiss) -> Unit)? = null,
    onFirstButtonClick: ((dismiss: BottomSheetDismiss) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss
) { dismiss ->
    BaseOutcomeBottomSheet(
        title = title,
        subtitleContent = subtitleContent,
        firstButtonText = firstButtonText,
        badgeIcon = badgeIcon,
        badgeStatus = badgeStatus,
        secondButtonText = secondButtonText,
        onCloseClick = if (hasCloseIcon) {
            { dismiss(false, null) }
        } else {
            // As in customOutcomeBottomSheet, the close handler exists only when hasCloseIcon is
            // true.
            null
        },
        onSecondButtonClick = {
            onSecondButtonClick?.invoke(dismiss)
        },
        onFirstButtonClick = {
            onFirstButtonClick?.invoke(dismiss)
        },
        hasFirstButtonLoadingState = hasFirstButtonLoadingState
    )
}

/**
 * PreviewLightDark renders this once in the light theme and once in the dark theme.
 */
@Composable
@PreviewLightDark
private fun PreviewCustomOutcome() {
    // This calls BaseOutcomeBottomSheet directly because the builder functions are CoroutineScope
    // extensions and cannot be used as a preview body.
    BaseOutcomeBottomSheet(
        title = "create your account",
        firstButtonText = "Continue",
        badgeIcon = R.drawable.ic_document,
        badgeStatus = BadgeSemanticStatus.Neutral,
        secondButtonText = null,
        subtitleContent = {},
        onCloseClick = {
        },
        onSecondButtonClick = null,
        onFirstButtonClick = { },
    )
}
