/*
 * Builds a full-width list row with two layers. A fixed action layer holds a dismiss icon or a
 * checkbox. On top of it, a content layer slides sideways with a swipeable state to uncover that
 * action. Each public overload composes a Box: first a Row of actions aligned to one edge, then a
 * Box offset by the swipe state's current pixel offset. That Box holds a private SwipeContent,
 * which draws the image, icon, title, subtitle and trailing icon. The swipe state is 0 at rest and
 * 1 when the action is uncovered, and the dismiss icon only acts at state 1. The first overload
 * can also move the state by long press or by its boolean flags, using coroutines that target the
 * same state.
 */
package com.dorrabex.lamborghini_design_system.components.quick_actions

import androidx.compose.ui.unit.times
import androidx.wear.compose.material.SwipeableState
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.FractionalThreshold
import androidx.wear.compose.material.rememberSwipeableState
import androidx.wear.compose.material.swipeable
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckbox
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Reports that swiping is enabled and animates the swipe state to 1, if a callback is set.
 */
private suspend fun enableSwipeAndAnimate(
    onSwipeEnabledCallback: ((Boolean) -> Unit)?,
    swipeState: SwipeableState<Int>
) {
    // When no callback is given, nothing is reported and the state is not moved.
    if (onSwipeEnabledCallback != null) {
        // The caller hears about the swipe before the animation starts, because animateTo suspends
        // until the animation settles.
        onSwipeEnabledCallback(true)
        swipeState.animateTo(1)
    }
}

/**
 * Full-featured row taking a String subtitle, an image model, a checkbox, a loading flag and
 * external swipe control. Overload resolution picks this one whenever a plain String subtitle or
 * any of its extra parameters is passed.
 */
@Composable
fun LamboQuickActionsList(
    modifier: Modifier = Modifier,
    title: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    style: TextStyle = Tokens.typography.body1.bold,
    titleColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
    subtitle: String? = null,
    leadingImage: Any? = null,
    scale: ContentScale = ContentScale.Crop,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    checked: Boolean? = null,
    onTrailingClick: (() -> Unit)? = null,
    leadingIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
    trailingIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
    isLoading: Boolean = false,
    @DrawableRes dismissIcon: Int = R.drawable.ic_delete,
    dismissIconColor: Color = Color.Unspecified,
    resetSwipeableContent: Boolean = false,
    shouldSwipeContent: Boolean = false,
    border: BorderStroke? = null,
    backgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
    onSwipe: ((Boolean) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onCheckedChange: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {

    // Converts the revealed distance to pixels, because swipe anchors and the offset are pixel
    // values.
    val density = LocalDensity.current
    val iconSize = 24.dp
    // The reveal distance is the icon plus p2 on both sides. For example, if p2 were 16dp, this
    // gives 24 + 32 = 56dp, which is 112px at density 2.
    val sizePx = with(density) { (iconSize + 2 * Tokens.paddings.p2).toPx() }
    // Starts at state 0, so the content first appears unshifted.
    val swipeableState = rememberSwipeableState(0)
    // State 1 sits left of rest when a dismiss icon exists, uncovering the end-aligned icon.
    // Otherwise it sits right, uncovering the start-aligned checkbox.
    val anchors = mapOf(
        0f to 0,
        (if (onDismiss != null) -sizePx else sizePx) to 1
    )
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on the flag, so it reruns only when the flag changes. Turning it true slides the
    // content back to rest.
    LaunchedEffect(resetSwipeableContent) {
        if (resetSwipeableContent) swipeableState.animateTo(0)
    }

    // Lets the caller open the row from outside. Because the effect is keyed on the flag, it must
    // go false and then true again to open the row a second time.
    LaunchedEffect(shouldSwipeContent) {
        if (shouldSwipeContent) swipeableState.animateTo(1)
    }

    // The gesture modifiers sit on the outer Box, so drags and clicks anywhere in the row drive
    // the shared state.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                thresholds = { _, _ -> FractionalThreshold(0.3f) },
                orientation = Orientation.Horizontal,
                enabled = onDismiss != null
            )
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = {
                    if (!isLoading && onClick != null) {
                        // Clicks are ignored while isLoading is true.
                        onClick()
                    }
                },
                onLongClick = {
                    if (!isLoading) {
                        // animateTo suspends, so the long press starts it in the composition's
                        // coroutine scope instead of blocking the callback.
                        coroutineScope.launch {
                            // A long press only opens the row when onSwipe is set. This works even
                            // without onDismiss, because animateTo is not blocked by the disabled
                            // drag.
                            onSwipe?.let {
                                enableSwipeAndAnimate(onSwipe, swipeableState)
                            }
                        }
                    }
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize makes this action layer exactly as large as the row, so it lies under
        // the content and is seen only where the content has slid away.
        Row(
            modifier = Modifier
                .matchParentSize()
                .padding(
                    start = if (onCheckedChange != null) 4.dp else 0.dp,
                    end = if (onDismiss != null) Tokens.paddings.p2 else 0.dp
                ),
            horizontalArrangement = if (onDismiss != null) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Dragging is enabled only with onDismiss, so this icon is the only action that can be
            // uncovered by a drag.
            if (onDismiss != null) {
                Icon(
                    painter = painterResource(id = dismissIcon),
                    contentDescription = "dismiss icon",
                    modifier = Modifier
                        .size(iconSize)
                        .clickableOpacityEffect {
                            // The tap is ignored until the row has settled at state 1. A tap on a
                            // partly uncovered icon does nothing.
                            if (swipeableState.currentValue == 1) onDismiss()
                        },
                    tint = dismissIconColor
                )
            }

            // The checkbox is shown only when there is no dismiss icon. Passing both callbacks
            // shows the dismiss icon and drops the checkbox.
            if (onCheckedChange != null && onDismiss == null) {
                // A null `checked` is shown as unchecked.
                LamboCheckbox(checked = checked == true, onClick = onCheckedChange)
            }
        }

        // The offset is read inside the lambda from the swipe state's pixel offset, rounded to
        // whole pixels. For example, -111.6 becomes -112.
        Box(
            modifier = Modifier
                .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) }
                .then(
                    if (border != null) Modifier.border(
                        border,
                        RoundedCornerShape(Tokens.paddings.p0)
                    ) else Modifier
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // Without its own trailing handler, the trailing icon reuses onClick.
            SwipeContent(
                modifier = Modifier,
                theme = theme,
                title = title,
                style = style,
                titleColor = titleColor,
                subtitle = subtitle,
                leadingImage = leadingImage,
                scale = scale,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                leadingIconColor = leadingIconColor,
                trailingIconColor = trailingIconColor,
                isLoading = isLoading,
                backgroundColor = backgroundColor,
                onTrailingClick = onTrailingClick ?: onClick
            )
        }
    }
}

