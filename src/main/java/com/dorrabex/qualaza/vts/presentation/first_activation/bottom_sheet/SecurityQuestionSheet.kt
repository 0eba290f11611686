/*
 * Shows a bottom sheet where the user picks one of three translated security questions and types
 * an answer. securityQuestionSheet opens the sheet through bottomSheetDismissNoAction and passes
 * SecurityQuestionSheetContent a confirm callback that closes the sheet before reporting the
 * result. SecurityQuestionSheetContent keeps the chosen option index and the answer as remembered
 * state. It preselects both from the given question when that question's text matches an option.
 * Confirm is enabled only once an option is chosen and the answer is not blank.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.vts.domain.models.SecurityQuestion
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.radio_button.LamboRadioButtonWithLabel
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The wrapped confirm callback calls onDismiss before onConfirm, so the sheet is closing by the
 * time the caller handles the result. Because remember is keyed on both callbacks, the lambda is
 * rebuilt whenever either one changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.securityQuestionSheet(
    securityQuestion: SecurityQuestion? = null,
    onConfirm: (SecurityQuestion) -> Unit,
) = bottomSheetDismissNoAction { onDismiss ->
    SecurityQuestionSheetContent(
        question = securityQuestion,
        onConfirm = remember(onConfirm, onDismiss) {
            { securityQuestionResult ->
                onDismiss()
                onConfirm(securityQuestionResult)
            }
        },
        onDismiss = onDismiss
    )
}

@Composable
private fun SecurityQuestionSheetContent(
    question: SecurityQuestion?,
    onConfirm: (SecurityQuestion) -> Unit,
    onDismiss: () -> Unit
) {
    // Selection is stored as an index into this list, and preselection compares the incoming
    // question text with these strings. A question whose text differs from all three options
    // therefore matches nothing and leaves the sheet unselected.
    val securityQuestions = listOf(
        TranslationProvider.translateString("vts_security_questions_sheet_option_1"),
        TranslationProvider.translateString("vts_security_questions_sheet_option_2"),
        TranslationProvider.translateString("vts_security_questions_sheet_option_3"),
    )
    val theme = ComponentTheme.LIGHT
    // A null value means no option is chosen, and Confirm stays disabled until one is picked.
    var selectedQuestion by remember { mutableStateOf<Int?>(null) }
    var answer by remember { mutableStateOf("") }
    // Preselect the given question and its answer when it is one of the offered options
    LaunchedEffect(question) {
        // This runs again only when question changes. For example, a question equal to the second
        // option's text gives indexOf 1, which selects the second radio button and fills in the
        // stored answer. A non-matching text gives -1, and neither value is touched.
        question?.also { securityQuestion ->
            securityQuestions.indexOf(securityQuestion.question)
                .takeIf { it != -1 }
                ?.also {
                    selectedQuestion = it
                    answer = securityQuestion.answer
                }
        }
    }
    Column(
        Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(theme).onSurface.base11)
            .padding(
                start = Tokens.paddings.p3,
                end = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p4
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4)
    ) {
        // The title takes all remaining width through weight, which keeps the close button pinned
        // to the end of the row.
        Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("lcvts_step_3_security_question_label").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(theme).typography.label2
            )
            SpacerP1()
            // Closing here dismisses the sheet without calling onConfirm, so the caller receives
            // no result.
            IconButton(
                onClick = onDismiss,
            ) {
                Icon(
                    Icons.Filled.Close,
                    contentDescription = "Close",
                    modifier = Modifier.size(Tokens.paddings.p3)
                )
            }

        }
        // Each click replaces the stored index, so at most one radio button is selected at a time.
        securityQuestions.forEachIndexed { i, string ->
            LamboRadioButtonWithLabel(
                selected = selectedQuestion == i,
                color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                label = string,
                onClick = { selectedQuestion = i }
            )
        }
        LamboTextField(
            value = answer,
            onValueChange = { answer = it },
            label = TranslationProvider.translateString("lcvts_step_3_answer_label"),
            colors = LamboTextFieldDefault(theme).colors(true, false, false),
        )
        // The enabled condition guarantees that selectedQuestion is non-null whenever onClick can
        // run, which is what the non-null assertion below relies on. An answer made only of
        // whitespace keeps the button disabled. Any other answer is passed on exactly as typed,
        // including surrounding spaces.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("confirm"),
            enabled = selectedQuestion != null && answer.isNotBlank(),
            theme = theme,
            onClick = {
                onConfirm(
                    SecurityQuestion(
                        question = securityQuestions[selectedQuestion!!],
                        answer = answer
                    )
                )
            }
        )
    }
}

/**
 * Renders the content with the second option preselected and a sample answer filled in, using
 * callbacks that do nothing.
 */
@Composable
fun SecurityQuestionSheetPreview() {
    SecurityQuestionSheetContent(
        question = SecurityQuestion(
            question = TranslationProvider.translateString("vts_security_questions_sheet_option_2"),
            answer = "Giovanna"
        ),
        {_->},
        {}
    )
}
