package com.dorrabex.qualaza.core.presentation.utils

import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * Extension function to show a generic error bottom sheet.
 *
 * Displays a modal bottom sheet with customizable title, subtitle, button text, and callbacks.
 *
 * @param modifier Modifier for the bottom sheet container.
 * @param onFirstButtonClick Callback for the first button click.
 * @param onSecondButtonClick Callback for the second button click.
 * @param title The title text.
 * @param subtitle The subtitle/description text.
 * @param firstButtonText Text for the first button.
 * @param secondButtonText Text for the second button, or null to hide.
 * @param hasCloseIcon Whether to show a close icon.
 * @param onDismiss Callback for dismissing the bottom sheet.
 */
fun CoroutineScope.genericErrorBottomSheet(
    modifier: Modifier = Modifier,
    onFirstButtonClick: (() -> Unit)? = null,
    onSecondButtonClick: (() -> Unit)? = null,
    title: String = TranslationProvider.translateString("something_went_wrong"),
    subtitle: String = TranslationProvider.translateString("error_unexpected"),
    firstButtonText: String = TranslationProvider.translateString("try_again"),
    secondButtonText: String? = null,
    hasCloseIcon: Boolean = true,
    onDismiss: (() -> Unit)? = null
) {
    // The default title, subtitle and first button text are looked up through TranslationProvider
    // on each call that omits them, not once, so they follow whichever translations are loaded at
    // that moment.
    errorBottomSheet(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        firstButtonText = firstButtonText,
        secondButtonText = secondButtonText,
        hasCloseIcon = hasCloseIcon,
        onFirstButtonClick = onFirstButtonClick,
        onSecondButtonClick = onSecondButtonClick,
        onDismiss = onDismiss
    )
}

/**
 * Extension function to show a Google Drive error bottom sheet.
 *
 * @param modifier Modifier for the bottom sheet container.
 * @param onFirstButtonClick Callback for the first button click.
 * @param onDismiss Callback for dismissing the bottom sheet.
 */
fun CoroutineScope.googleDriveErrorBottomSheet(
    modifier: Modifier = Modifier,
    onFirstButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Texts and the close icon are fixed here; callers can only supply callbacks. No second button
    // text is passed, so that is left to errorBottomSheet's own default.
    errorBottomSheet(
        modifier = modifier,
        title = TranslationProvider.translateString("modal_google_drive_error_title"),
        subtitle = TranslationProvider.translateString("modal_google_drive_error_desc"),
        firstButtonText = TranslationProvider.translateString("retry_button_title"),
        hasCloseIcon = true,
        onFirstButtonClick = onFirstButtonClick,
        onDismiss = onDismiss,
    )
}


/**
 * Extension function to show a Pilopa sync in progress bottom sheet.
 */
fun CoroutineScope.pilopaSyncInProgressBottomSheet() {
    // uppercase() uses the invariant locale, so language-specific casing rules are not applied to
    // the title and button text. The subtitle keeps its original casing. This sheet takes no
    // callbacks, so callers cannot react when it is closed.
    customOutcomeBottomSheet(
        title = TranslationProvider.translateString("modal_pilopa_sync_error_title").uppercase(),
        subtitle = TranslationProvider.translateString("modal_pilopa_sync_error_desc"),
        firstButtonText = TranslationProvider.translateString("ok_i_got_it").uppercase(),
        badgeIcon = R.drawable.ic_info,
        badgeStatus = BadgeSemanticStatus.Warning,
        secondButtonText = null,
        hasFirstButtonLoadingState = false,
        hasCloseIcon = true,
        // The first button only closes the sheet, which this sheet does by itself.
        onDismiss = {}
    )
}

/**
 * Extension function to show a no internet error bottom sheet.
 *
 * @param modifier Modifier for the bottom sheet container.
 * @param onTryAgain Callback for the "Try Again" button click.
 * @param onContactSupport Callback for the "Contact Support" button click.
 * @param onDismiss Callback for dismissing the bottom sheet.
 */
fun CoroutineScope.noInternetErrorBottomSheet(
    modifier: Modifier = Modifier,
    onTryAgain: (() -> Unit)? = null,
    onContactSupport: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // hasCloseIcon is not passed here, unlike the other sheets, so it takes errorBottomSheet's own
    // default.
    errorBottomSheet(
        modifier = modifier,
        title = TranslationProvider.translateString("error_no_internet_connection"),
        subtitle = TranslationProvider.translateString("error_check_internet"),
        firstButtonText = TranslationProvider.translateString("try_again"),
        secondButtonText = TranslationProvider.translateString("contact_support"),
        onFirstButtonClick = onTryAgain,
        onSecondButtonClick = onContactSupport,
        onDismiss = onDismiss
    )
}
