package qualaza.lamborghini.widgets.composables.dialogs

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboIconComposable
import qualaza.lamborghini.widgets.composables.LamboProgressBarComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Fills the whole screen. When isLoading is true, both button clicks are ignored and the progress
 * bar replaces the toolbar separator.
 */
@Composable
internal fun ConfirmationDialogContent(
    title : DialogTitleConfig,
    icon : DialogIconConfig?,
    subtitle : DialogSubtitleConfig?,
    positiveButton: DialogPositiveButtonConfig,
    negativeButton: DialogNegativeButtonConfig,
    isLoading: Boolean,
    showToolbarSeparator: Boolean,
    hideCloseButton: Boolean,
    hideNegativeButton: Boolean,
    orientation: Int,
    onToolbarDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LamboColors.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Toolbar
        LamboToolbarComposable(
            leftIcon = null,
            title = null,
            icon = if(!hideCloseButton) R.drawable.ic_close_large else null,
            onIconClick = onToolbarDismiss
        )

        // Separator
        if(showToolbarSeparator && !isLoading) {
            // While loading, the progress bar takes the place under the toolbar, so the separator
            // is never shown with it.
            Divider(color = LamboColors.VeryLightGrey)
        }

        // Progress bar
        if(isLoading) {
            LamboProgressBarComposable()
        }

        // Content
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            PortraitLayout(
                title = title,
                icon = icon,
                subtitle = subtitle,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                isLoading = isLoading,
                hideNegativeButton = hideNegativeButton,
                onConfirm = onConfirm,
                onCancel = onCancel
            )
        } else {
            LandscapeLayout(
                title = title,
                icon = icon,
                subtitle = subtitle,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                isLoading = isLoading,
                hideNegativeButton = hideNegativeButton,
                onConfirm = onConfirm,
                onCancel = onCancel
            )
        }
    }
}

/**
 * Stacks the icon, text and buttons vertically. The weighted spacer pushes the buttons to the
 * bottom, which needs the ColumnScope receiver.
 */
@Composable
private fun ColumnScope.PortraitLayout(
    title : DialogTitleConfig,
    icon : DialogIconConfig?,
    subtitle : DialogSubtitleConfig?,
    positiveButton: DialogPositiveButtonConfig,
    negativeButton: DialogNegativeButtonConfig,
    isLoading: Boolean,
    hideNegativeButton: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Without an icon, its top margin is skipped too; only title.marginTop separates the toolbar
    // area from the text.
    icon?.let {
        Spacer(modifier = Modifier.height(it.marginTop))
        LamboIconComposable(
            iconConfig = IconConfig(
                drawable = it.drawable,
                size = it.size,
                padding = it.padding,
                tint = it.tint
            )
        )
    }

    Spacer(modifier = Modifier.height(title.marginTop))

    TextualContent(
        title = title,
        subtitle = subtitle
    )

    // Take all the space possible.
    Spacer(modifier = Modifier.weight(1f))

    // buttons
    Column(
        modifier = Modifier.padding(horizontal = 24.dp)
    ) {
        PositiveButton(
            config = positiveButton,
            isEnabled = !isLoading,
            onClick = onConfirm
        )

        // Hiding the negative button also drops its marginTop spacer, so no empty gap is left
        // under the positive button.
        if(!hideNegativeButton) {
            Spacer(modifier = Modifier.height(negativeButton.marginTop))
            NegativeButton(
                config = negativeButton,
                isEnabled = !isLoading,
                onClick = onCancel
            )
        }
    }
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Puts the icon beside the text, and the buttons side by side at the bottom.
 */
@Composable
private fun ColumnScope.LandscapeLayout(
    title : DialogTitleConfig,
    icon : DialogIconConfig?,
    subtitle : DialogSubtitleConfig?,
    positiveButton: DialogPositiveButtonConfig,
    negativeButton: DialogNegativeButtonConfig,
    isLoading: Boolean,
    hideNegativeButton: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        icon?.let {
            LamboIconComposable(
                iconConfig = IconConfig(
                    drawable = it.drawable,
                    size = it.size,
                    padding = it.padding,
                    tint = it.tint
                )
            )
        }

        // This gap is kept even when icon is null, so the text then starts 35dp in, plus its own
        // 24dp padding.
        Spacer(modifier = Modifier.width(35.dp))

        TextualContent(
            title = title,
            subtitle = subtitle
        )
    }

    // Take all the space possible.
    Spacer(modifier = Modifier.weight(1f, fill = true))

    // buttons
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(if(hideNegativeButton) 0.dp else 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // With two buttons, each weighted child gets half of the width left after 48dp of padding
        // and the 10dp gap. When the negative button is hidden, the positive one takes the whole
        // width, and the gap is set to 0dp.
        PositiveButton(
            modifier = Modifier.weight(0.5f, fill = true),
            config = positiveButton,
            isEnabled = !isLoading,
            onClick = onConfirm
        )

        if(!hideNegativeButton) {
            NegativeButton(
                modifier = Modifier.weight(0.5f, fill = true),
                config = negativeButton,
                isEnabled = !isLoading,
                onClick = onCancel
            )
        }
    }
    Spacer(modifier = Modifier.height(24.dp))
}

@Composable
private fun TextualContent(
    title: DialogTitleConfig,
    subtitle: DialogSubtitleConfig?
) {
    Column {
        // Title
        LamboTextComposable(
            modifier = Modifier.padding(horizontal = 24.dp),
            labelConfig = LabelConfig(
                text = title.text,
                size = title.size,
                style = title.style,
                color = title.color
            ),
            isHeading = true
        )

        // When subtitle is null, only the title is shown, and no subtitle margin is added.
        subtitle?.let {
            Spacer(modifier = Modifier.height(it.marginTop))

            LamboTextComposable(
                modifier = Modifier.padding(horizontal = 24.dp),
                labelConfig = LabelConfig(
                    text = it.text,
                    size = it.size,
                    style = it.style,
                    color = it.color
                )
            )
        }
    }
}

@Composable
private fun PositiveButton(
    config: DialogPositiveButtonConfig,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The click is checked again here, so onConfirm never runs while loading, whatever
    // LamboButtonComposable does with isEnabled.
    LamboButtonComposable(
        modifier = modifier,
        label = config.label,
        style = config.style,
        isEnabled = isEnabled,
        borderColor = config.borderColor,
        onClick = { if(isEnabled) onClick() }
    )
}

/**
 * Both buttons share the same click gate: while isEnabled is false, onCancel never runs, even
 * though this button is drawn enabled.
 */
@Composable
private fun NegativeButton(
    config: DialogNegativeButtonConfig,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The button keeps its default enabled look; only the click is gated.
    LamboButtonComposable(
        modifier = modifier,
        label = config.label,
        style = config.style,
        borderColor = config.borderColor,
        onClick = { if(isEnabled) onClick() }
    )
}
