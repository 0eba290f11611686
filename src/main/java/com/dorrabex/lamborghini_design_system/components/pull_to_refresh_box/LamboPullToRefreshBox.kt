package com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.EaseOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A configurable pull-to-refresh container that handles the "pull down to reload" gesture when it's
 * put in the content of a scrollable component like LazyColumn or LazyRow. The indicator slides in
 * and pushes the content down as the user drags downwards, and opens up a trigger when the content
 * is pulled by a certain amount.
 *
 * [LamboPullToRefreshBox] should be used to wrap a scrollable component, to ensure that the
 * composable used for displaying the pull-to-refresh indicator is properly overlayed on top of the
 * scrollable content.
 *
 * You can wrap a [androidx.compose.foundation.lazy.LazyColumn], a
 * [androidx.compose.foundation.lazy.LazyRow] or any other composable that handles scrolling in the
 * [content] lambda of [LamboPullToRefreshBox].
 *
 * @param isRefreshing whether a refresh is taking place
 * @param onRefresh called when the user performs a pull-to-refresh gesture past the threshold
 * @param modifier the modifier to be applied to the PullToRefreshBox
 * @param state the state of PullToRefreshBox (default: [rememberPullToRefreshState])
 * @param positionalThreshold how far content can get pulled down before it's hooked to be refreshing
 * @param spacing extra offset needed between the content and the top of the screen at its maximum
 * translation
 * @param easing default easing of the pull-to-refresh content and indicator progress
 * @param radiusStart starting progress value where the content's top rounded corner is (0f)
 * @param radiusEnd ending progress value where the content's top rounded corner is (1f)
 * @param offsetStart starting progress value where the distance between the content and the top of
 * the screen starts to be applied (is 0f)
 * @param offsetEnd ending progress value where the distance between the content and the top of the
 * screen starts to be applied (is 1f)
 * @param alphaStart starting progress value where the indicator's alpha starts to be applied (is 0f)
 * @param alphaEnd ending progress value where the indicator's alpha starts to be applied (is 1f)
 * @param alignment the content alignment of the box (default: [Alignment.TopStart])
 * @param theme the color scheme to use (default: [ComponentTheme.LIGHT])
 * @param indicator the indicator that appears over the content
 * @param content the content of the [LamboPullToRefreshBox], typically a scrollable component like
 * [androidx.compose.foundation.lazy.LazyColumn]
 *
 * @see androidx.compose.material3.pulltorefresh.PullToRefreshBox
 */
@Composable
fun LamboPullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    positionalThreshold: Dp = PullToRefreshDefaults.PositionalThreshold,
    spacing: Dp = Tokens.paddings.p2,
    easing: Easing = EaseOut,
    radiusStart: Float = 0f,
    radiusEnd: Float = 0.6f,
    offsetStart: Float = 0f,
    offsetEnd: Float = 0.6f,
    alphaStart: Float = 0.1f,
    alphaEnd: Float = 1f,
    alignment: Alignment = Alignment.TopStart,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    indicator: @Composable BoxScope.() -> Unit = {
        PullToRefreshDefaults.Indicator(
            modifier = Modifier.align(Alignment.TopCenter),
            isRefreshing = isRefreshing,
            state = state,
            containerColor = Tokens.colorSchemeThemed(theme).surface0,
            color = Tokens.colorSchemeThemed(theme).stroke1,
        )
    },
    content: @Composable BoxScope.() -> Unit,
) {
    // The pullToRefresh modifier sits on the outer box so scrolls left over by the nested content
    // reach it; isRefreshing stays owned by the caller.
    Box(
        modifier =
            modifier.pullToRefresh(
                isRefreshing = isRefreshing,
                state = state,
                threshold = positionalThreshold,
                onRefresh = onRefresh,
            ),
        contentAlignment = alignment,
    ) {
        // distanceFraction is 1f at the threshold and grows beyond it while the user keeps
        // pulling, so the raw value is kept for the offset and the content keeps following the
        // finger.
        val progressRaw = state.distanceFraction
        // The clamped copy feeds the eased windows, which expect a progress between 0f and 1f.
        val progress = progressRaw.coerceIn(0f, 1f)
        // With the defaults, a progress of 0.3f in the 0f..0.6f window maps to 0.5f before easing,
        // so the extra spacing is fully applied from 60% of the threshold onwards.
        val contentOffsetProgress = windowed(easing, progress, offsetStart, offsetEnd)
        val contentRadiusProgress = windowed(easing, progress, radiusStart, radiusEnd)
        val alphaProgress = windowed(easing, progress, alphaStart, alphaEnd)

        // the content follows the actual pull distance plus an eased extra spacing
        val contentOffset =
            spacing * contentOffsetProgress + positionalThreshold * progressRaw
        // With radiusEnd at 0.6f, the corners reach the full radius4 at 60% of the threshold and
        // stay there.
        val contentRadius = Tokens.borders.radius4 * contentRadiusProgress

        Column {
            // This empty box is what pushes the content down, instead of translating the content.
            Box(modifier = Modifier.height(contentOffset))
            Box(
                modifier =
                    Modifier.fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = contentRadius,
                                topEnd = contentRadius,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp,
                            )
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
        // Declared after the Column so the indicator is drawn over the content; with alphaStart at
        // 0.1f it stays fully transparent for the first 10% of the pull.
        Box(
            modifier = Modifier.fillMaxSize().alpha(alphaProgress),
            contentAlignment = Alignment.TopStart,
        ) {
            indicator()
        }
    }
}

/** Normalizes a value in the range [`in`; `out`) to [Float] between 0f and 1f, applying [easing] */
private fun windowed(easing: Easing, raw: Float, `in`: Float, out: Float): Float =
    if (out <= `in`) {
        // An empty or inverted window disables the effect and avoids dividing by zero or a
        // negative span.
        0f
    } else {
        // For raw 0.55f in a 0.1f..1f window, the linear value is 0.45f / 0.9f = 0.5f before
        // easing.
        easing.transform(((raw - `in`) / (out - `in`)).coerceIn(0f, 1f))
    }

@Preview
@Composable
private fun LamboPullToRefreshBoxPreview() {
    var isRefreshing by remember { mutableStateOf(false) }

    // The preview flips isRefreshing on refresh and never back, so the indicator keeps spinning
    // after the first pull.
    LamboPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { isRefreshing = true },
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                Text(text = "Hello, world!")
            }
        },
    )
}
