/*
 * Exercises the app's Room database through its dashboard, user, memory and custom-color DAOs; a
 * fresh in-memory instance is built before each test and closed after it. Each test writes
 * entities, reads them back with first() on the DAOs' Flows, and checks what replace, conflict,
 * delete and clear do. The round-trip equality checks span list, nested object, enum and numeric
 * fields, so they fail if any of these fields is altered between writing and reading.
 */
package com.dorrabex.qualaza.core.data.local.database

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.data.models.DealerDTO
import com.dorrabex.qualaza.home_page.data.local.custom_colors.CustomColorsLocalDataSourceImpl
import com.dorrabex.qualaza.home_page.data.local.models.MyDashboardEntity
import com.dorrabex.qualaza.home_page.data.remote.models.AddressDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TimeLineActivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WarningDTO
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.memories.data.local.MemoryEntity
import com.dorrabex.qualaza.memories.data.models.MemoryStepDTO
import com.dorrabex.qualaza.profile.data.local.UserEntity
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's Room database (the generated LamborghiniDatabase_Impl and DAOs) on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class LamborghiniDatabaseTest {

    private lateinit var db: LamborghiniDatabase

    @Before
    fun setUp() {
        // An in-memory database starts empty for every test and is gone once closed.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun dashboardRowKeepsItsStoredObjectsAndRefusesASecondRowForTheSameOwnership() = runBlocking {
        val dealer = DealerDTO(id = "D1", name = "Sant'Agata", address = AddressDTO(city = "Bologna", postalCode = "40019"))
        // Fills list, nested DTO, enum, colour and boolean fields, so the equality check below
        // covers each of these stored kinds.
        val row = MyDashboardEntity(
            ownershipId = "own-1",
            vin = "ZHWEF4ZF0LLA00001",
            colorHex = 0xFF00AA00,
            modelType = CarModel.REVUELTO,
            last4GalleryImages = listOf("a.jpg", "b.jpg"),
            preferredServiceDealer = dealer,
            lastTimelineActivities = listOf(TimeLineActivityDTO(id = "t1", mileage = 1200, dealer = dealer)),
            warnings = listOf(WarningDTO(type = "tyres")),
            connectivityTCAccepted = true,
        )
        val dao = db.myDashboardDao
        dao.insertMyDashboard(row)
        // The first emission is the single stored row, so equality shows that every field came
        // back unchanged.
        assertEquals(row, dao.getMyDashboardEntities().first())

        // A second row with the same ownershipId but another vin is refused with a constraint
        // error rather than replacing the first. runBlocking is nested because insertMyDashboard
        // suspends and assertThrows takes a plain lambda.
        assertThrows(SQLiteConstraintException::class.java) {
            runBlocking { dao.insertMyDashboard(row.copy(vin = "other")) }
        }
        dao.clearMyDashboard()
        // After clearing, the first emission is null rather than an empty value.
        assertNull(dao.getMyDashboardEntities().first())
    }

    @Test
    fun cachedUserIsReplacedInPlaceAndCleared() = runBlocking {
        val dao = db.userDao
        dao.upsertUser(UserEntity(id = 1, contactId = "C1", firstName = "Ada", userType = listOf("OWNER")))
        val updated = UserEntity(id = 1, contactId = "C1", firstName = "Ada B", address = UserAddressDTO(city = "Modena"))
        // Upserting id 1 again replaces the row, so fields updated leaves out, such as userType,
        // come back as updated holds them, not as the first row had them.
        dao.upsertUser(updated)
        assertEquals(updated, dao.getCachedUser().first())

        dao.clearUser()
        // Once cleared, the cached user reads as null.
        assertNull(dao.getCachedUser().first())
    }

    @Test
    fun memoryIsDeletedByItsDriveFileIdOrItsOwnId() = runBlocking {
        val dao = db.memoryDao
        val uploaded = MemoryEntity(id = "m1", driveFileId = "drive-9", images = listOf("p.jpg"),
            steps = listOf(MemoryStepDTO(start = 0.0, end = 12.5, recordID = "r1")))
        val local = MemoryEntity(id = "m2", title = "Imola", isNew = false)
        dao.upsertMemory(uploaded)
        dao.upsertMemory(local)
        // Compared as sets, since the order of the query's results is not part of what is checked.
        assertEquals(setOf(uploaded, local), dao.getStoredMemories().first().toSet())

        // deleteMemoryById matches driveFileId as well as id: "drive-9" removes m1, and "m2" later
        // removes the memory stored without a driveFileId argument.
        dao.deleteMemoryById("drive-9")
        assertEquals(listOf(local), dao.getStoredMemories().first())
        dao.deleteMemoryById("m2")
        assertTrue(dao.getStoredMemories().first().isEmpty())
    }

    @Test
    fun customColorsSourceShowsTheLatestColorAndTakesAColorTwice() = runBlocking {
        val source = CustomColorsLocalDataSourceImpl(db.customColorsDao)
        source.insertCustomColor("#FF8800")
        source.insertCustomColor("#0055AA")
        // Inserting "#0055AA" a second time still succeeds. The Flow then lists only "#0055AA", so
        // the source exposes just the latest colour.
        assertTrue(source.insertCustomColor("#0055AA") is Result.Success)
        assertEquals(listOf("#0055AA"), source.getCustomColors().first())

        // clearCustomColors reports success and leaves an empty list, not null.
        assertTrue(source.clearCustomColors() is Result.Success)
        assertEquals(emptyList<String>(), source.getCustomColors().first())
    }
}
