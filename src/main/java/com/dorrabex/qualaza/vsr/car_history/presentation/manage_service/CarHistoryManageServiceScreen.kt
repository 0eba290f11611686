/*
 * Builds the Compose UI for a multi-step flow that records a service already done on a car: pick
 * the service type, fill in the details, then see a success view. The root composable collects the
 * view model's state and events, and it wires an InteractionsHandler. That handler's callback
 * either forwards each interaction to a view model method or opens a bottom sheet or the date
 * picker, whose results come back through the same handler as new interactions. The stateless
 * screen composable switches on currentStep: DONE shows the success view, and every other step
 * shows a nav bar, the step's content and a footer with progress and a continue button. An API
 * error event opens a generic error sheet, and screen-view analytics are sent when the root and
 * each step first enter composition.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.value_your_lambo.presentation.bottom_sheets.mileageSelectorBottomSheet
import com.dorrabex.qualaza.value_your_lambo.presentation.utils.spacingStringTransformation
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.progress_bar.LamboStepProgressBar
import com.dorrabex.lamborghini_design_system.components.radio_button.LamboRadioButton
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

/**
 * Stateful entry point. It holds no state of its own beyond what it collects from the view model,
 * and it hands the stateless screen only the current state plus two callbacks, so every state
 * change goes through the view model.
 */
@Composable
fun CarHistoryManageServiceScreenRoot(
  model: CarHistoryManageServiceViewModel = koinViewModel(),
  onNavigation: (CarHistoryManageServiceScreenActions.Navigation) -> Unit
) {
  // collectAsState recomposes this function on each new state emission, and the stateless screen
  // then re-renders from the new snapshot.
  val uiState by model.uiState.collectAsState()
  val scope = rememberCoroutineScope()

  // Interactions from the UI, the bottom sheets and the date picker all go through this one
  // handler, so the routing logic below is the single place that decides what each interaction
  // does.
  val interactionHandler = InteractionsHandler<CarHistoryManageServiceScreenActions.Interaction>()
  // The current time is passed as endDate. The picked Date is formatted with the dd_MM_yyyy
  // pattern before it goes anywhere, so the view model only ever receives a formatted string,
  // never a Date.
  val datePickerLauncher = rememberDatePickerLauncher(
    endDate = Date(),
    onDateSelected = { date ->
      val dateString = DateUtils.format(date = date, pattern = DatePattern.dd_MM_yyyy)
      interactionHandler.invoke(
        CarHistoryManageServiceScreenActions.Interaction.OnDateSelected(date = dateString)
      )
    }
  )

  // Only OnApiError is handled. It opens the generic error bottom sheet in the composition's
  // coroutine scope, and the current step and state are left to the view model.
  ObserveAsEvents(flow = model.events) { event ->
    when (event) {
      // When a new event type is added, it must get a branch here or it will go unhandled on
      // screen.
      CarHistoryManageServiceEvents.OnApiError -> {
        scope.genericErrorBottomSheet()
      }
    }
  }

  // Routes UI interactions to the view model or to the bottom sheets and date picker
  interactionHandler.onHandleInteraction = { interaction ->
    when (interaction) {
      is CarHistoryManageServiceScreenActions.Interaction.OnBack -> model.onBack()
      is CarHistoryManageServiceScreenActions.Interaction.OnSelectServiceType -> {
        // Selecting a radio button only reports the choice. The selection shown on screen changes
        // once the view model updates serviceType in the state.
        model.onSelectServiceType(interaction.serviceType)
      }

      is CarHistoryManageServiceScreenActions.Interaction.OnSelectDealer -> {
        // The dealer sheet's result is sent back into the handler as OnDealerSelected rather than
        // straight to the model, so a chosen dealer takes the same path as any other interaction.
        scope.dealerChooserSheet { dealer ->
          interactionHandler.invoke(
            CarHistoryManageServiceScreenActions.Interaction.OnDealerSelected(dealer = dealer)
          )
        }
      }

      is CarHistoryManageServiceScreenActions.Interaction.OnDealerSelected -> {
        // Stores the dealer chosen in the sheet; OfficialStep then shows its name and address in
        // place of the default label.
        model.onDealerSelected(dealer = interaction.dealer)
      }

      // OnSelectDate, OnClearDate, OnSelectMetric and OnContinue are matched without "is" because
      // they carry no data, unlike the other interactions.
      CarHistoryManageServiceScreenActions.Interaction.OnSelectDate -> {
        // Opens the picker; nothing changes until the user picks a date, which arrives as
        // OnDateSelected through the launcher's callback above.
        datePickerLauncher.invoke()
      }

      is CarHistoryManageServiceScreenActions.Interaction.OnDateSelected -> {
        // The date here is already the formatted string built in the launcher callback.
        model.onServiceDateSelected(date = interaction.date)
      }

      // Clearing passes null rather than an empty string. The step composables treat both the same
      // through isNullOrEmpty, so the field shows empty with a calendar icon either way.
      CarHistoryManageServiceScreenActions.Interaction.OnClearDate -> {
        model.onServiceDateSelected(date = null)
      }

      is CarHistoryManageServiceScreenActions.Interaction.OnOdometerReadingUpdated -> {
        // Receives the raw typed text, or an empty string from the clear icon. Any parsing or
        // validation is left to the view model.
        model.onOdometerReadingUpdated(odometerReading = interaction.value)
      }

      CarHistoryManageServiceScreenActions.Interaction.OnSelectMetric -> {
        // Same round trip as the dealer sheet: the chosen metric comes back as OnMetricSelected
        // and is only then forwarded to the model.
        scope.mileageSelectorBottomSheet { metric ->
          interactionHandler.invoke(
            CarHistoryManageServiceScreenActions.Interaction.OnMetricSelected(metric = metric)
          )
        }
      }

      is CarHistoryManageServiceScreenActions.Interaction.OnMetricSelected -> {
        model.onMetricSelected(metric = interaction.metric)
      }

      // The view model decides which step follows, or whether to submit. The screen only reflects
      // the resulting currentStep and isLoading.
      CarHistoryManageServiceScreenActions.Interaction.OnContinue -> model.onContinue()
    }
  }

  // Keyed on Unit, so this runs once when the root enters composition and does not run again as
  // the step changes. Each step sends its own screen view instead.
  LaunchedEffect(Unit) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.CarHistoryManageService.Screen.ServiceAlreadyDone)
  }

  CarHistoryManageServiceScreen(
    uiState = uiState,
    onNavigation = onNavigation,
    onInteraction = interactionHandler::invoke
  )
}

