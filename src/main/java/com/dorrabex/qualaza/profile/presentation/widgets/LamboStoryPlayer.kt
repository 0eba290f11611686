/*
 * Plays a sequence of items as timed, full-screen stories, one pager page per item, with a
 * segmented progress bar and an optional close icon drawn over the pager. The current page's
 * elapsed time lives in shared state. A timer effect advances it, the tap handlers reset it, and
 * the step bar reads it as a fraction. Pressing a page pauses the timer. A quick tap goes back on
 * the left 30% of the width and forward elsewhere. Reaching the end of the last item, by time or
 * by tapping forward, calls the completion callback instead of scrolling.
 */
package com.dorrabex.qualaza.profile.presentation.widgets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Generic over the item type; the caller draws each item through content, which also receives the
 * pause flag so it can pause its own playback. durationMsForIndex, when given, overrides
 * durationMs for each page index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> LamboStoryPlayer(
    items: List<T>,
    modifier: Modifier = Modifier,
    durationMs: Long = 5000L,
    durationMsForIndex: ((Int) -> Long)? = null,
    onAllStoriesCompleted: () -> Unit = {},
    contentInSafeArea: Boolean = true,
    hasCloseIcon: Boolean = false,
    onCloseClick: () -> Unit = {},
    content: @Composable (item: T, isPaused: Boolean) -> Unit
) {

    // The page count is read through a lambda, so it reflects items.size at each read.
    val pagerState =
        rememberPagerState(pageCount = {
            items.size
        })
    val coroutineScope = rememberCoroutineScope()
    // Elapsed milliseconds on the current page, shared by the timer effect, the progress fraction
    // and the tap handlers.
    val currentElapsedMs = remember { mutableLongStateOf(0L) }
    val isPaused = remember { mutableStateOf(false) }
    // Press start time, compared in onTap to tell a quick tap from a hold.
    val pressTime = remember { mutableLongStateOf(0L) }
    val currentDuration = durationMsForIndex?.invoke(pagerState.currentPage) ?: durationMs
    // For example, 2500 ms elapsed out of 5000 gives 0.5; the clamp keeps overshoot past the
    // duration at 1.
    val progress = (currentElapsedMs.longValue.toFloat() / currentDuration).coerceIn(0f, 1f)

    // Clears elapsed time whenever the visible page changes, including swipes that the tap
    // handlers do not drive.
    LaunchedEffect(pagerState.currentPage) {
        currentElapsedMs.longValue = 0L
    }

    // Restarts whenever the page or the pause flag changes; a relaunch while paused exits at once,
    // so holding a press freezes progress.
    LaunchedEffect(pagerState.currentPage, isPaused.value) {
        if (isPaused.value) return@LaunchedEffect

        // Backdating the start by the elapsed time resumes where the pause left off: 2000 ms
        // elapsed when resuming at time T gives startTime = T - 2000.
        val startTime = System.currentTimeMillis() - currentElapsedMs.longValue
        while (!isPaused.value) {
            currentElapsedMs.longValue = System.currentTimeMillis() - startTime

            if (currentElapsedMs.longValue >= (durationMsForIndex?.invoke(pagerState.currentPage) ?: durationMs)) {
                break
            }
            // Polls about every 16 ms; the suspension here is also where a relaunch on page or
            // pause change cancels the loop.
            delay(16)
        }

        // The loop can also end because of a pause, so only a finished, unpaused duration moves
        // on.
        if (currentElapsedMs.longValue >= (durationMsForIndex?.invoke(pagerState.currentPage)
                ?: durationMs) && !isPaused.value
        ) {
            // On the last page the callback fires and elapsed time stays at the full duration,
            // leaving the bar full; nothing re-runs until a key changes.
            if (pagerState.currentPage >= items.size.minus(1)) {
                onAllStoriesCompleted()
            } else {
                // Cleared before scrolling so the next page does not briefly show the old
                // progress.
                currentElapsedMs.longValue = 0L
                pagerState.scrollToPage(pagerState.currentPage + 1)
            }
        }
    }

    Box(modifier = modifier
        .fillMaxSize()
        .background(Color.Black)) {
        // With contentInSafeArea, padding keeps content clear of the overlaid step bar row and the
        // screen edges.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (contentInSafeArea) {
                        Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp,
                            top = 46.dp,
                        )
                    } else Modifier
                )
        ) { page ->

            val pointerHandler: PointerInputEventHandler = remember(
                coroutineScope,
                pagerState,
                items,
                onAllStoriesCompleted
            ) {
                // The handler is remembered against the scope, pager state, items and callback, so
                // it sees the current values of those.
                PointerInputEventHandler {
                    // Every press pauses. The finally block unpauses on release and also when the
                    // gesture is cancelled, so the timer cannot stay stuck paused.
                    detectTapGestures(
                        onPress = {
                            pressTime.longValue = System.currentTimeMillis()
                            isPaused.value = true
                            try {
                                awaitRelease()
                            } finally {
                                isPaused.value = false
                            }
                        },
                        onTap = { offset ->
                            if (System.currentTimeMillis() - pressTime.longValue < 200) {
                                // Only presses shorter than 200 ms navigate; longer holds act as
                                // pause only. size is the pixel size of this pointer input area.
                                val screenWidth = size.width

                                coroutineScope.launch {
                                    // For example, on a 1000 px wide area a tap at x below 300
                                    // goes back. On the first page it only clears elapsed time.
                                    if (offset.x < screenWidth * 0.3f) {
                                        currentElapsedMs.longValue = 0L
                                        if (pagerState.currentPage > 0) {
                                            pagerState.scrollToPage(pagerState.currentPage - 1)
                                        }
                                    } else {
                                        // Mirrors the timer's end-of-story rule: complete on the
                                        // last page, otherwise reset and advance.
                                        if (pagerState.currentPage >= items.size.minus(1)) {
                                            onAllStoriesCompleted()
                                        } else {
                                            currentElapsedMs.longValue = 0L
                                            pagerState.scrollToPage(pagerState.currentPage + 1)
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit, pointerHandler)
            ) {
                // The pause flag is read here, so content recomposes when a press starts or ends.
                content.invoke(items[page], isPaused.value)
            }
        }

        // Drawn after the pager inside the Box, so it sits on top of the story content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Tokens.paddings.p2)
                .then(
                    if (contentInSafeArea) {
                        Modifier.padding(
                            start = Tokens.paddings.p2,
                            end = Tokens.paddings.p2,
                            bottom = Tokens.paddings.p2
                        )
                    } else Modifier
                ),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the bar take all the width the close icon leaves free.
            StoryStepBar(
                count = items.size,
                currentIndex = pagerState.currentPage,
                currentProgress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            if (hasCloseIcon) {
                // The tint is taken from the dark component theme, to match the black background.
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close Story",
                    modifier = Modifier.clickableRippleEffects(onClick = { onCloseClick() }),
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
                )
            }
        }
    }
}


/**
 * Draws one equal-width segment per item. Segments before currentIndex are full, the current one
 * is filled to currentProgress, and later ones are empty. For example, count 3, index 1 and
 * progress 0.4 fill the segments to 1, 0.4 and 0.
 */
@Composable
fun StoryStepBar(
    count: Int,
    currentIndex: Int,
    currentProgress: Float,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        repeat(count) { index ->
            val progressFraction = when {
                index < currentIndex -> 1f
                index == currentIndex -> currentProgress
                else -> 0f
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(2.dp)
                    .background(
                        color = Color.White.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(1.dp)
                    )
            ) {
                // The inner box fills its share of the translucent track's width to show progress.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progressFraction)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(1.dp)
                        )
                )
            }
        }
    }
}

/**
 * Preview with three string items, a 3000 ms duration and the close icon shown. Its content lambda
 * draws nothing, so only the black background and the bar appear.
 */
@Preview
@Composable
fun LamboStoryPlayerPreview() {
    val items = listOf("Story 1", "Story 2", "Story 3")

    LamboStoryPlayer(
        items = items,
        durationMs = 3000L,
        onAllStoriesCompleted = {},
        hasCloseIcon = true
    ) { item, isPaused ->

    }
}
