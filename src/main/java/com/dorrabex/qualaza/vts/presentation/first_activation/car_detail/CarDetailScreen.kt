/*
 * Renders the car-details step of first activation, where the user picks a vehicle colour and
 * types a plate. The root composable collects two view-model state flows and sends a screen-view
 * event once. It turns each interaction into a view-model call or a radio choice sheet, and passes
 * navigation straight to its caller. The stateless screen reads the chosen colour and plate from
 * the shared activation state, and the car image and colour from the screen state, so it can be
 * previewed with default states. Continue is enabled only when both the colour and the plate are
 * non-blank.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.car_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.controls.presentation.utils.GenericShadow
import com.dorrabex.qualaza.controls.presentation.utils.ShadowShape
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetType
import com.dorrabex.lamborghini_design_system.components.modals.choiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

@Composable
fun FirstActivationCarDetailScreenRoot(
	viewModel: VtsActivationViewModel,
	onNavigation: (CarDetailActions.Navigation) -> Unit,
) {
	// Screen state supplies the colour choices and the car visuals; the shared state below holds
	// what the user has chosen so far.
	val uiState by viewModel.carDetailScreenState.collectAsState()
	val sharedState by viewModel.vtsFirstActivationState.collectAsState()
	// choiceBottomSheet is launched on this composition-bound scope, so an open sheet belongs to
	// this screen's lifetime.
	val scope = rememberCoroutineScope()

	// Keyed on Unit, so the screen view is sent once when the screen enters composition, not on
	// every recomposition.
	LaunchedEffect(Unit) {
		AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.CarDetails)
	}

	FirstActivationCarDetailScreen(
		uiState = uiState,
		vtsFirstActivationState = sharedState,
		onInteraction = { interaction ->
			when (interaction) {
				// Choices are read from uiState at click time. The picked item goes to
				// updateCarDetailColor, and the colour field shows it only through the shared
				// state's vehicleColorString.
				CarDetailActions.Interaction.OnColorChooserClick -> scope.choiceBottomSheet(
					type = ChoiceBottomSheetType.RADIO,
					title = TranslationProvider.translateString("lcvts_step_2_color_field_label").uppercase(Locale.ROOT),
					subtitle = TranslationProvider.translateString("choose_an_option").uppercase(Locale.ROOT),
					choices = uiState.colorList,
				) { viewModel.updateCarDetailColor(it) }
				is CarDetailActions.Interaction.OnPlateChanged -> {
					// The plate field is controlled: its value comes from shared state, so typed
					// text appears only after updatePlate changes that state.
					viewModel.updatePlate(interaction.plate)
				}
			}
		},
		onNavigation = onNavigation,
	)
}

@Composable
fun FirstActivationCarDetailScreen(
	uiState: CarDetailScreenState,
	vtsFirstActivationState: VtsFirstActivationState,
	onInteraction: (CarDetailActions.Interaction) -> Unit,
	onNavigation: (CarDetailActions.Navigation) -> Unit,
) {
	val keyboardHeightState = rememberKeyboardHeight()
	val scrollState = rememberScrollState()
	
	// While the plate field is focused, keep the page scrolled to the bottom
	var isPlateFocused by remember { mutableStateOf(false) }
	
	// Keyed on focus, so losing focus cancels this effect and ends the collection. While focused,
	// snapshotFlow emits every new maxValue, for example when the keyboard spacer grows, and the
	// page jumps to the new bottom. A maxValue of 0 means the content fits, so no scroll is done.
	LaunchedEffect(isPlateFocused) {
		if (isPlateFocused) {
			snapshotFlow { scrollState.maxValue }
				.collect { maxScroll ->
					if (maxScroll > 0) {
						scrollState.scrollTo(maxScroll)
					}
				}
		}
	}
	
	// The sticky bar enables Continue only with both values present; colour "Red" with plate "  "
	// stays disabled. The spacer under the bar grows by the keyboard height so the bar sits above
	// the keyboard.
	PageScaffold(
		onBack = { onNavigation(CarDetailActions.Navigation.GoBack) },
		navbarEndIconType = ScaffoldNavbarIconType.NONE,
		bottomStickyContent = {
			val colorSelected = vtsFirstActivationState.vehicleColorString
			val plateInput = vtsFirstActivationState.vehiclePlate
			val isButtonEnabled = !colorSelected.isNullOrBlank() && !plateInput.isNullOrBlank()

			BottomSheetContent(
				enabled = isButtonEnabled,
				onContinueClick = {
					AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.CarDetailsContinue)
					onNavigation(CarDetailActions.Navigation.Continue)
				},
				onBack = {
					AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.CarDetailsBack)
					onNavigation(CarDetailActions.Navigation.GoBack)
				},
			)
			
			Spacer(modifier = Modifier.height(keyboardHeightState.value))
		},
		scrollState = scrollState,
	) {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {

			AsyncTextComponent.AsyncText(
				text = translateString("lcvts_step_2_title").uppercase(),
				color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
				style = Tokens.typography.h5,
			)

			Spacer16()

			Text(
				text = translateString("vts_car_details_subtitle"),
				style = Tokens.typography.body3.regular,
				color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
			)

			// Both children are centred in one box; the shadow is drawn first, so the vehicle and
			// ring sit on top of it.
			Box(contentAlignment = Alignment.Center, modifier = Modifier.wrapContentSize()) {

				// When carColor is null, a fixed constant ARGB colour is used instead, while the
				// ring receives the null as is.
				GenericShadow(
					modifier = Modifier
						.height(270.dp)
						.width(250.dp)
						.align(Alignment.Center),
					color = Color(uiState.carColor ?: 0x331E90FFL),
					shape = ShadowShape.Oval,
				)

				VehicleWithRingDisplay(
					vehicleImageSrc = uiState.carImage,
					ringColor = uiState.carColor,
					carModel = uiState.vehicleModel,
					vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT,
				)
			}

			Spacer32()

			// Read-only, so typing is not possible; a tap sends OnColorChooserClick, which the
			// root handles by opening the choice sheet. A null colour shows as empty text.
			LamboTextField(
				value = vtsFirstActivationState.vehicleColorString ?: "",
				label = translateString("lcvts_step_2_color_field_label"),
				readOnly = true,
				onClick = { onInteraction(CarDetailActions.Interaction.OnColorChooserClick) },
			)

			Spacer16()

			// Focus changes drive isPlateFocused, which starts or stops the scroll-to-bottom
			// effect above; Characters capitalization asks the keyboard for upper-case input.
			LamboTextField(
				modifier = Modifier.onFocusChanged { focusState ->
					isPlateFocused = focusState.isFocused
				},
				value = vtsFirstActivationState.vehiclePlate ?: "",
				label = translateString("lcvts_step_2_plate_field_label"),
				onValueChange = {
					onInteraction(CarDetailActions.Interaction.OnPlateChanged(it))
				},
				capitalization = KeyboardCapitalization.Characters,
			)
		}
	}
}

@Composable
private fun BottomSheetContent(
	enabled: Boolean,
	onContinueClick: () -> Unit,
	onBack: () -> Unit,
) {
	// The step position is fixed at 3 of 6; Next follows the enabled flag computed from colour and
	// plate.
	LamboBottomActionStepBar(
		currentStep = 3,
		totalSteps = 6,
		previousButtonTitle = translateString("back"),
		nextButtonTitle = translateString("continue"),
		onPreviousButtonClick = onBack,
		onNextButtonClick = onContinueClick,
		isNextButtonEnabled = enabled,
	)
}

@Preview
@Composable
fun FirstActivationCarDetailScreenPreview() {
	// The preview uses default states and no-op handlers, so taps and typing change nothing.
	FirstActivationCarDetailScreen(
		uiState = CarDetailScreenState(),
		vtsFirstActivationState = VtsFirstActivationState(),
		onInteraction = {},
		onNavigation = {},
	)
}
