/*
 * Checks reading news through NewsViewModel, SavedContentViewModel and the repository over a fresh
 * BeyondRig, with pages seeded via rig.page or added straight to rig.standIn.content.pages. The
 * view model loads on construction and again on refresh, filter or next page. So each test waits
 * for the loading flags, and for the tags where it asserts on them, before reading state. Failures
 * are forced by setting rig.accessToken to expired, and the tests then check the state the view
 * model falls back to.
 */
package com.dorrabex.qualaza.beyond

import backend.standin.Page
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.saved_content.SavedContentViewModel
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reading the news: the list, the part proposed "for you", search, a page's detail and saved content. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private val rig = BeyondRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun theNewsTabListsNewestFirstWithWhatIsProposedForTheUserAndTheTags() {
        rig.page("news", "n1", "Revuelto on track", 3, "cars" to "Cars")
        // Only this page is flagged for the user, and it lists first.
        rig.page("news", "n2", "Design week", 1, "design" to "Design", forAnna = true)
        // An event, which the news list leaves out.
        rig.page("events", "e1", "Not news", 2)

        val news = NewsViewModel(rig.repository)
        rig.awaitMain { !news.state.value.isLoading && !news.state.value.isLoadingNewsForYou && news.state.value.tagsList != null }

        assertEquals(listOf("n2", "n1"), news.state.value.listOfNews.map { it.id })
        assertEquals(listOf("n2"), news.state.value.listOfBeyondElementForYou.map { it.id })
        // Tags are gathered from both news pages; their order is not checked.
        assertEquals(setOf("cars", "design"), news.state.value.tagsList!!.map { it.key }.toSet())

        // The search text takes effect on the refresh. The lowercase query still finds the title
        // that starts with a capital.
        news.updateSearchText("revuelto")
        news.refresh(1)
        rig.awaitMain { !news.state.value.isLoading }
        assertEquals(listOf("n1"), news.state.value.listOfNews.map { it.id })
    }

    @Test
    fun aReadPageIsMarkedAndABookmarkedOneIsInSavedContent() = runBlocking {
        rig.page("news", "n1", "Revuelto on track", 3)
        rig.page("news", "n2", "Design week", 1)

        val detail = (rig.repository.getDynamicContentForNews("n2") as Result.Success).data
        assertEquals("n2", detail.id)
        // Marking a page read succeeds and records the user in that page's readAt.
        assertEquals(Result.Success(Unit), rig.repository.setPageAsRead(ContentType.NEWS, "n2"))
        assertTrue(rig.standIn.content.page("news", "n2")!!.readAt.containsKey(BeyondRig.USER))
        // Only n1 is bookmarked; n2 was merely read.
        rig.repository.setUserPreferences(ContentType.NEWS, "n1", isBookmarked = true, isLiked = null)

        val saved = SavedContentViewModel(rig.repository)
        rig.awaitMain { saved.state.value.savedContent != null }
        // Saved content holds the bookmarked page and not the read one.
        assertEquals(listOf("Revuelto on track"), saved.state.value.savedContent!!.data!!.map { it.title })
    }

    @Test
    fun aNextPageThatFailsStopsTheLoadMoreIndicator() {
        (1L..12L).forEach { rig.page("news", "n$it", "News $it", it) }

        val news = NewsViewModel(rig.repository)
        rig.awaitMain { !news.state.value.isLoading && !news.state.value.isLoadingNewsForYou && news.state.value.tagsList != null }
        // Twelve pages give a first page of ten, with more left to load.
        assertEquals(10, news.state.value.listOfNews.size)
        assertTrue(news.state.value.canLoadMore)

        // With the token expired, the next page fails: the list keeps its ten items and the
        // load-more flag drops.
        rig.accessToken = "expired"
        news.loadNewsNextPage()
        rig.awaitMain { !news.state.value.isLoadingMore }
        assertEquals(10, news.state.value.listOfNews.size)
    }

    @Test
    fun aDayPickedAsFilterInAZoneAheadOfUtcListsThatDaysNews() {
        val zone = TimeZone.getDefault()
        // The default zone is swapped here and restored in finally, so later tests keep their own
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"))
        try {
            // The day is taken in UTC and three days back, so both pages lie in the past.
            val day = LocalDate.now(ZoneOffset.UTC).minusDays(3)
            rig.standIn.content.pages += Page(type = "news", id = "n1", title = "Revuelto on track", published = day.atTime(12, 0).toInstant(ZoneOffset.UTC))
            rig.standIn.content.pages += Page(type = "news", id = "n2", title = "Design week", published = day.minusDays(1).atTime(12, 0).toInstant(ZoneOffset.UTC))

            val news = NewsViewModel(rig.repository)
            rig.awaitMain { !news.state.value.isLoading && !news.state.value.isLoadingNewsForYou }
            // The date picker hands over the chosen day at local midnight, from and to alike.
            val picked = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())
            news.updateAndSearchFilter(filterFromDate = picked, filterToDate = picked, filterTags = null)
            rig.awaitMain { !news.state.value.isLoading }

            // Rome is ahead of UTC, so local midnight of the picked day falls on the previous UTC
            // day, where n2 sits. Listing only n1 shows that the filter works on the local day.
            assertEquals(listOf("n1"), news.state.value.listOfNews.map { it.id })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aMissingPageOrAnExpiredSessionIsAnErrorAndTheListStaysEmpty() = runBlocking {
        rig.page("news", "n1", "Revuelto on track", 3)
        val missing = rig.repository.getDynamicContentForNews("n9") as Result.Error
        // A missing page comes back as an API error carrying status 404.
        assertEquals(404, (missing.error as DataError.Network.ApiError).errorResponse.status)

        rig.accessToken = "expired"
        val news = NewsViewModel(rig.repository)
        rig.awaitMain { !news.state.value.isLoading }
        // With the session expired, the list stays empty and no further page is offered.
        assertTrue(news.state.value.listOfNews.isEmpty())
        assertFalse(news.state.value.canLoadMore)
    }
}