/**
 * Stateless layout that draws the screen entirely from uiState. It reports user actions through
 * onInteraction and leaving the screen through onNavigation, and it never changes state itself.
 */
@Composable
fun CarHistoryManageServiceScreen(
  uiState: CarHistoryManageServiceScreenState,
  onNavigation: (CarHistoryManageServiceScreenActions.Navigation) -> Unit,
  onInteraction: (CarHistoryManageServiceScreenActions.Interaction) -> Unit
) {
  // DONE replaces the whole layout, nav bar and footer included, so the success view appears full
  // screen with no progress bar or continue button.
  ClearFocusOnTapOutside {
    when (uiState.currentStep) {
      CarHistoryManageServiceStep.DONE -> {
        DoneStep(
          state = uiState,
          onNavigation = onNavigation
        )
      }

      else -> {
        Column(
          modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
        ) {
          LamboNavBar {
            startItems {
              backIcon {
                // On the first step, back leaves the flow through navigation. On any later step it
                // becomes an OnBack interaction, so the view model can return to the previous step
                // instead of closing the screen.
                if (uiState.currentStep == CarHistoryManageServiceStep.SELECT_SERVICE_TYPE) {
                  onNavigation(CarHistoryManageServiceScreenActions.Navigation.OnBackClick)
                } else {
                  onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnBack)
                }
              }
            }
            endItems {
              customerCareIcon {
                onNavigation(CarHistoryManageServiceScreenActions.Navigation.OnCustomCare)
              }
            }
          }

          SpacerP2()

          // weight(1f) gives the step content all the height left over, which keeps the footer
          // column pinned to the bottom whatever the step's content size.
          Column(modifier = Modifier.weight(1f)) {
            when (uiState.currentStep) {
              CarHistoryManageServiceStep.SELECT_SERVICE_TYPE -> {
                InitialStep(
                  state = uiState,
                  onInteraction = onInteraction
                )
              }

              CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS -> {
                OfficialStep(
                  state = uiState,
                  onInteraction = onInteraction,
                )
              }

              CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS -> {
                OtherStep(
                  state = uiState,
                  onInteraction = onInteraction,
                )
              }

              else -> Unit
            }
          }

          Column(
            modifier = Modifier
              .clip(
                RoundedCornerShape(
                  topStart = Tokens.borders.radius4,
                  topEnd = Tokens.borders.radius4
                )
              )
              .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10
              )
              .padding(all = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
          ) {
            // Progress comes from getStepNumber. Since DONE never renders this footer, it shows 1
            // of 3 on the type step and 2 of 3 on either details step.
            LamboStepProgressBar(
              max = 3,
              progress = getStepNumber(step = uiState.currentStep),
              theme = ComponentTheme.LIGHT
            )

            // The button's enabled and loading states come straight from the state's canContinue()
            // and isLoading. The analytics event goes out before OnContinue is dispatched:
            // ServiceAlreadyDoneContinue on the type step, and OtherInformationConfirm on both
            // details steps.
            ButtonPrimary(
              modifier = Modifier.fillMaxWidth(),
              text = translateString("continue").uppercase(),
              enabled = uiState.canContinue(),
              loading = uiState.isLoading,
              theme = ComponentTheme.LIGHT,
              onClick = {
                AnalyticsHelper.sendEvent(
                  event = if (uiState.currentStep == CarHistoryManageServiceStep.SELECT_SERVICE_TYPE) {
                    AnalyticsValues.CarHistoryManageService.Event.ServiceAlreadyDoneContinue
                  } else {
                    AnalyticsValues.CarHistoryManageService.Event.OtherInformationConfirm
                  }
                )
                onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnContinue)
              }
            )
          }
        }
      }
    }
  }
}

