/*
 * Unit-tests UserRepositoryImpl with the remote data source replaced by a reflection proxy and the
 * local one by an in-memory class. Each test decides what every remote method answers and can
 * inspect what got cached. The proxy hands answer the method name and its arguments with the
 * trailing Continuation dropped, so a test can check page numbers and languages as they were
 * passed. The cases are: a fetched user is cached and its language becomes the locale; a failed
 * fetch leaves both alone; notification paging stops after an empty page until it is reset; and a
 * changelog is picked by Android version.
 */
package com.dorrabex.qualaza.profile.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.Notification
import com.dorrabex.qualaza.profile.domain.models.Notifications
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Robolectric runner supplies the Application that the repository takes as its third argument.
 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {

    /** Remote calls answered by [answer] from the method name and its arguments (the Continuation dropped). */
    private fun remote(answer: (String, List<Any?>) -> Any?): UserRemoteDataSource =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRemoteDataSource::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty().dropLast(1))
        } as UserRemoteDataSource

    /**
     * State is held in MutableStateFlows whose current value first() reads back. Each upsert
     * replaces the whole value, each clear resets it to null or an empty list, and every write
     * answers Success.
     */
    private class MemoryLocal : UserLocalDataSource {
        val user = MutableStateFlow<User?>(null)
        val clubs = MutableStateFlow<List<Club>>(emptyList())
        override fun getCachedUser() = user
        override suspend fun upsertUserLocally(user: User): Result<Unit, DataError.Local> { this.user.value = user; return Result.Success(Unit) }
        override suspend fun clearUserEntity(): Result<Unit, DataError.Local> { user.value = null; return Result.Success(Unit) }
        override fun getCachedClubs() = clubs
        override suspend fun upsertClubsLocally(clubs: List<Club>): Result<Unit, DataError.Local> { this.clubs.value = clubs; return Result.Success(Unit) }
        override suspend fun clearClubs(): Result<Unit, DataError.Local> { clubs.value = emptyList(); return Result.Success(Unit) }
    }

    private fun repository(remote: UserRemoteDataSource, local: UserLocalDataSource = MemoryLocal()) =
        UserRepositoryImpl(remote, local, RuntimeEnvironment.getApplication())

    @Test
    fun fetchedUserIsCachedAndItsLanguageBecomesTheLocale() = runBlocking {
        val user = User(firstName = "Ada", language = "it")
        // Only fetchUser is answered; any other remote call throws through error(name), which
        // fails the test.
        val repository = repository(remote { name, _ -> if (name == "fetchUser") Result.Success(user) else error(name) })

        // The same user object comes back as the result, then from the cache flow, and its
        // language "it" becomes the locale.
        assertEquals(Result.Success(user), repository.fetchUserData())
        assertEquals(user, repository.getUserData().first())
        assertEquals("it", repository.getCurrentLocale())
    }

    @Test
    fun failedFetchKeepsCacheAndLocale() = runBlocking {
        val local = MemoryLocal().apply { user.value = User(firstName = "Old") }
        // Every remote call answers NoInternet.
        val repository = repository(remote { _, _ -> Result.Error(DataError.Network.NoInternet) }, local)
        // The locale is set before the fetch, so "de" still being there afterwards shows the
        // failure did not overwrite it.
        repository.setCurrentLocale("de")

        assertEquals(Result.Error(DataError.Network.NoInternet), repository.fetchUserData())
        assertEquals("Old", repository.getUserData().first().firstName)
        assertEquals("de", repository.getCurrentLocale())
    }

    @Test
    fun notificationsArePagedUntilAnEmptyPageAndResetStartsAgain() = runBlocking {
        val pages = mutableListOf<Int>()
        // Records each requested page. args[0] is the page number and args[1] the page size; only
        // page 1 holds an item.
        val repository = repository(remote { name, args ->
            val page = args[0] as Int
            pages += page
            assertEquals("getAllNotifications", name)
            assertEquals(20, args[1])
            Result.Success(Notifications(items = if (page == 1) listOf(Notification()) else emptyList()))
        })

        // Trace: call one asks page 1 and gets one item, call two asks page 2 and gets none, call
        // three asks nothing. After the reset, page 1 is asked again, which gives pages [1, 2, 1].
        assertEquals(1, (repository.getAllNotifications() as Result.Success).data.items.size)
        assertTrue((repository.getAllNotifications() as Result.Success).data.items.isEmpty())
        // The last page was empty: the next call asks nothing and gives an empty page.
        assertTrue((repository.getAllNotifications() as Result.Success).data.items.isEmpty())
        repository.resetNotificationsPaginators()
        repository.getAllNotifications()
        assertEquals(listOf(1, 2, 1), pages)
    }

    @Test
    fun changelogForAppVersionIsTheOneForThatAndroidVersion() = runBlocking {
        // The two entries differ only in id and androidVersion.
        val changelogs = listOf(Changelog(id = "a", androidVersion = "501"), Changelog(id = "b", androidVersion = "502"))
        val repository = repository(remote { name, args ->
            assertEquals("getAppUpdateChangelogs", name)
            // The language passed to the repository reaches the remote call as its first argument.
            assertEquals("en", args[0])
            Result.Success(changelogs)
        })

        // "502" matches the entry with id "b". "999" matches none, which gives Success with null
        // data rather than an error.
        assertEquals("b", (repository.getAppUpdateChangelogForAppVersion("en", "502") as Result.Success).data?.id)
        assertNull((repository.getAppUpdateChangelogForAppVersion("en", "999") as Result.Success).data)
    }
}
