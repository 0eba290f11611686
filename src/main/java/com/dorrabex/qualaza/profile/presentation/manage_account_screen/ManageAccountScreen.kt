/*
 * Builds the manage-account screen. A root composable connects the view model's state, one-shot
 * events and an interactions handler to a stateless layout composable. Taps in the layout become
 * Interaction values. The handler turns each one into a confirmation bottom sheet, a view model
 * call (logout, deleteAccount, refresh) or a Navigation passed to the caller. The outcomes of
 * deleting and logging out come back as events: success goes to the welcome destination, and
 * failure shows a generic error sheet whose dismissal runs the same call again.
 */
package com.dorrabex.qualaza.profile.presentation.manage_account_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.profile.domain.models.hasIncompleteAboutYou
import com.dorrabex.qualaza.profile.domain.models.hasIncompleteYourInformation
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.loading_overlay.LamboLoadingOverlay
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.components.progress_bar.LamboStepProgressBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the screen. The view model comes from Koin by default, and every route out of
 * the screen goes through onNavigation, so the caller decides what each Navigation value means.
 */
@Composable
fun ManageAccountScreenRoot(
    viewModel: ManageAccountViewModel = koinViewModel(),
    onNavigation: (ManageAccountActions.Navigation) -> Unit,
) {
    // Collection follows the lifecycle, so state stops updating while the screen is below the
    // started state and picks up the latest value when it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The bottom sheet helpers are extensions on this scope. Compose cancels the scope when the
    // root leaves the composition, so sheets started from it are tied to this screen.
    val coroutineScope = rememberCoroutineScope()

    // One-shot outcomes of the two destructive operations. They arrive here, not through state, so
    // a recomposition does not replay them.
    ObserveAsEvents(viewModel.manageAccountEvents) { event ->
        when (event) {
            // Dismissing the error sheet calls deleteAccount again, so a dismissal is a retry. If
            // the view model reports Error again, this branch opens the same sheet again.
            ManageAccountEvents.DeleteAccount.Error -> coroutineScope.genericErrorBottomSheet(
                onDismiss = {
                    viewModel.deleteAccount()
                },
            )

            // Both successful delete and successful logout go to the same destination, because the
            // session is gone in either case.
            ManageAccountEvents.DeleteAccount.Success -> onNavigation(
                ManageAccountActions.Navigation.OnGoBackToWelcome,
            )

            // Same retry pattern as delete: dismissing the sheet runs logout again.
            ManageAccountEvents.Logout.Error -> coroutineScope.genericErrorBottomSheet(
                onDismiss = {
                    viewModel.logout()
                },
            )

            ManageAccountEvents.Logout.Success -> onNavigation(
                ManageAccountActions.Navigation.OnGoBackToWelcome,
            )
        }
    }

    // A new handler is built on every recomposition of the root. Inside apply, onHandleInteraction
    // refers to the handler itself, so a confirm button in a sheet can send an interaction back
    // through this same dispatch.
    val interactionsHandler =
        InteractionsHandler<ManageAccountActions.Interaction>().apply {
            this.onHandleInteraction = { interaction ->
                when (interaction) {
                    ManageAccountActions.Interaction.OnLogOutClick -> {
                        // The primary button confirms here, unlike the delete sheet. The confirm
                        // action goes back through onHandleInteraction, so OnActualLogout is
                        // handled in the same place as taps from the screen.
                        // The cancel button shows only with a handler; either button dismisses.
                        coroutineScope.customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("logout_modal_title")
                                .uppercase(),
                            subtitle = TranslationProvider.translateString("logout_modal_descr"),
                            firstButtonText = TranslationProvider.translateString("logout_modal_confirm_btn_title"),
                            badgeIcon = R.drawable.ic_logout,
                            badgeStatus = BadgeSemanticStatus.Inactive,
                            secondButtonText = TranslationProvider.translateString("logout_modal_cancel_btn_title"),
                            onSecondButtonClick = {},
                            onFirstButtonClick = {
                                onHandleInteraction(ManageAccountActions.Interaction.OnActualLogout)
                            },
                        )
                        // Records the confirmation sheet as its own screen view. It runs right
                        // after the sheet is requested, not when the sheet is answered.
                        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.Logout)
                    }

                    // In this file OnActualLogout is sent only from the logout sheet's confirm
                    // button. The result returns as a Logout event handled above.
                    ManageAccountActions.Interaction.OnActualLogout -> {
                        viewModel.logout()
                    }

                    ManageAccountActions.Interaction.OnDeleteAccountClick -> {
                        // The primary button cancels; the secondary one confirms the deletion
                        coroutineScope.customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("delete_account_modal_title")
                                .uppercase(),
                            subtitle = TranslationProvider.translateString("delete_account_modal_descr"),
                            firstButtonText = TranslationProvider.translateString("delete_account_modal_cancel_btn_title"),
                            badgeIcon = R.drawable.ic_bin,
                            badgeStatus = BadgeSemanticStatus.Alert,
                            secondButtonText = TranslationProvider.translateString("delete_account_modal_confirm_btn_title"),
                            onSecondButtonClick = {
                                onHandleInteraction(ManageAccountActions.Interaction.OnActualDeleteAccount)
                            },
                        )
                        // No onFirstButtonClick is passed, so the cancel button keeps whatever
                        // default the sheet helper has. Only the secondary button sends
                        // OnActualDeleteAccount.
                        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.DeleteAccount)
                    }

                    // Deletion starts only after the user confirms in the sheet. Success or
                    // failure comes back as a DeleteAccount event, not as a return value.
                    ManageAccountActions.Interaction.OnActualDeleteAccount -> {
                        viewModel.deleteAccount()
                    }

                    // Plain forwards like this one turn an interaction into the matching
                    // Navigation, with no view model involvement.
                    ManageAccountActions.Interaction.OnGoBack -> {
                        onNavigation(ManageAccountActions.Navigation.OnGoBack)
                    }

                    // The view model is expected to set state.isRefreshing, which drives the
                    // pull-to-refresh indicator in the layout.
                    ManageAccountActions.Interaction.OnRefresh -> {
                        viewModel.refresh()
                    }

                    // Nothing in the layout sends this interaction, and it has no analytics value
                    // below. It only forwards the welcome navigation.
                    ManageAccountActions.Interaction.OnGoBackToWelcome -> {
                        onNavigation(ManageAccountActions.Navigation.OnGoBackToWelcome)
                    }

                    ManageAccountActions.Interaction.OnGoToAboutYou -> {
                        onNavigation(ManageAccountActions.Navigation.OnGoToAboutYou)
                    }

                    ManageAccountActions.Interaction.OnGoToPinSettings -> {
                        onNavigation(ManageAccountActions.Navigation.OnGoToPinSettings)
                    }

                    ManageAccountActions.Interaction.OnGoToYourInformation -> {
                        onNavigation(ManageAccountActions.Navigation.OnGoToYourInformation)
                    }

                    ManageAccountActions.Interaction.OnGotoAccount -> {
                        onNavigation(ManageAccountActions.Navigation.OnGotoAccount)
                    }
                }
            }

            // This is a when expression with no else branch, so the compiler requires every
            // interaction to be listed. Adding an interaction without a value here will not
            // compile.
            this.eventForInteraction = { interaction ->
                when (interaction) {
                    ManageAccountActions.Interaction.OnActualDeleteAccount -> AnalyticsValues.ManageAccount.Event.ActualDeleteAccount
                    ManageAccountActions.Interaction.OnActualLogout -> AnalyticsValues.ManageAccount.Event.ActualLogout
                    ManageAccountActions.Interaction.OnDeleteAccountClick -> AnalyticsValues.ManageAccount.Event.GoToDeleteAccount
                    ManageAccountActions.Interaction.OnGoBack -> AnalyticsValues.ManageAccount.Event.GoBack
                    ManageAccountActions.Interaction.OnGoToAboutYou -> AnalyticsValues.ManageAccount.Event.GoToAboutYou
                    ManageAccountActions.Interaction.OnGoToPinSettings -> AnalyticsValues.ManageAccount.Event.GoToManagePin
                    ManageAccountActions.Interaction.OnGoToYourInformation -> AnalyticsValues.ManageAccount.Event.GoToYourInformation
                    ManageAccountActions.Interaction.OnGotoAccount -> AnalyticsValues.ManageAccount.Event.GoToAccount
                    ManageAccountActions.Interaction.OnLogOutClick -> AnalyticsValues.ManageAccount.Event.GoToLogout
                    // These two interactions deliberately map to null, so the handler gets no
                    // analytics value for them.
                    ManageAccountActions.Interaction.OnGoBackToWelcome,
                    ManageAccountActions.Interaction.OnRefresh,
                    -> null
                }
            }
        }

    // The Unit key runs this once each time the root enters the composition, not on
    // recompositions. Coming back to the screen after it has left the composition sends the screen
    // view again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.ManageAccount)
    }
    // The handler is passed where a function type is expected, so the layout only sees a plain
    // callback.
    ManageAccountScreen(
        state = state,
        onInteraction = interactionsHandler,
    )
}

