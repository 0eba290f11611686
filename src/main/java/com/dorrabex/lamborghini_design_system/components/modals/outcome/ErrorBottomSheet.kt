/*
 * Builds error-outcome bottom sheets. Each entry point hands a BaseOutcomeBottomSheet with the
 * Alert badge status to bottomSheetDismissWithAction, which supplies a dismiss function to the
 * sheet content. The String-subtitle overloads only wrap the text in a centered Text and delegate
 * to their composable-subtitle twins. In errorBottomSheet every button press goes through dismiss
 * with the caller's action attached, while dismissibleErrorBottomSheet hands dismiss itself to the
 * caller's button callbacks, so the caller decides when and how the sheet closes.
 */
package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Every argument is forwarded explicitly, so the defaults declared here are the ones that take
 * effect, not those of the overload it calls.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.errorBottomSheet(
	modifier: Modifier = Modifier,
	title: String,
	subtitle: String,
	firstButtonText: String,
	secondButtonText: String? = null,
	hasFirstButtonLoadingState: Boolean = false,
	hasCloseIcon: Boolean = false,
	@DrawableRes badgeIcon: Int = R.drawable.ic_close,
	onSecondButtonClick: (() -> Unit)? = null,
	onFirstButtonClick: (() -> Unit)? = null,
	onDismiss: (() -> Unit)? = null
) {
	// The subtitle always uses the LIGHT theme's text1 color, whatever the current theme, centered
	// and in body3 regular.
	errorBottomSheet(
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
		secondButtonText = secondButtonText,
		hasFirstButtonLoadingState = hasFirstButtonLoadingState,
		hasCloseIcon = hasCloseIcon,
		badgeIcon = badgeIcon,
		onSecondButtonClick = onSecondButtonClick,
		onFirstButtonClick = onFirstButtonClick,
		onDismiss = onDismiss
	)
}

