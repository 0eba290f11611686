/*
 * Shows an optional legal document as a scrollable list of pre-rendered PDF page bitmaps beneath a
 * navigation bar with a back icon and a translated title. The public root gets its view model from
 * Koin, collects the screen state and turns each screen action into a caller callback. The private
 * screen draws only from the state it receives and reports clicks through onAction, so the preview
 * can render it without a view model.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.optional_legal_docs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer.LamboPdfViewer
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun OptionalLegalDocsScreenRoot(
	onGoBackClick: () -> Unit,
	viewModel: OptionalLegalDocsViewModel = koinViewModel(),
) {
	// Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
	// the screen.
	val optionalLegalDocsScreenState by viewModel.optionalLegalDocsScreenState.collectAsStateWithLifecycle()
	// Keyed on onGoBackClick, so the dispatcher lambda keeps the same identity across
	// recompositions and only changes when the caller passes a new callback.
	val onAction = remember(onGoBackClick) {
		{ action: OptionalLegalDocsScreenActions ->
			when (action) {
				// OnGoBackClick is the only action handled, so going back is left to the caller.
				OptionalLegalDocsScreenActions.OnGoBackClick -> onGoBackClick()
			}
		}
	}
	OptionalLegalDocsScreen(
		state = optionalLegalDocsScreenState,
		onAction = onAction,
	)
}

@Composable
private fun OptionalLegalDocsScreen(
	state: OptionalLegalDocsScreenState,
	onAction: (OptionalLegalDocsScreenActions) -> Unit,
) {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(color = Tokens.colorSchemeSystem.onSurface.base11),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		LamboNavBar(
			Modifier.fillMaxWidth()
		) {
			startItems {
				custom {
					Row(
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.CenterVertically,
					) {
						// Remembered against onAction so the icon's click modifier is not rebuilt
						// on every recomposition.
						val onClickGoBack = remember(onAction) {
							{ onAction(OptionalLegalDocsScreenActions.OnGoBackClick) }
						}
						Icon(
							painter = painterResource(R.drawable.ic_go_back),
							contentDescription = null,
							modifier = Modifier.clickableOpacityEffect(onClick = onClickGoBack),
							tint = Tokens.colorSchemeSystem.interactive.base.default,
						)
						Spacer16()
						Text(
							text = TranslationProvider.translateString("terms_of_services_title"),
							color = Tokens.colorSchemeSystem.typography.label2,
							style = Tokens.typography.body1.regular,
						)
					}
				}
			}
		}
		// weight(1f) gives the viewer all the height left below the nav bar, and the remembered
		// list state keeps the scroll position across recompositions.
		LamboPdfViewer(
			modifier = Modifier.weight(1f),
			pdfPageImageBitmaps = state.pdfPageImageBitmaps,
			lazyListState = rememberLazyListState(),
		)
	}
}

@PreviewAllDevices
@Composable
fun OptionalLegalDocsScreenPreview() {
	// Uses the state's default values and a no-op action handler.
	val state = OptionalLegalDocsScreenState()
	OptionalLegalDocsScreen(state = state, onAction = {})
}
