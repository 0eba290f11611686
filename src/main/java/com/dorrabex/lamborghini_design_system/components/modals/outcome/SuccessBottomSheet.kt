/*
 * Builds success-outcome bottom sheets as CoroutineScope extensions that pass a composable body to
 * bottomSheetDismissWithAction. Each builder renders BaseOutcomeBottomSheet with the ok icon and
 * the Success badge. The String-subtitle overloads only wrap the text in a centred Text and
 * forward everything to the subtitleContent overloads. The successBottomSheet pair calls the
 * dismiss function on every button tap and runs the caller's callback through it, while the
 * dismissible pair hands the dismiss function to the callbacks so they decide. Button handlers are
 * remembered against their callback and the dismiss function.
 */
package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The subtitle always uses the LIGHT theme's text1 colour and the body3 regular style, whatever
 * theme surrounds the sheet. All other arguments are forwarded unchanged.
 */
fun CoroutineScope.successBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    firstButtonText: String,
    secondButtonText: String? = null,
    hasFirstButtonLoadingState: Boolean = false,
    hasCloseIcon: Boolean = false,
    isDismissable: Boolean = true,
    onSecondButtonClick: (() -> Unit)? = null,
    onFirstButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) = successBottomSheet(
    modifier = modifier,
    title = title,
    firstButtonText = firstButtonText,
    secondButtonText = secondButtonText,
    hasFirstButtonLoadingState = hasFirstButtonLoadingState,
    hasCloseIcon = hasCloseIcon,
    isDismissable = isDismissable,
    subtitleContent = {
        Text(
            text = subtitle,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            textAlign = TextAlign.Center,
            style = Tokens.typography.body3.regular,
        )
    },
    onSecondButtonClick = onSecondButtonClick,
    onFirstButtonClick = onFirstButtonClick,
    onDismiss = onDismiss,
)

/**
 * A close handler is built only when hasCloseIcon is true; it calls dismiss with false and no
 * callback. Otherwise onCloseClick receives null.
 */
fun CoroutineScope.successBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    firstButtonText: String,
    secondButtonText: String? = null,
    hasFirstButtonLoadingState: Boolean = false,
    hasCloseIcon: Boolean = false,
    isDismissable: Boolean = true,
    subtitleContent: @Composable ColumnScope.() -> Unit,
    onSecondButtonClick: (() -> Unit)? = null,
    onFirstButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    isDismissable = isDismissable,
    onDismiss = onDismiss
) { dismiss ->
    val onCloseButtonClick = if (hasCloseIcon) remember(dismiss) {
        { dismiss(false, null) }
    } else null

    // This handler is never null, even when onSecondButtonClick is null, so a tap still calls
    // dismiss(true, ...) with a callback that does nothing. Keying remember on both the callback
    // and dismiss builds a new lambda only when either of them changes.
    val onSecondAction = remember(onSecondButtonClick, dismiss) {
        { dismiss(true) { onSecondButtonClick?.invoke() } }
    }

    // The caller's callback is not run directly here; it is passed to dismiss as the action, so
    // bottomSheetDismissWithAction controls when it runs.
    val onFirstAction = remember(onFirstButtonClick, dismiss) {
        { dismiss(true) { onFirstButtonClick?.invoke() } }
    }

    // The badge icon and status are fixed here, so every sheet from this builder shows the success
    // look.
    BaseOutcomeBottomSheet(
        title = title,
        firstButtonText = firstButtonText,
        badgeIcon = R.drawable.ic_ok,
        badgeStatus = BadgeSemanticStatus.Success,
        secondButtonText = secondButtonText,
        hasFirstButtonLoadingState = hasFirstButtonLoadingState,
        subtitleContent = subtitleContent,
        onCloseClick = onCloseButtonClick,
        onSecondButtonClick = onSecondAction,
        onFirstButtonClick = onFirstAction
    )
}

/**
 * Wraps the subtitle the same way as the String overload of successBottomSheet. The button
 * callbacks receive the dismiss function and call it themselves.
 */