/**
 * Stateless layout. Everything it shows comes from state, and every tap is reported through
 * onInteraction, which lets the preview drive it directly.
 */
@Composable
private fun ManageAccountScreen(
    state: ManageAccountState,
    onInteraction: (ManageAccountActions.Interaction) -> Unit,
) {
    // Pull-to-refresh wraps the whole screen, including the nav bar and the loading overlay.
    LamboPullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { onInteraction(ManageAccountActions.Interaction.OnRefresh) },
    ) {
        // The Box lets the loading overlay further down stack on top of the column.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Tokens.colorSchemeSystem.onSurface.base11),
            ) {
                // Fixed top bar with a back arrow that sends OnGoBack.
                LamboNavBar {
                    startItems {
                        backIcon(
                            onClick = {
                                onInteraction(ManageAccountActions.Interaction.OnGoBack)
                            },
                        )

                        defaultTitle(
                            text = TranslationProvider.translateString("manage_account_title"),
                        )
                    }
                }
                // weight(1f) gives this column the height left under the nav bar, so only the
                // content scrolls and the bar stays in place.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = Tokens.paddings.p3,
                            vertical = Tokens.paddings.p4,
                        ),
                ) {
                    // Uses the same translation key as the nav bar title.
                    Text(
                        text = TranslationProvider.translateString("manage_account_title"),
                        style = Tokens.typography.h3,
                        color = Tokens.colorSchemeSystem.typography.label2,
                    )
                    SpacerP3()
                    Text(
                        text = TranslationProvider.translateString("manage_account_descr"),
                        style = Tokens.typography.body3.regular,
                        color = Tokens.colorSchemeSystem.typography.text1,
                    )
                    // The block is skipped when the user or the completion value is null. If the
                    // value has a fraction, toInt drops it: 87.9 becomes 87, which shows as "87%
                    // completed" and fills 87 of 100 steps.
                    state.user?.profileCompletion?.toInt()?.let {
                        SpacerP3()
                        Text(
                            text = "$it% ${TranslationProvider.translateString("completed")}",
                            style = Tokens.typography.label2.bold,
                            color = Tokens.colorSchemeSystem.typography.accent1,
                        )
                        SpacerP1()
                        // max is fixed at 100, so the completion value is read as a
                        // percentage.
                        LamboStepProgressBar(
                            progress = it,
                            max = 100,
                        )
                    }
                    SpacerP4()
                    // The rows form two cards: Account through About you, then Logout and Delete.
                    // Each card's first row rounds only its top corners and its last row only its
                    // bottom corners.
                    LamboNavigationSections(
                        modifier = Modifier.clip(
                            RoundedCornerShape(
                                topStart = Tokens.borders.radius2,
                                topEnd = Tokens.borders.radius2,
                            ),
                        ),
                        title = TranslationProvider.translateString("manage_account_account"),
                        icon = R.drawable.ic_profile,
                        onClick = {
                            onInteraction(ManageAccountActions.Interaction.OnGotoAccount)
                        },
                    )
                    // The optional PIN row sits inside the first card, so hiding it does not
                    // change the card's rounded corners.
                    if (state.showPinSettings) {
                        LamboNavigationSections(
                            title = TranslationProvider.translateString("manage_account_manage_pin"),
                            icon = R.drawable.ic_spin,
                            onClick = {
                                onInteraction(ManageAccountActions.Interaction.OnGoToPinSettings)
                            },
                        )
                    }
                    // Email comes first. When both email and phone are unverified, only the email
                    // prompt appears. With a null user, both safe calls give null, and null ==
                    // false is false, so no prompt is shown.
                    val verifyText = if (state.user?.emailVerified == false) {
                        TranslationProvider.translateString("manage_account_verify_mail")
                    } else if (state.user?.phoneVerified == false) {
                        TranslationProvider.translateString("manage_account_verify_number")
                    } else {
                        null
                    }
                    // The badge is false while the user is still null, so an unloaded profile
                    // shows no incomplete marker.
                    LamboNavigationSections(
                        title = TranslationProvider.translateString("manage_account_your_info"),
                        actionText = verifyText,
                        icon = R.drawable.ic_contacts,
                        showBadge = state.user?.hasIncompleteYourInformation() ?: false,
                        onClick = {
                            onInteraction(ManageAccountActions.Interaction.OnGoToYourInformation)
                        },
                    )
                    // Last row of the first card, with rounded bottom corners.
                    LamboNavigationSections(
                        modifier = Modifier.clip(
                            RoundedCornerShape(
                                bottomEnd = Tokens.borders.radius2,
                                bottomStart = Tokens.borders.radius2,
                            ),
                        ),
                        title = TranslationProvider.translateString("manage_account_about_you"),
                        icon = R.drawable.ic_heart,
                        showBadge = state.user?.hasIncompleteAboutYou() ?: false,
                        onClick = {
                            onInteraction(ManageAccountActions.Interaction.OnGoToAboutYou)
                        },
                    )
                    // The gap separates the account card from the logout and delete card.
                    SpacerP2()
                    // Top row of the second card. It only opens the logout confirmation; nothing
                    // is logged out until the sheet is confirmed.
                    LamboNavigationSections(
                        modifier = Modifier.clip(
                            RoundedCornerShape(
                                topStart = Tokens.borders.radius2,
                                topEnd = Tokens.borders.radius2,
                            ),
                        ),
                        title = TranslationProvider.translateString("manage_account_logout"),
                        icon = R.drawable.ic_logout,
                        onClick = {
                            onInteraction(ManageAccountActions.Interaction.OnLogOutClick)
                        },
                    )
                    // Bottom row of the second card. Like logout, it only opens the delete
                    // confirmation sheet.
                    LamboNavigationSections(
                        modifier = Modifier.clip(
                            RoundedCornerShape(
                                bottomEnd = Tokens.borders.radius2,
                                bottomStart = Tokens.borders.radius2,
                            ),
                        ),
                        title = TranslationProvider.translateString("manage_account_delete_profile"),
                        icon = R.drawable.ic_bin,
                        onClick = {
                            onInteraction(ManageAccountActions.Interaction.OnDeleteAccountClick)
                        },
                    )
                }
            }
            // Drawn after the column in the Box, so it covers the content while the view model
            // reports loading.
            if (state.isLoading) {
                LamboLoadingOverlay(text = "")
            }
        }
    }
}

// region Preview(s)
@Preview
@Composable
private fun ManageAccountScreenPreview() {
    // Preview with the refresh indicator showing. Every other state field keeps its default.
    ManageAccountScreen(
        state = ManageAccountState(
            isRefreshing = true,
        ),
        onInteraction = {},
    )
}
// endregion
