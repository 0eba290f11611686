/*
 * Shows the dashcam recordings screen in Compose and turns user input into view-model calls,
 * analytics events, bottom sheets and navigation. DashcamScreenRoot collects DashcamScreenState
 * from DashcamViewModel and passes it to the stateless DashcamScreen. DashcamScreen reports every
 * interaction back as a DashcamScreenActions value through one onAction callback. The root handles
 * each action in a single when block. state.isEditModeEnabled decides which header items, filter
 * field, swipe behaviour and action buttons appear. state.checkedDashcamRecords holds the ids that
 * drive the check marks, delete and download.
 */
package com.dorrabex.qualaza.dashcam.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.dashcam.presentation.composables.ModifyDashcamActionButtons
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation.deleteDashcamConfirmationBottomSheet
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_settings.dashcamSettingsBottomSheet
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_user_guide.dashcamUserGuideBottomSheet
import com.dorrabex.qualaza.dashcam.presentation.models.DashcamRecordUI
import com.dorrabex.qualaza.filters.presentation.filterBottomSheet
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer64
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Stateful entry point: owns the view models and the navigation callbacks, and keeps DashcamScreen
 * free of them. The player and editor view models are passed in rather than injected here, so the
 * caller decides which instances this screen writes into.
 */
@Composable
internal fun DashcamScreenRoot(
    viewModel: DashcamViewModel = koinViewModel(),
    videoPlayerViewModel: VideoPlayerViewModel,
    editorVideoViewModel: VideoEditorViewModel,
    onGoBackClick: () -> Unit,
    onEditVideoClick: () -> Unit,
    onDashcamRecordClick: () -> Unit,
) {
    // Because state is a delegated local, each read inside the action lambdas calls getValue, so
    // handlers see the latest state at click time, such as the current checked ids and vin.
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.dashcamState.collectAsStateWithLifecycle()
    // This scope is cancelled when DashcamScreenRoot leaves the composition, and so is any
    // coroutine that the bottom-sheet and flashBar extensions start in it.
    val bottomSheetCoroutineScope = rememberCoroutineScope()

    // With a constant key this runs once each time the root enters the composition, not on
    // recomposition, so the screen view and Drive auth setup are not repeated on every state
    // change.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Dashcam.Screen.MainPage)
        viewModel.initializeGoogleDriveAuth()
    }
    DashcamScreen(
        onAction = { action ->
            when (action) {
                DashcamScreenActions.OnGoBackClick -> onGoBackClick()
                // Editor defaults for the DASHCAM flow are requested before the sheet opens, so a
                // later change-layout click works with those defaults. Layout changes are disabled
                // when state.isHurcan is true. "Manage videos" turns on edit mode rather than
                // navigating.
                DashcamScreenActions.OnSettingsClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.SettingsIcon)
                    editorVideoViewModel.getVideoEditorDefaults(TripExperienceLavuServiceType.DASHCAM)
                    bottomSheetCoroutineScope.dashcamSettingsBottomSheet(
                        onChangeDefaultLayoutClick = { onEditVideoClick() },
                        onManageDashcamsVideoClick = { viewModel.onEditModeChange(true) },
                        flow = TripExperienceLavuServiceType.DASHCAM,
                        disableChangeLayout = state.isHurcan
                    )
                }

                DashcamScreenActions.OnUserGuideClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.TutorialIcon)
                    bottomSheetCoroutineScope.dashcamUserGuideBottomSheet()
                }

                // The sheet result goes to applyDateFilterInDashcamList on continue. Cancel clears
                // any active date filter instead of keeping the previous one.
                DashcamScreenActions.OnFilterDashCamByDatesClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.FilterDate)
                    bottomSheetCoroutineScope.filterBottomSheet(
                        onContinueClick = { viewModel.applyDateFilterInDashcamList(it) },
                        onCancelClick = { viewModel.removeDateFilterInDashcamList() }
                    )
                }

                is DashcamScreenActions.OnCheckedDashcamChange -> {
                    viewModel.onHandleDashcamRecordCheckedChange(action.id)
                }

                is DashcamScreenActions.OnEditEditModeChange -> {
                    viewModel.onEditModeChange(action.isEditModeEnabled)
                }

                // The confirmation sheet gets the checked ids and vin as they are at click time.
                // On success the view model resets the screen, and a translated flash bar is shown
                // on the same scope.
                DashcamScreenActions.OnDeleteDashcamRecordsClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.DeleteDashcam)
                    bottomSheetCoroutineScope.deleteDashcamConfirmationBottomSheet(
                        idsToDelete = state.checkedDashcamRecords,
                        vin = state.vin,
                        onDeleteDashcamRecordsSuccess = {
                            viewModel.resetScreenAfterSuccessfulDeletion()
                            bottomSheetCoroutineScope.flashBar(title = TranslationProvider.translateString("dashcam_delete_success"))
                        }
                    )
                }

                is DashcamScreenActions.OnDashcamRecordClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.EpDashcam)
                    // A null video URL becomes "" and a null poster becomes "". The record id is
                    // passed as a string in two argument slots. The service type is UNKNOWN when
                    // isHurcan is true and DASHCAM otherwise.
                    val videoUrl = action.dashcamRecord.videoURL ?: ""
                    val posterImageUrl = action.dashcamRecord.imageURL
                    videoPlayerViewModel.updateVideoAndImageUrl(videoUrl, false, posterImageUrl ?: "", action.dashcamRecord.id.toString(), action.dashcamRecord.id.toString(), lavuServiceType = if(state.isHurcan) TripExperienceLavuServiceType.UNKNOWN else TripExperienceLavuServiceType.DASHCAM, vin = state.vin)
                    // Navigation comes after the player view model is updated, so the shared
                    // player already holds the URLs when its screen opens.
                    onDashcamRecordClick()
                }

                // Downloads all checked records through the view model; progress shows through
                // state.isDownloadLoading on the action buttons.
                DashcamScreenActions.OnDownloadDashcamRecordsClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.DownloadVideo)
                    viewModel.downloadAllSelectedVideos()
                }
            }
        },
        state = state
    )
}

