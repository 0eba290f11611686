/*
 * Shows one news article in detail. The root composable collects state from the news-detail and
 * news-list view models, sends a screen-view analytics event, loads the article once, and builds
 * the interaction callbacks. It then hands everything to a stateless screen. That screen draws a
 * header bar, then either shimmer placeholders while loading or a scrolling list: hero, non-sticky
 * sections, like widget and related news. Any sticky section is drawn beneath the list.
 * Pull-to-refresh state lives in the root: onRefresh raises the flag, and it is lowered when the
 * detail state reports loading has finished.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.nonStickyContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.stickyContent
import com.dorrabex.qualaza.beyond.beyond.domain.models.takeFirstTreeElement
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.DynamicHero
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsState
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.LikedContentWidget
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.lamborghini_design_system.R as lamboR
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.compose.viewmodel.koinViewModel

/**
 * Binds the view models and navigation callback to DynamicNewsScreen; only the detail view model
 * has a default, resolved through Koin.
 */
@Composable
fun DynamicNewsScreenRoot(
    newsViewModel: NewsViewModel,
    newsId: String,
    viewModel: DynamicNewsViewModel = koinViewModel(),
    accessoriesViewModel: RequestAccessoriesViewModel,
    videoPlayerViewModel: VideoPlayerViewModel,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val newsState by newsViewModel.state.collectAsState()

    // rememberSaveable keeps the refresh indicator flag across configuration changes. Only
    // onRefresh sets it to true, and only the effect below clears it.
    val isRefreshing = rememberSaveable { mutableStateOf(false) }

    // Keyed on isLoading, so this reruns each time the loading flag changes. Whenever loading
    // ends, the refresh spinner is dismissed.
    LaunchedEffect(state.isLoading) {
        if (!state.isLoading) isRefreshing.value = false
    }

    // The Unit key runs this once when the root enters composition, not on recomposition. The
    // screen view is reported with newsId as its optional value before the content request starts.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            screen = AnalyticsValues.News.Screen.Detail,
            optional = newsId
        )
        viewModel.getDynamicContentForNews(newsId)
    }

    // This is not remembered, so it is rebuilt on every recomposition and always carries the
    // current content. The title falls back to an empty string. The description is publishedDate
    // formatted as dd_MMMM_yyyy, or null when content or date is absent. Car line and model fields
    // are passed as empty strings.
    val onContentInteraction = DynamicContentInteractionHandler.Builder()
        .setOnNavigationListener(onNavigation)
        .setAccessoriesViewModel(accessoriesViewModel)
        .setAccessoriesInformation(
            title = state.content?.title ?: "",
            description = state.content?.publishedDate?.let {
                DateUtils.format(
                    it,
                    pattern = DatePattern.dd_MMMM_yyyy
                )
            },
            imageUrl = state.content?.image,
            carLine = "",
            modelType = "",
            modelYear = ""
        )
        .setBookingInformation(state.content?.title, null, state.content?.image, null)
        .build()

    // Remembered per view model so the same lambda instance survives recomposition. This keeps the
    // remember keys that depend on actionHandler inside the screen stable. Each interaction type
    // maps to one view-model call.
    val actionHandler = remember(viewModel) { { action: DynamicNewsScreenActions.OnInteraction ->
        when (action) {
            is DynamicNewsScreenActions.OnInteraction.OnBookmarkSelected -> {
                viewModel.onBookmarkSelected(action.isBookmarked)
            }

            is DynamicNewsScreenActions.OnInteraction.OnLikeContent -> {
                viewModel.onLikeContent(action.isLiked)
            }
        }
    } }


    // The view model's feedback channel is handed to the like widget as its success flow.
    val onSuccessLikeFlow = viewModel.feedbackApiChannel
    // The key is the MutableState holder, not its value, so the lambda is recreated only when
    // viewModel or newsId changes. It raises the spinner, then refetches the same article.
    val onRefresh = remember(viewModel,newsId,isRefreshing) { {
        isRefreshing.value = true
        viewModel.getDynamicContentForNews(newsId)
    } }

    DynamicNewsScreen(
        newsId = newsId,
        state = state,
        onSuccessLikeFlow = onSuccessLikeFlow,
        newsState = newsState,
        actionHandler = actionHandler,
        onInteraction = onContentInteraction,
        onNavigation = onNavigation,
        isRefreshing = isRefreshing.value,
        onRefresh = onRefresh
    )
}

/**
 * Stateless rendering of the detail screen: everything it shows comes from parameters, which lets
 * the preview call it directly.
 */
