package com.dorrabex.lamborghini_design_system.components.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Carousel
 *
 * @param modifier The modifier applied to the column holding the pager and the dots indicator.
 * @param pagerState The state of the pager.
 * @param pageSize The size of the pages in the pager. Defaults to [PageSize.Fill].
 * @param listToPage The list of items to be displayed in the pager.
 * @param contentPadding The padding to be applied to the content of the pager. Defaults to [PaddingValues(0.dp)].
 * @param pageSpacing The spacing between pages in the pager. Defaults to 0.dp.
 * @param dotHorizontalArrangement The horizontal alignment of the dots indicator. Defaults to [Alignment.CenterHorizontally].
 * @param dotSpacing The spacing between the pager and the dots indicator. Defaults to 28.dp.
 * @param extraDotPadding The horizontal padding around the dots indicator. Defaults to the start padding of the content.
 * @param keepRatio A flag indicating whether the pager takes the remaining height of the column. Defaults to false.
 * @param onLastPageReached A callback to be invoked when the last page is reached. Defaults to null.
 * @param content The content to be displayed in each page of the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> LamboHorizontalPager(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageSize: PageSize = PageSize.Fill,
    listToPage: List<T>,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSpacing: Dp = 0.dp,
    dotHorizontalArrangement: Alignment.Horizontal = Alignment.CenterHorizontally,
    dotSpacing: Dp = 28.dp,
    extraDotPadding: Dp = contentPadding.calculateStartPadding(LayoutDirection.Rtl),
    keepRatio: Boolean = false,
    onLastPageReached: (() -> Unit)? = null,
    content: @Composable (data: T) -> Unit
) {
    val currentPage = pagerState.currentPage
    val itemCount = listToPage.size

    // Check if current page is the last page
    LaunchedEffect(currentPage) {
        if (currentPage == itemCount - 1) {
            onLastPageReached?.invoke()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (keepRatio) Modifier.weight(1f)
                    else Modifier
                ),
            contentPadding = contentPadding,
            pageSize = pageSize,
            pageSpacing = pageSpacing,
            beyondViewportPageCount = 1
        ) { index ->
            content(listToPage[index])
        }
        // A single page, or none, shows no dots.
        if (itemCount > 1) {
            Spacer(Modifier.height(dotSpacing))
            HorizontalPagerSquareDotsComposable(
                Modifier.padding(horizontal = extraDotPadding),
                dotHorizontalArrangement, itemCount, currentPage, pagerState
            )
        }
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun ColumnScope.HorizontalPagerSquareDotsComposable(
    modifier: Modifier = Modifier,
    dotHorizontalArrangement: Alignment.Horizontal = Alignment.CenterHorizontally,
    itemCount: Int = 0,
    currentPage: Int = 0,
    pagerState: PagerState
) {
    // With more than 4 pages the row shows a five-dot window. At the first or last page it is
    // three 16dp slots (8dp dot plus 8dp spacer) and one 12dp slot (4dp dot plus spacer), so 48 +
    // 12 = 60. On middle pages it has a small slot at each end, so 12 + 48 + 12 = 72.
    val containerModifier = if(itemCount > 4) {
        modifier.width(if(currentPage == 0 || currentPage == itemCount-1) 60.dp else 72.dp)
    } else {
        modifier.wrapContentWidth()
    }
    val lazyListState = rememberLazyListState()
    // The effect below never scrolls for pages below 3, so this returns the row to its start when
    // the pager lands on page 0 from a later page.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage == 0) {
            lazyListState.animateScrollToItem(0)
        }
    }
    LaunchedEffect(currentPage) {
        // This keeps the current dot third from the left. For example, page 5 scrolls to item 2.
        if (itemCount > 4 && currentPage >= 3) {
            lazyListState.animateScrollToItem(currentPage - 3)
        }
    }

    LazyRow(
        modifier = containerModifier.align(dotHorizontalArrangement),
        state = lazyListState,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
    ) {
        (0 until itemCount).forEach { index ->
            item {
                // Each flag marks a dot that is drawn at half size at the edge of the window. For
                // example, on page 5 of 10, index 2 is the leading small dot and index 6 is the
                // trailing one.
                val isFirstInactive = index == 0 && (currentPage in 1..3)
                val isLastInactiveOfGroupOf4_1 = (currentPage > 3) && (index == currentPage - 3)
                val isNearlyActive = (currentPage > 2) && (index == currentPage + 1)
                // currentPage + (4 - currentPage) is always index 4, the trailing edge while the
                // window still starts at 0.
                val isActiveOfGroupOf4_2 =
                    (currentPage in 1..2) && (index == currentPage + (4 - currentPage))

                val isInactiveActive2GroupOf4 =
                    isFirstInactive || isLastInactiveOfGroupOf4_1 || isNearlyActive || isActiveOfGroupOf4_2

                val dotWidth = when {
                    itemCount <= 4 -> 8.dp
                    currentPage == 0 && index == 3 -> 4.dp
                    isInactiveActive2GroupOf4 -> 4.dp
                    else -> 8.dp
                }

                val dotHeight = when {
                    itemCount <= 4 -> 4.dp
                    currentPage == 0 && index == 3 -> 2.dp
                    isInactiveActive2GroupOf4 -> 2.dp
                    else -> 4.dp
                }

                val dotColor = if (index == currentPage) {
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2 // Customize active dot color
                } else {
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default // Customize inactive dot color
                }

                Box(
                    modifier = Modifier
                        .size(width = dotWidth, height = dotHeight)
                        .background(dotColor)
                )
                // Every dot, including the last, is followed by 8dp. The 60dp and 72dp widths
                // above include this space.
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}

// Previews
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun LamboHorizontalPagerPreview() {
    val pagerState = remember { PagerState(pageCount = { 10 }) }

    // Page 2 shows the leading and trailing small dots while the window is still at the start.
    LaunchedEffect(Unit) {
        pagerState.scrollToPage(2)
    }
    LamboHorizontalPager(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base4)
            .fillMaxWidth(),
        pagerState = pagerState,
        listToPage = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10),
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 0.dp),
        pageSpacing = 12.dp,
        dotSpacing = 16.dp
    ) { data ->
        Text(
            text = "Blog $data",
            color = Color.Cyan.copy(alpha = 0.5f)
        )
    }
}
