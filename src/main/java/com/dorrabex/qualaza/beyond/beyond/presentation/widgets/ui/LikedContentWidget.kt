/*
 * Shows a feedback card asking whether content was liked, then a follow-up card once the caller
 * signals success. A click stores the answer in lastSelected and reports it through onLikeContent.
 * Each emission of onSuccessFlow copies that answer into currentState, waits, and returns to the
 * question. AnimatedContent crossfades whatever currentState holds.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.complex_components.modul.ModulActionsCard
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@Composable
fun LikedContentWidget(
    contentLiked: Boolean?,
    onSuccessFlow: Flow<Any?>,
    onGoToProfile: () -> Unit,
    onLikeContent: (Boolean) -> Unit
) {
    // Set only by the question card's click handlers and read only when onSuccessFlow emits, so a
    // click alone changes nothing on screen.
    var lastSelected by remember { mutableStateOf(LikedContentState.UNANSWERED) }
    var currentState by remember { mutableStateOf(LikedContentState.UNANSWERED) }

    // Each success shows the last answer for a while, then returns to the question.
    LaunchedEffect(onSuccessFlow) {
        // Emissions are handled one at a time because the delay runs inside collect. A new
        // onSuccessFlow instance cancels this effect; if that happens during the delay, the reset
        // below never runs and the answer stays shown until the new flow emits.
        onSuccessFlow.collect {
            currentState = lastSelected
            // An emission with no prior click re-shows the question, which then also waits 10 s.
            val delayTime = if (lastSelected == LikedContentState.LIKED) 3000L else 10000L
            delay(delayTime)
            currentState = LikedContentState.UNANSWERED
        }
    }

    Box(
        modifier = Modifier.padding(vertical = Tokens.paddings.p8, horizontal = Tokens.paddings.p3),
        contentAlignment = Alignment.TopStart
    ) {
        // The lambda draws from its state argument, so the outgoing card keeps its own content
        // while it fades.
        AnimatedContent(
            targetState = currentState,
            transitionSpec = {
                fadeIn(animationSpec = tween(500)) togetherWith fadeOut(animationSpec = tween(500))
            },
            label = "LikedContentAnimation"
        ) { state ->
            when (state) {
                LikedContentState.LIKED -> {
                    ModulActionsCard(
                        title = TranslationProvider.translateString("cms_survey_liked_desc"),
                        icon = R.drawable.ic_heart,
                    )
                }

                LikedContentState.NOT_LIKED -> {
                    ModulActionsCard(
                        title = TranslationProvider.translateString("beyond_interesting_for_you"),
                        secondButtonText = TranslationProvider.translateString("UPDATE PROFILE"),
                        onSecondButtonClick = { onGoToProfile() }
                    )
                }

                LikedContentState.UNANSWERED -> {
                    // The card shows a button only for its text; with one button left, the first
                    // click wins, so the yes click is passed only while yes is shown.
                    val showNo = contentLiked == false || contentLiked == null
                    val showYes = contentLiked == true || contentLiked == null
                    ModulActionsCard(
                        title = TranslationProvider.translateString("marketplace_service_details_feedback_title"),
                        secondButtonText = TranslationProvider.translateString("marketplace_service_details_feedback_no_button").takeIf { showNo },
                        firstButtonText = TranslationProvider.translateString("marketplace_service_details_feedback_yes_button").takeIf { showYes },
                        onFirstButtonClick = if (showYes) { { lastSelected = LikedContentState.LIKED; onLikeContent(true) } } else null,
                        onSecondButtonClick = { lastSelected = LikedContentState.NOT_LIKED; onLikeContent(false) }
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LikedContentWidgetPreview() {
    // Starting at true means the preview first shows only the yes button.
    var contentLiked by remember { mutableStateOf<Boolean?>(true) }
    var isApiSuccessful by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Each flip of isApiSuccessful builds a new cold flow, which restarts the widget's
    // LaunchedEffect; that flow emits once, and only while the flag is true.
    val apiFlow = remember(isApiSuccessful) {
        flow { if (isApiSuccessful) emit(Unit) }
    }

    LikedContentWidget(
        contentLiked = contentLiked,
        onSuccessFlow = apiFlow,
        onGoToProfile = { },
        onLikeContent = { liked ->
            contentLiked = liked
            isApiSuccessful = false // reset before next call
            scope.launch {
                // After 1.5 s the flag turns true and the new flow emits Unit, so a yes click
                // shows the liked card for 3 s before the question returns.
                delay(1500) // simulate network
                isApiSuccessful = true // trigger success
            }
        }
    )


}