@Composable
fun DynamicNewsScreen(
    newsId: String,
    state: DynamicNewsState,
    onSuccessLikeFlow: Flow<Unit>,
    newsState: NewsState,
    actionHandler: (DynamicNewsScreenActions.OnInteraction) -> Unit,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
) {
    // The refresh box wraps the whole column, header included.
    LamboPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row: back arrow, title, bookmark toggle, spaced by p2.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Tokens.paddings.p2, horizontal = Tokens.paddings.p3),
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(lamboR.drawable.back_arrow_hexagonal),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    modifier = Modifier
                        .size(Tokens.paddings.p3)
                        .clickableOpacityEffect(
                            onClick = remember(onNavigation) { { onNavigation(DynamicContentActions.Navigation.GoBack) } }
                        )
                )

                // weight(1f) gives the title all width left by the two icons. It is cut to one
                // ellipsized line and is empty while content is null.
                Text(
                    text = state.content?.title.orEmpty(),
                    maxLines = 1,
                    style = Tokens.typography.body1.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

                // A null content or null isFavourite counts as not bookmarked and shows the
                // unselected icon.
                Icon(
                    painter = if (state.content?.isFavourite ?: false) {
                        painterResource(R.drawable.ic_bookmark_selected)
                    } else {
                        painterResource(R.drawable.ic_bookmark_not_selected)
                    },
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    modifier = Modifier.clickableOpacityEffect(
                        onClick = remember(actionHandler, state) {
                            {
                                // The remember key includes state, so this lambda reads the
                                // current isFavourite rather than a stale one.
                                AnalyticsHelper.sendEvent(AnalyticsValues.News.Event.BookmarkIcon)
                                // The requested value is `isFavourite == false`. For example,
                                // isFavourite false sends true, and isFavourite true sends false.
                                // With content null the comparison is null == false, which also
                                // sends false.
                                actionHandler(
                                    DynamicNewsScreenActions.OnInteraction.OnBookmarkSelected(
                                        state.content?.isFavourite == false
                                    )
                                )
                            }
                        }
                    )
                )
            }

            // While loading, three shimmer blocks replace both the list and the sticky section.
            if (state.isLoading) {
                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LamboShimmerBig()
                    SpacerP2()
                    LamboShimmerMedium()
                    SpacerP2()
                    LamboShimmerSmall()
                }
            } else {
                // weight(1f) makes the list fill only the height left after the header and any
                // sticky section, so that section stays pinned below the list.
                LazyColumn(
                    modifier = Modifier.weight(1f)
                ) {
                    // First list item: the hero. mapNotNull drops tags whose defaultText is null,
                    // so tags are null only when content or its tag list is null.
                    item {
                        DynamicHero(
                            title = state.content?.title.orEmpty(),
                            fromDate = state.content?.publishedDate,
                            imageUrl = state.content?.image,
                            tags =
                                state.content?.tags?.mapNotNull { it.defaultText }
                        )
                        // Fixed 6dp gap between the hero and the first section.
                        Spacer(6.dp)
                    }

                    // Only non-sticky sections scroll here, each rendered through the content
                    // factory with the article title. With no content, the empty list renders
                    // nothing.
                    items(
                        state.content?.sections?.nonStickyContent() ?: emptyList()
                    ) { item ->
                        DynamicContentFactory.render(
                            item,
                            state.content?.title.orEmpty(),
                            onInteraction = onInteraction,
                            onNavigation = onNavigation
                        )
                    }

                    // The like widget gets the view model's feedback flow and reports taps back
                    // through actionHandler as OnLikeContent.
                    item {
                        LikedContentWidget(
                            contentLiked = state.contentLiked,
                            onGoToProfile = remember(onNavigation) { { onNavigation(DynamicContentActions.Navigation.GoToProfile) } },
                            onSuccessFlow = onSuccessLikeFlow,
                            onLikeContent = remember(actionHandler) {
                                {
                                    actionHandler(DynamicNewsScreenActions.OnInteraction.OnLikeContent(it))
                                }
                            }
                        )
                    }

                    // Section heading from the translation key "beyond_other_news_title", shown
                    // uppercased.
                    item {
                        Text(
                            text = TranslationProvider.translateString("beyond_other_news_title")
                                .uppercase(),
                            style = Tokens.typography.h6,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        )
                        SpacerP3()
                    }

                    // The related news list comes from the news-list state, filtered by
                    // takeFirstTreeElement with the current newsId. It is recomputed each time
                    // this list content lambda runs.
                    val relatedNews = newsState.getRelatedNews().takeFirstTreeElement(newsId)
                    // Each index is rendered by invoking the value built by DynamicNewsBeyondItem
                    // with this item scope and the index.
                    items(relatedNews.size) { index ->
                        DynamicNewsBeyondItem(relatedNews, onNavigation).invoke(this, index)
                    }
                    // A trailing spacer closes the list after the related news.
                    item {
                        SpacerP0()
                    }
                }

                // Sticky content is rendered outside the LazyColumn so it does not scroll. If
                // content, sections or a sticky section is missing, nothing is drawn here.
                state.content?.sections?.stickyContent()?.let { section ->
                    DynamicContentFactory.render(
                        section,
                        state.content?.title.orEmpty(),
                        onInteraction = onInteraction,
                        onNavigation = onNavigation
                    )
                }
            }
        }
    }

}

/**
 * The preview uses a default news state, a not-liked detail state, an empty like flow and no-op
 * handlers. isRefreshing and onRefresh keep their defaults, so no refresh indicator shows.
 */
@Preview
@Composable
fun DynamicNewsScreenPreview() {
    val state = DynamicNewsState(
        contentLiked = false
    )
    val onSuccessFlow: Flow<Unit> = emptyFlow()
    val newsState = NewsState()
    val actionHandler = remember {
        { action: DynamicNewsScreenActions.OnInteraction -> }
    }
    val onInteraction = remember {
        { action: DynamicContentActions.Interaction -> }
    }
    val onNavigation = remember {
        { action: DynamicContentActions.Navigation -> }
    }
    DynamicNewsScreen(
        newsId = "",
        state = state,
        onSuccessLikeFlow = onSuccessFlow,
        newsState = newsState,
        actionHandler = actionHandler,
        onInteraction = onInteraction,
        onNavigation = onNavigation
    )
}