/**
 * First step with two radio buttons. Each is selected only when state.serviceType equals its
 * value, so when serviceType matches neither, no button is selected.
 */
@Composable
private fun InitialStep(
  state: CarHistoryManageServiceScreenState,
  onInteraction: (CarHistoryManageServiceScreenActions.Interaction) -> Unit
) {
  Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
    Text(
      text = translateString("tl_manage_service_opt_2").uppercase(),
      style = Tokens.typography.h5,
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP3()

    Text(
      text = translateString("tl_service_done_desc"),
      style = Tokens.typography.body3.regular,
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP3()

    Row(verticalAlignment = Alignment.CenterVertically) {
      LamboRadioButton(
        isSelected = state.serviceType == CarHistoryManageServiceType.Official,
        onClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnSelectServiceType(
              serviceType = CarHistoryManageServiceType.Official
            )
          )
        }
      )

      SpacerP1()

      Text(
        text = translateString("tl_service_done_qst_1"),
        style = Tokens.typography.body3.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
      )
    }

    SpacerP4()

    Row(verticalAlignment = Alignment.CenterVertically) {
      LamboRadioButton(
        isSelected = state.serviceType == CarHistoryManageServiceType.Other,
        onClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnSelectServiceType(
              serviceType = CarHistoryManageServiceType.Other
            )
          )
        }
      )

      SpacerP1()

      Text(
        text = translateString("tl_service_done_qst_2"),
        style = Tokens.typography.body3.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
      )
    }
  }
}

/**
 * Details step for the Official service type. It has a dealer picker, a service date, an odometer
 * reading and a metric unit. It sends the OtherInformation screen view once when it enters
 * composition, the same screen value OtherStep sends.
 */