/**
 * Lighter overload taking an AnnotatedString subtitle and a ready Painter. It has only the dismiss
 * action and fixed colours.
 */
@Composable
fun LamboQuickActionsList(
    modifier: Modifier = Modifier,
    title: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    subtitle: AnnotatedString?,
    leadingPainter: Painter? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onTrailingClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {

    // The same 24dp-plus-padding reveal distance as the first overload.
    val density = LocalDensity.current
    val iconSize = 24.dp
    val sizePx = with(density) { (iconSize + 2 * Tokens.paddings.p2).toPx() }
    val swipeableState = rememberSwipeableState(0)
    // State 1 is always to the left, since this layer only ever uncovers the end-aligned delete
    // icon.
    val anchors = mapOf(
        0f to 0,
        -sizePx to 1
    )

    // Swipe handling is attached only when onDismiss is non-null, so without it the row cannot be
    // dragged.
    return Box(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickableRippleEffects { onClick() } else Modifier)
            .then(
                if (onDismiss != null) Modifier.swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    thresholds = { _, _ -> FractionalThreshold(0.3f) },
                    orientation = Orientation.Horizontal
                ) else Modifier
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The delete icon is always composed, even without onDismiss, but it stays covered unless
        // the row is swiped. Taps act only at state 1.
        Row(
            modifier = Modifier
                .padding(end = 16.dp)
                .align(Alignment.CenterEnd)
                .clickableRippleEffects { if (swipeableState.currentValue == 1) onDismiss?.invoke() },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified keeps the drawable's own colours.
            Icon(
                painter = painterResource(id = R.drawable.ic_delete),
                contentDescription = "delete_icon",
                modifier = Modifier.size(iconSize),
                tint = Color.Unspecified
            )
        }

        // The content moves by the same pixel offset as the swipe state.
        Box(
            modifier = Modifier.offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) },
            contentAlignment = Alignment.CenterStart
        ) {
            // Without its own trailing handler, the trailing icon reuses onClick.
            SwipeContent(
                theme = theme,
                title = title,
                subtitle = subtitle,
                leadingPainter = leadingPainter,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                onTrailingClick = onTrailingClick ?: onClick
            )
        }
    }
}

/**
 * Content layer for the first overload. It draws its own background, so when the row is at rest it
 * fully covers the action layer behind it.
 */