/**
 * Unlike dismissibleErrorBottomSheet, which always shows ic_close, this overload lets the caller
 * replace the badge icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.errorBottomSheet(
	modifier: Modifier = Modifier,
	title: String,
	subtitleContent: @Composable ColumnScope.() -> Unit,
	firstButtonText: String,
	@DrawableRes badgeIcon: Int = R.drawable.ic_close,
	secondButtonText: String? = null,
	hasFirstButtonLoadingState: Boolean = false,
	hasCloseIcon: Boolean = false,
	onSecondButtonClick: (() -> Unit)? = null,
	onFirstButtonClick: (() -> Unit)? = null,
	onDismiss: (() -> Unit)? = null
) {
	// dismiss takes a Boolean and an optional action, the same shape the dismissible variant
	// passes to its callers. When hasCloseIcon is true, the close icon calls dismiss(false, null),
	// so it closes the sheet with no caller action; otherwise onCloseClick is null.
	bottomSheetDismissWithAction(
		modifier = modifier,
		onDismiss = onDismiss
	) { dismiss ->
		BaseOutcomeBottomSheet(
			title = title,
			firstButtonText = firstButtonText,
			secondButtonText = secondButtonText,
			hasFirstButtonLoadingState = hasFirstButtonLoadingState,
			subtitleContent = subtitleContent,
			badgeIcon = badgeIcon,
			badgeStatus = BadgeSemanticStatus.Alert,
			onCloseClick = if (hasCloseIcon) remember(dismiss) {
				{ dismiss(false, null) }
			} else null,
			onSecondButtonClick = remember(onSecondButtonClick, dismiss) {
				{
					// Button presses do not run the caller's callback directly. They call dismiss
					// with true and pass the callback as the action, so dismiss decides when it
					// runs. A null callback still dismisses, with an action that does nothing.
					dismiss(true) {
						onSecondButtonClick?.invoke()
					}
				}
			},
			onFirstButtonClick = remember(onFirstButtonClick, dismiss) {
				{
					// remember is keyed on both the callback and dismiss, so a new callback or a
					// new dismiss rebuilds this lambda instead of leaving the button holding the
					// old one.
					dismiss(true) {
						onFirstButtonClick?.invoke()
					}
				}
			},
		)
	}
}

/**
 * A text-subtitle wrapper like the one above, for the variant whose button callbacks receive
 * dismiss. It has no badgeIcon parameter.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.dismissibleErrorBottomSheet(
	modifier: Modifier = Modifier,
	title: String,
	subtitle: String,
	firstButtonText: String,
	secondButtonText: String? = null,
	hasFirstButtonLoadingState: Boolean = false,
	onSecondButtonClick: (((Boolean, (() -> Unit)?) -> Unit) -> Unit)? = null,
	onFirstButtonClick: (((Boolean, (() -> Unit)?) -> Unit) -> Unit)? = null,
	hasCloseIcon: Boolean = false,
	onDismiss: (() -> Unit)? = null
) {
	dismissibleErrorBottomSheet(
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
		secondButtonText = secondButtonText,
		hasFirstButtonLoadingState = hasFirstButtonLoadingState,
		hasCloseIcon = hasCloseIcon,
		onSecondButtonClick = onSecondButtonClick,
		onFirstButtonClick = onFirstButtonClick,
		onDismiss = onDismiss
	)
}

/**
 * The buttons here never close the sheet on their own. Each callback receives dismiss and may call
 * it, for example dismiss(true) { next() }, or skip the call to keep the sheet open.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.dismissibleErrorBottomSheet(
	modifier: Modifier = Modifier,
	title: String,
	subtitleContent: @Composable ColumnScope.() -> Unit,
	firstButtonText: String,
	secondButtonText: String? = null,
	hasFirstButtonLoadingState: Boolean = false,
	hasCloseIcon: Boolean = false,
	onSecondButtonClick: (((Boolean, (() -> Unit)?) -> Unit) -> Unit)? = null,
	onFirstButtonClick: (((Boolean, (() -> Unit)?) -> Unit) -> Unit)? = null,
	onDismiss: (() -> Unit)? = null
) {
	bottomSheetDismissWithAction(
		modifier = modifier,
		onDismiss = onDismiss
	) { dismiss ->
		BaseOutcomeBottomSheet(
			title = title,
			firstButtonText = firstButtonText,
			secondButtonText = secondButtonText,
			hasFirstButtonLoadingState = hasFirstButtonLoadingState,
			subtitleContent = subtitleContent,
			badgeIcon = R.drawable.ic_close,
			badgeStatus = BadgeSemanticStatus.Alert,
			onCloseClick = if (hasCloseIcon) remember(dismiss) {
				{ dismiss(false, null) }
			} else null,
			onSecondButtonClick = remember(onSecondButtonClick, dismiss) {
				{
					// If the callback is null, pressing this button does nothing at all, not even
					// dismissing the sheet.
					onSecondButtonClick?.invoke(dismiss)
				}
			},
			onFirstButtonClick = remember(onFirstButtonClick, dismiss) {
				{
					onFirstButtonClick?.invoke(dismiss)
				}
			},
		)
	}
}

/**
 * Renders only the sheet body, outside any bottom sheet and coroutine scope, with sample texts and
 * no-op buttons. onCloseClick is null, as it is when hasCloseIcon is false.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewErrorOutcome() {
	BaseOutcomeBottomSheet(
		title = "Unable to Verify",
		firstButtonText = "Contact Support",
		secondButtonText = "Retry",
		subtitleContent = {
			Text(
				text = "Your requested file quantity\nexceeds the current limit.",
				color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
				textAlign = TextAlign.Center,
				style = Tokens.typography.body3.regular
			)
		},
		badgeIcon = R.drawable.ic_close,
		badgeStatus = BadgeSemanticStatus.Alert,
		onCloseClick = null,
		onFirstButtonClick = {},
		onSecondButtonClick = {},
	)
}