@Composable
private fun OfficialStep(
  state: CarHistoryManageServiceScreenState,
  onInteraction: (CarHistoryManageServiceScreenActions.Interaction) -> Unit
) {
  LaunchedEffect(Unit) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.CarHistoryManageService.Screen.OtherInformation)
  }

  Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
    Text(
      text = translateString("your_information_title_second_section").uppercase(),
      style = Tokens.typography.h5,
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP3()

    Text(
      text = translateString("tl_other_info_text_official"),
      style = Tokens.typography.body3.regular,
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP3()

    // With no dealer chosen, the label falls back to the translated default and the subtitle is
    // null. Tapping anywhere on the field opens the dealer sheet through OnSelectDealer.
    LamboInputFieldBig(
      theme = ComponentTheme.DARK,
      label = state.dealer?.name ?: translateString(key = "beyond_default_dealer"),
      subtitle = state.dealer?.address,
      leadingIcon = R.drawable.ic_dealer,
      trailingIcon = R.drawable.ic_edit,
      onClick = {
        onInteraction(
          CarHistoryManageServiceScreenActions.Interaction.OnSelectDealer
        )
      }
    )

    SpacerP2()

    // The field is read-only, so a date can only be set through the picker. The icon and the
    // trailing click test the same isNullOrEmpty condition: when empty it shows a calendar that
    // opens the picker, and when filled it shows a close icon that clears the date.
    LamboTextField(
      modifier = Modifier.fillMaxWidth(),
      value = state.serviceDate ?: "",
      label = translateString("tl_other_info_date"),
      trailingIcon = if (state.serviceDate.isNullOrEmpty()) {
        R.drawable.ic_calendar
      } else {
        R.drawable.ic_close
      },
      readOnly = true,
      onClick = {
        onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnSelectDate)
      },
      onTrailingIconClick = {
        if (state.serviceDate.isNullOrEmpty()) {
          onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnSelectDate)
        } else {
          onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnClearDate)
        }
      }
    )

    SpacerP2()

    // The odometer value stays as the raw typed text in state. spacingStringTransformation only
    // changes how it is displayed, and KeyboardType.Number only asks for a numeric keyboard
    // without filtering what is typed.
    Row(verticalAlignment = Alignment.CenterVertically) {
      LamboTextField(
        modifier = Modifier.weight(weight = 1f),
        value = state.odometerReading ?: "",
        label = translateString("complete_form_odometer_label"),
        keyboardType = KeyboardType.Number,
        trailingIcon = if (state.odometerReading.isNullOrEmpty()) {
          // No clear icon while the reading is empty, so onTrailingIconClick can only fire when
          // there is text to clear.
          null
        } else {
          R.drawable.ic_close
        },
        onTrailingIconClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnOdometerReadingUpdated(
              value = ""
            )
          )
        },
        onValueChange = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnOdometerReadingUpdated(
              value = it
            )
          )
        },
        visualTransformation = VisualTransformation { text ->
          text.spacingStringTransformation()
        },
      )

      SpacerP2()

      // The weights 1 and 0.6 split the row's remaining width, after the spacer, as 1/1.6 = 62.5%
      // for the odometer and 37.5% for the metric field. The metric is read-only and changes only
      // through the mileage sheet.
      LamboTextField(
        modifier = Modifier.weight(weight = 0.6f),
        value = state.metricUnit,
        label = translateString("complete_form_metrics_label"),
        trailingIcon = R.drawable.ic_chevron_down,
        readOnly = true,
        onClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnSelectMetric
          )
        },
        onTrailingIconClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnSelectMetric
          )
        },
      )
    }
  }
}

/**
 * Details step for the Other service type. It matches OfficialStep except that it has no dealer
 * field and uses a different description key, so a change to the shared date, odometer or metric
 * fields has to be made in both functions.
 */
