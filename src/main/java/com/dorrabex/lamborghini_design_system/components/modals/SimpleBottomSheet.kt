/*
 * Builds a simple bottom sheet with an uppercase title, a rich-text subtitle, a full-width primary
 * button and an optional secondary button. The CoroutineScope extension hands its content to
 * bottomSheetDismissWithAction and receives a dismiss function in return. It passes that function
 * into the caller's click handlers, so the caller decides when and how the sheet closes. The
 * private composable keeps a remembered loading flag that the primary button sets. All colours
 * come from the light component theme.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Pressing a button does not close the sheet by itself; the sheet closes only if the caller's
 * handler calls the dismiss function it receives. A null handler means a press only sets the
 * loading flag.
 */
internal fun CoroutineScope.simpleBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    richTextSpans: RichTextScope.() -> Unit = {},
    buttonText: String,
    secondaryButtonText: String? = null,
    hasLoadingState: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: ((dismissDialog: (Boolean, () -> Unit) -> Unit) -> Unit)? = null,
    onSecondaryButtonClick: ((dismissDialog: (Boolean, () -> Unit) -> Unit) -> Unit)? = null,
) {
    // The dismiss function is captured in each click lambda, so a handler can close the sheet long
    // after the click, for example when later work completes.
    bottomSheetDismissWithAction(
        modifier = modifier,
        onDismiss = onDismiss,
    ) { dismissBottomSheet ->
        SimpleBottomSheet(
            title = title,
            subtitle = subtitle,
            buttonText = buttonText,
            secondaryButtonText = secondaryButtonText,
            hasLoadingState = hasLoadingState,
            richTextSpans = richTextSpans,
            onButtonClick = {
                onButtonClick?.invoke(dismissBottomSheet)
            },
            onSecondaryButtonClick = {
                onSecondaryButtonClick?.invoke(dismissBottomSheet)
            }
        )
    }
}

@Composable
private fun SimpleBottomSheet(
    title: String,
    subtitle: String,
    buttonText: String,
    secondaryButtonText: String? = null,
    hasLoadingState: Boolean = false,
    richTextSpans: RichTextScope.() -> Unit = {},
    onButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)? = null,
) {
    // Set once the primary button is pressed; only shown when loading is enabled
    val loading: MutableState<Boolean> = remember {
        // remember keeps the flag across recompositions, and nothing here resets it to false, so
        // once set it stays set while this composable remains in composition.
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5,
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is uppercased before display, and embedded line breaks such as the one in the
        // preview title are kept.
        Text(
            title.uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h5,
        )

        LamboRichText(
            text = subtitle,
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            spans = richTextSpans
        )

        // The spinner needs both conditions. With hasLoadingState false the button never shows
        // loading, and with it true the button shows loading only after the first press.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = buttonText,
            theme = ComponentTheme.LIGHT,
            loading = hasLoadingState && loading.value,
            onClick = {
                if (hasLoadingState) {
                    // The flag is set before onButtonClick runs, so loading is requested even if
                    // the handler dismisses at once.
                    loading.value = true
                }
                onButtonClick()
            },
        )

        // With secondaryButtonText null no secondary button is drawn, so onSecondaryButtonClick is
        // never invoked even when it is supplied.
        if (secondaryButtonText != null) {
            ButtonSecondary(
                modifier = Modifier.fillMaxWidth(),
                text = secondaryButtonText,
                theme = ComponentTheme.LIGHT,
                onClick = {
                    onSecondaryButtonClick?.invoke()
                },
            )
        }
    }
}

@Composable
private fun PreviewSimpleBottomSheet() {
    // With no secondary text and loading left off, only the title, subtitle and primary button
    // appear.
    SimpleBottomSheet(
        title = "Reset\nyour credentials",
        subtitle = "If this email address is associated with an account, you’ll receive an email shortly with a link to reset your password which also contains your username.",
        buttonText = "Continue",
        onButtonClick = { },
    )
}