/**
 * Stateless layout: everything it shows comes from state and every interaction is sent through
 * onAction. This lets the preview render it without a view model.
 */
@Composable
internal fun DashcamScreen(
    onAction: (DashcamScreenActions) -> Unit,
    state: DashcamScreenState,
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()
    ) {
        val isEditModeEnabled = state.isEditModeEnabled
        // The header receives only edit mode and callbacks. In edit mode its back icon and "done"
        // both send OnEditEditModeChange(false) instead of navigating.
        Header(onGoBackClick = {
            onAction(DashcamScreenActions.OnGoBackClick)
        }, onUserGuideClick = {
            onAction(DashcamScreenActions.OnUserGuideClick)
        }, onSettingsClick = {
            onAction(DashcamScreenActions.OnSettingsClick)
        }, onDisableEditMode = {
            onAction(DashcamScreenActions.OnEditEditModeChange(false))
        }, isEditModeEnabled = isEditModeEnabled)
        Spacer24()

        val isLoading = state.isLoading
        val dashcamRecordsList = state.dashcamRecords
        // The empty message appears only once loading has finished, so it is never shown together
        // with the loader. The placeholder "*(car)*" in the translation is replaced by
        // state.carName.
        if (dashcamRecordsList.isEmpty() && !isLoading) {
            Text(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                text = TranslationProvider.translateString("no_dashcam_descr").replace("*(car)*", state.carName),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )
        }

        // The loader sits above the list but does not hide it, so records already in state stay
        // visible while loading.
        if (isLoading) {
            DashcamLoading()
        }

        // The date field only opens the filter sheet. It is read-only with an empty value, and a
        // click on the field or its calendar icon sends the same action. It is hidden in edit mode
        // and whenever the current list is empty.
        if (!state.isEditModeEnabled && dashcamRecordsList.isNotEmpty()) {
            LamboTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Tokens.paddings.p3),
                value = "",
                label = TranslationProvider.translateString("dashcam_filter_by_date"),
                trailingIcon = R.drawable.ic_calendar,
                readOnly = true,
                onClick = { onAction(DashcamScreenActions.OnFilterDashCamByDatesClick) },
                onTrailingIconClick = { onAction(DashcamScreenActions.OnFilterDashCamByDatesClick) }
            )
            Spacer24()
        }


        val checkedDashcams = state.checkedDashcamRecords
        // weight(1f) gives the list the remaining column height, which keeps the spacer and
        // edit-mode buttons below it on screen however long the list is.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
        ) {
            dashcamItems(
                dashcamRecords = dashcamRecordsList,
                isEditModeEnabled = state.isEditModeEnabled,
                checkedMemories = checkedDashcams,
                onCheckedChange = { id -> onAction(DashcamScreenActions.OnCheckedDashcamChange(id)) },
                onEditModeEnabled = { isEditModeEnabled -> onAction(DashcamScreenActions.OnEditEditModeChange(isEditModeEnabled)) },
                onDashcamRecordClick = { record -> onAction(DashcamScreenActions.OnDashcamRecordClick(record)) }
            )
        }
        Spacer16()
        // Action buttons appear only in edit mode and are enabled only when at least one record is
        // checked. With zero checked records, neither delete nor download can be sent.
        if (isEditModeEnabled) {
            ModifyDashcamActionButtons(
                enabled = state.checkedDashcamRecords.isNotEmpty(),
                isDownloadLoading = state.isDownloadLoading,
                onDeleteClick = { onAction(DashcamScreenActions.OnDeleteDashcamRecordsClick) },
                onDownloadClick = { onAction(DashcamScreenActions.OnDownloadDashcamRecordsClick) }
            )
        }

    }
}