@Composable
private fun OtherStep(
  state: CarHistoryManageServiceScreenState,
  onInteraction: (CarHistoryManageServiceScreenActions.Interaction) -> Unit
) {
  LaunchedEffect(Unit) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.CarHistoryManageService.Screen.OtherInformation)
  }

  Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
    Text(
      text = translateString("your_information_title_second_section").uppercase(),
      style = Tokens.typography.h5,
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP3()

    Text(
      text = translateString("tl_other_info_text_other"),
      style = Tokens.typography.body3.regular,
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP3()

    // Same read-only date behavior as in OfficialStep: calendar icon and picker when empty, close
    // icon and clear when set.
    LamboTextField(
      modifier = Modifier.fillMaxWidth(),
      value = state.serviceDate ?: "",
      label = translateString("tl_other_info_date"),
      trailingIcon = if (state.serviceDate.isNullOrEmpty()) {
        R.drawable.ic_calendar
      } else {
        R.drawable.ic_close
      },
      readOnly = true,
      onClick = {
        onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnSelectDate)
      },
      onTrailingIconClick = {
        if (state.serviceDate.isNullOrEmpty()) {
          onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnSelectDate)
        } else {
          onInteraction(CarHistoryManageServiceScreenActions.Interaction.OnClearDate)
        }
      }
    )

    SpacerP2()

    Row(verticalAlignment = Alignment.CenterVertically) {
      // Same odometer handling as in OfficialStep: raw text in state, spaced only on display, and
      // a clear icon only when non-empty.
      LamboTextField(
        modifier = Modifier.weight(weight = 1f),
        value = state.odometerReading ?: "",
        label = translateString("complete_form_odometer_label"),
        keyboardType = KeyboardType.Number,
        trailingIcon = if (state.odometerReading.isNullOrEmpty()) {
          null
        } else {
          R.drawable.ic_close
        },
        onTrailingIconClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnOdometerReadingUpdated(
              value = ""
            )
          )
        },
        onValueChange = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnOdometerReadingUpdated(
              value = it
            )
          )
        },
        visualTransformation = VisualTransformation { text ->
          text.spacingStringTransformation()
        },
      )

      SpacerP2()

      // Same 1 to 0.6 width split and sheet-only selection as the metric field in OfficialStep.
      LamboTextField(
        modifier = Modifier.weight(weight = 0.6f),
        value = state.metricUnit,
        label = translateString("complete_form_metrics_label"),
        trailingIcon = R.drawable.ic_chevron_down,
        readOnly = true,
        onClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnSelectMetric
          )
        },
        onTrailingIconClick = {
          onInteraction(
            CarHistoryManageServiceScreenActions.Interaction.OnSelectMetric
          )
        },
      )
    }
  }
}

/**
 * Final success view, built from the car image, model and colorHex held in the state. Close and
 * the primary button both navigate back through OnBackClick, and only the primary button also
 * sends the ServiceDataUpdatedOk event first.
 */
@Composable
private fun DoneStep(
  state: CarHistoryManageServiceScreenState,
  onNavigation: (CarHistoryManageServiceScreenActions.Navigation) -> Unit
) {
  LaunchedEffect(Unit) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.CarHistoryManageService.Screen.ServiceDataUpdated)
  }

  OperationSuccessView(
    carImage = state.carImage,
    carModel = state.carModel,
    description = translateString(key = "service_info_updated_message"),
    descriptionIcon = R.drawable.ic_info,
    title = translateString("lcvts_activation_request_sent_title").uppercase(),
    subtitle = translateString("pairing_success_subtitle"),
    backgroundColor = state.colorHex,
    primaryButtonLabel = translateString("request_sent_add_vehicle_ok_button").uppercase(),
    onClose = { onNavigation(CarHistoryManageServiceScreenActions.Navigation.OnBackClick) },
    onGoToCustomerCare = { onNavigation(CarHistoryManageServiceScreenActions.Navigation.OnCustomCare) },
    onPrimaryButtonClick = {
      AnalyticsHelper.sendEvent(AnalyticsValues.CarHistoryManageService.Event.ServiceDataUpdatedOk)
      onNavigation(CarHistoryManageServiceScreenActions.Navigation.OnBackClick)
    }
  )
}

/**
 * Maps a step to its position for the progress bar, with both details steps sharing position 2.
 * The when has no else, so adding a value to the step enum stops this from compiling until the new
 * step gets a number.
 */
private fun getStepNumber(step: CarHistoryManageServiceStep): Int {
  return when (step) {
    CarHistoryManageServiceStep.SELECT_SERVICE_TYPE -> 1
    CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS -> 2
    CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS -> 2
    CarHistoryManageServiceStep.DONE -> 3
  }
}
