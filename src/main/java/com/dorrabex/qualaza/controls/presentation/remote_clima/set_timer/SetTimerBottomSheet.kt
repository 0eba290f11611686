/*
 * Shows a bottom sheet in which the user picks a date and time for a timer and saves it.
 * setTimerBottomSheet opens the sheet and hands its close function to TimerScreenRoot, which
 * passes the callbacks on to SetTimerScreen. SetTimerScreen keeps the chosen date in remembered
 * state, starting from initialDate and replaced by each pick from the date-time picker. The save
 * button sends that date upward, where the sheet's wrapper calls onTimeSet and then closes.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.set_timer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.CardElementTitle
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.rememberDateTimePickerLauncher
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

import kotlinx.coroutines.CoroutineScope

/**
 * Both the close icon and the save path end with the same closeFn call; on save, the caller's
 * onTimeSet runs first, so the sheet closes only after the caller has received the date.
 */
fun CoroutineScope.setTimerBottomSheet(
    modifier: Modifier = Modifier,
    initialDate: Date?,
    onDismiss: (() -> Unit)? = null,
    onTimeSet: ((Date) -> Unit)? = null
) {
    bottomSheetDismissWithAction(
        modifier = modifier, onDismiss = onDismiss,
        content = { closeFn ->
            TimerScreenRoot(
                initialDate = initialDate,
                onDismiss = {
                    closeFn(false, null)
                },
                onTimeSet = { date ->
                    onTimeSet?.invoke(date)
                    closeFn(false, null)
                })
        })
}

@Composable
fun TimerScreenRoot(
    initialDate: Date?,
    onDismiss: () -> Unit,
    onTimeSet: (Date) -> Unit,
) {

    // onDismiss becomes onClose, so the close icon triggers the sheet's close function.
    SetTimerScreen(
        initialDate = initialDate,
        onClose = onDismiss,
        onTimeSet = onTimeSet
    )
}

@Composable
fun SetTimerScreen(
    initialDate: Date?,
    onClose: (() -> Unit)? = null,
    onTimeSet: ((Date) -> Unit)?
) {

    // remember has no keys, so initialDate is read only on first composition; a different
    // initialDate passed later is ignored while this screen stays composed.
    val timerDate = remember {
        mutableStateOf<Date?>(initialDate)
    }
    // Each date returned by the picker overwrites the state, which recomposes the text field with
    // the new value.
    val dialog = rememberDateTimePickerLauncher {
        timerDate.value = it
    }

    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CardElementTitle(
            text = TranslationProvider.translateString(
                "timer_settings"
            ).uppercase(),
            theme = ComponentTheme.LIGHT,
            rightIcon = R.drawable.ic_close,
            iconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
        ) {
            // onClose may be null, as in the preview, and then the icon does nothing.
            onClose?.invoke()
        }

        Spacer16()

        Text(
            text = TranslationProvider.translateString(
                "clima_description"
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body2.regular
        )

        Spacer24()

        LamboTextField(
            value = timerDate.value.let {
                // A null date, or a formatter result of null, shows an empty field instead of
                // text.
                if (it == null) ""
                else DateUtils.format(
                    it,
                    DatePattern.EEE_dd_MMM_yyyy_H_mm
                ) ?: ""
            },
            label = TranslationProvider.translateString("clima_edit_text"),
            enabled = true,
            onClick = {
                dialog()
            }, colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(true, false)
        )

        Spacer24()
        // With no date chosen the state is null, so tapping save calls nothing and the sheet stays
        // open.
        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth(),
            text = TranslationProvider.translateString("save_timer")
                .uppercase(),
            theme = ComponentTheme.LIGHT,
            onClick = {
                timerDate.value?.let { onTimeSet?.invoke(it) }
            }
        )
    }
}

@Preview
@Composable
fun SetTimerScreenPreview() {
    // The trailing lambda binds to onTimeSet, the last parameter, while onClose keeps its default
    // of null.
    SetTimerScreen(initialDate = Date()) {}
}