fun CoroutineScope.dismissibleSuccessBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    firstButtonText: String,
    secondButtonText: String? = null,
    hasFirstButtonLoadingState: Boolean = false,
    hasCloseIcon: Boolean = false,
    onSecondButtonClick: ((dismissFun: (shouldDismiss: Boolean, callback: (() -> Unit)?) -> Unit) -> Unit)? = null,
    onFirstButtonClick: ((dismissFun: (shouldDismiss: Boolean, callback: (() -> Unit)?) -> Unit) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) = dismissibleSuccessBottomSheet(
    modifier = modifier,
    title = title,
    firstButtonText = firstButtonText,
    secondButtonText = secondButtonText,
    hasFirstButtonLoadingState = hasFirstButtonLoadingState,
    hasCloseIcon = hasCloseIcon,
    subtitleContent = {
        Text(
            text = subtitle,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            textAlign = TextAlign.Center,
            style = Tokens.typography.body3.regular,
        )
    },
    onSecondButtonClick = onSecondButtonClick,
    onFirstButtonClick = onFirstButtonClick,
    onDismiss = onDismiss
)

/**
 * Unlike successBottomSheet, this builder passes no isDismissable, so bottomSheetDismissWithAction
 * uses its own default for that parameter.
 */
fun CoroutineScope.dismissibleSuccessBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    firstButtonText: String,
    secondButtonText: String? = null,
    hasFirstButtonLoadingState: Boolean = false,
    hasCloseIcon: Boolean = false,
    subtitleContent: @Composable ColumnScope.() -> Unit,
    onSecondButtonClick: ((dismissFun: (shouldDismiss: Boolean, callback: (() -> Unit)?) -> Unit) -> Unit)? = null,
    onFirstButtonClick: ((dismissFun: (shouldDismiss: Boolean, callback: (() -> Unit)?) -> Unit) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss
) { dismissFun ->
    val onCloseButtonClick = if (hasCloseIcon) remember(dismissFun) {
        { dismissFun(false, null) }
    } else null

    // The button callbacks decide themselves whether and how to dismiss the sheet
    val onSecondAction: () -> Unit = remember(onSecondButtonClick, dismissFun) {
        { onSecondButtonClick?.invoke(dismissFun) }
    }

    // When onFirstButtonClick is null, invoke is skipped, nothing calls dismissFun, and a tap
    // leaves the sheet as it is.
    val onFirstAction: () -> Unit = remember(onFirstButtonClick, dismissFun) {
        { onFirstButtonClick?.invoke(dismissFun) }
    }

    // The same badge icon and status as successBottomSheet, so both builders look alike and differ
    // only in who calls dismiss.
    BaseOutcomeBottomSheet(
        title = title,
        firstButtonText = firstButtonText,
        badgeIcon = R.drawable.ic_ok,
        badgeStatus = BadgeSemanticStatus.Success,
        secondButtonText = secondButtonText,
        hasFirstButtonLoadingState = hasFirstButtonLoadingState,
        subtitleContent = subtitleContent,
        onCloseClick = onCloseButtonClick,
        onSecondButtonClick = onSecondAction,
        onFirstButtonClick = onFirstAction
    )
}

/**
 * Renders the base sheet directly, outside any CoroutineScope, with fixed texts, an empty subtitle
 * and no second button.
 */
@Composable
private fun PreviewSuccessOutcome() {
    // These empty lambdas are remembered so the handlers keep the same identity across
    // recompositions.
    val onCloseButtonClick = remember { {} }
    val onFirstAction = remember { {} }
    BaseOutcomeBottomSheet(
        title = "Number Successfully Verified",
        firstButtonText = "Continue",
        badgeIcon = R.drawable.ic_ok,
        badgeStatus = BadgeSemanticStatus.Success,
        secondButtonText = null,
        subtitleContent = {},
        onCloseClick = onCloseButtonClick,
        onSecondButtonClick = null,
        onFirstButtonClick = onFirstAction
    )
}