@Composable
private fun SwipeContent(
    modifier: Modifier = Modifier,
    theme: ComponentTheme,
    title: String,
    style: TextStyle = Tokens.typography.body1.bold,
    titleColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
    subtitle: String? = null,
    leadingImage: Any? = null,
    scale: ContentScale,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    leadingIconColor: Color,
    trailingIconColor: Color,
    isLoading: Boolean,
    backgroundColor: Color,
    onTrailingClick: (() -> Unit)? = null,
) {

    // Clip, then background, then padding, so the fill is rounded and the padding falls inside it.
    val modifierRow = modifier
        .clip(RoundedCornerShape(Tokens.paddings.p0))
        .background(backgroundColor)
        .padding(Tokens.paddings.p2)

    Row(
        modifier = modifierRow,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image model goes through Coil's async painter, so any model Coil accepts can be
        // shown at 48dp.
        leadingImage?.let {
            // remember keeps the same painter across recompositions while the model stays the
            // same.
            val painter = rememberAsyncImagePainter(it)
            Image(
                painter = painter,
                contentDescription = "leading_image",
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(Tokens.paddings.p0)),
                alignment = Alignment.Center,
                contentScale = scale
            )
        }
        // The icon is drawn independently of the image, so passing both shows them side by side.
        leadingIcon?.let {
            Icon(
                painter = painterResource(id = leadingIcon),
                contentDescription = "leading_ico",
                modifier = Modifier.size(24.dp),
                tint = leadingIconColor
            )
        }
        // The gap is always there, even with no leading image or icon.
        Spacer16()
        // Weight 1 lets the text column take all space left between the leading and trailing
        // parts.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Title style and colour come from the caller, with token defaults.
            Text(text = title, color = titleColor, style = style)
            // The spacer and subtitle appear together, so no gap is left when subtitle is null.
            subtitle?.let {
                Spacer4()
                Text(
                    text = it,
                    color = Tokens.colorSchemeThemed(theme).typography.text3,
                    style = Tokens.typography.label1.regular
                )
            }
        }
        Spacer16()
        // While loading, the loader takes the trailing slot and the trailing icon and its click
        // are not shown.
        if (isLoading) {
            LamboLoaderCar()
        } else {
            // The trailing tap has no visual effect.
            trailingIcon?.let {
                Icon(
                    painter = painterResource(id = trailingIcon),
                    contentDescription = "trailing_ico",
                    modifier = Modifier
                        .size(24.dp)
                        .then(
                            if (onTrailingClick != null) Modifier.clickableNoEffect {
                                // The trailing tap calls the handler the parent passed in, which
                                // may be the row's own onClick.
                                onTrailingClick()
                            } else Modifier
                        ),
                    tint = trailingIconColor
                )
            }
        }

    }
}

/**
 * Content layer for the AnnotatedString overload, with colours and styles fixed from the theme
 * tokens.
 */
@Composable
private fun SwipeContent(
    modifier: Modifier = Modifier,
    theme: ComponentTheme,
    title: String,
    subtitle: AnnotatedString? = null,
    leadingPainter: Painter? = null,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onTrailingClick: (() -> Unit)? = null
) {

    // Clip, then themed background, then padding, so the fill is rounded and the padding falls
    // inside it.
    val modifierRow = modifier
        .clip(RoundedCornerShape(Tokens.paddings.p0))
        .background(Tokens.colorSchemeThemed(theme).interactive.base.active1)
        .padding(Tokens.paddings.p2)

    Row(
        modifier = modifierRow,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An already-built Painter is drawn directly, always with crop scaling.
        leadingPainter?.let {
            Image(
                painter = leadingPainter,
                contentDescription = "leading_image",
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(Tokens.paddings.p0)),
                contentScale = ContentScale.Crop
            )
        }
        // Image with a tint filter is used here, so the drawable is recoloured to active2.
        leadingIcon?.let {
            Image(
                painter = painterResource(id = leadingIcon),
                contentDescription = "leading_ico",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Tokens.colorSchemeThemed(theme).interactive.base.active2)
            )
        }
        Spacer16()
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The title style and colour are fixed here, unlike the first variant.
            Text(
                text = title,
                color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                style = Tokens.typography.body1.bold
            )
            // The spacer and subtitle appear together, so no gap is left when subtitle is null.
            subtitle?.let {
                Spacer4()
                Text(
                    text = it,
                    color = Tokens.colorSchemeThemed(theme).typography.text3,
                    style = Tokens.typography.label1.regular
                )
            }
        }
        // No loading state exists here, so the trailing icon shows whenever an id is given. Its
        // tap uses ripple feedback.
        trailingIcon?.let {
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = "trailing_ico",
                modifier = Modifier
                    .size(24.dp)
                    .then(
                        if (onTrailingClick != null) Modifier.clickableRippleEffects {
                            // The trailing tap calls the handler passed in, which may be the row's
                            // onClick.
                            onTrailingClick()
                        } else Modifier
                    ),
                colorFilter = ColorFilter.tint(Tokens.colorSchemeThemed(theme).interactive.base.active2)
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun LamboQuickActionsListPreview() {
    // A plain String subtitle and `checked` pick the first overload. Because onDismiss is set, the
    // dismiss icon is composed and the checkbox is not.
    LamboQuickActionsList(
        title = "title",
        subtitle = "subtitle",
        leadingIcon = R.drawable.ic_close,
        trailingIcon = LamboQuickActionIcon.downloadIco,
        checked = true,
        onDismiss = { },
        onCheckedChange = {}
    )
}