/**
 * Adds one row per record to the lazy list. Rows are keyed by record id, so row state follows the
 * record when the list changes. Ids must be unique within dashcamRecords, because LazyColumn
 * rejects duplicate keys.
 */
private fun LazyListScope.dashcamItems(
    dashcamRecords: List<DashcamRecordUI>,
    isEditModeEnabled: Boolean,
    checkedMemories: List<Int>,
    onCheckedChange: (Int) -> Unit,
    onEditModeEnabled: (Boolean) -> Unit,
    onDashcamRecordClick: (DashcamRecordUI) -> Unit
) {
    items(
        count = dashcamRecords.size,
        key = { index -> dashcamRecords[index].id },
    ) { index ->
        val record = dashcamRecords[index]
        // A row is checked when its id is in checkedMemories, a list lookup done per row. A null
        // date shows an empty title. Swiping passes the row's boolean to onEditModeEnabled, so a
        // swipe can turn edit mode on or off. A check toggle and a play click send the id and the
        // whole record respectively.
        LamboQuickActionsList(
            modifier = Modifier.fillMaxWidth(),
            title = record.date ?: "",
            subtitle = record.videoSizeFormatted,
            leadingImage = record.imageURL,
            trailingIcon = R.drawable.ic_play_video,
            checked = checkedMemories.contains(record.id),
            shouldSwipeContent = isEditModeEnabled,
            onSwipe = { isEditModeEnabled -> onEditModeEnabled(isEditModeEnabled) },
            onCheckedChange = { onCheckedChange(record.id) },
            onClick = { onDashcamRecordClick(record) }
        )
    }
}

/**
 * Centred car loader with a translated label, placed 64 dp below the content above it.
 */
@Composable
private fun DashcamLoading() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Spacer64()
        LamboLoaderCar(modifier = Modifier.size(32.dp))
        Spacer8()
        Text(
            text = TranslationProvider.translateString("loading_dashcam"),
            style = Tokens.typography.label1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5
        )
    }
}

/**
 * Header for both modes. isEditModeEnabled switches the back behaviour, the title key and the end
 * items, so normal mode and edit mode share one nav bar.
 */
@Composable
private fun Header(
    onGoBackClick: () -> Unit,
    onUserGuideClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onDisableEditMode: () -> Unit,
    isEditModeEnabled: Boolean
) {
    Column {
        LamboNavBar {
            startItems {
                // In edit mode, back leaves edit mode and stays on the screen; otherwise it calls
                // onGoBackClick.
                backIcon(onClick = {
                    if (isEditModeEnabled) onDisableEditMode()
                    else onGoBackClick()
                })
                custom {
                    Text(
                        text = TranslationProvider.translateString(if (isEditModeEnabled) "edit_dashcam_screen_title" else "dashcam_screen_title"),
                        style = Tokens.typography.body1.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                    )
                }
            }
            endItems {
                // Settings and user-guide icons exist only outside edit mode, so their sheets
                // cannot be opened while records are being selected.
                if (!isEditModeEnabled) {
                    custom {
                        Icon(
                            modifier = Modifier.clickableNoEffect(onClick = { onSettingsClick() }),
                            painter = painterResource(R.drawable.ic_settings),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                        )
                    }
                    custom {
                        Icon(
                            modifier = Modifier.clickableNoEffect(onClick = { onUserGuideClick() }),
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                        )
                    }
                } else {
                    // The "done" text in edit mode calls onDisableEditMode, the same path as back
                    // in edit mode.
                    custom {
                        Text(
                            text = TranslationProvider.translateString("done"),
                            style = Tokens.typography.body3.regular,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                            modifier = Modifier
                                .clickableNoEffect { onDisableEditMode() }
                        )
                    }
                }
            }
        }
        // The heading and description below the nav bar are the same in both modes.
        Spacer32()
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text = TranslationProvider.translateString("dashcam_title"),
            style = Tokens.typography.h3,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        Spacer24()
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text = TranslationProvider.translateString("dashcam_descr"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )
    }
}

/**
 * Renders DashcamScreen with a default DashcamScreenState and a no-op onAction, so the preview
 * needs no Koin or view models and shows whatever the state defaults to.
 */
@PreviewAllDevices
@Composable
fun DashcamScreenPreview() {
    LamborghiniTheme(true) {
        DashcamScreen(
            onAction = {},
            state = DashcamScreenState()
        )
    }
}
