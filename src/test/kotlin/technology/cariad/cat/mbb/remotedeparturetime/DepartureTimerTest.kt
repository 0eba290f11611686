/*
 * Covers Timer's reading of the JSON wire form and writing it back, the rules for the
 * seven-character weekday mask, and the serialize and instantiate round trip of a
 * SetTimersAndProfiles action. wireTimer builds a programmed, cyclic timer for profile 3 departing
 * at 07:30, and each test varies only its mask.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import java.time.DayOfWeek
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.mbb.common.Time

@RunWith(RobolectricTestRunner::class)
class DepartureTimerTest {

    private fun wireTimer(mask: String) = JSONObject()
        .put("profileID", 3)
        .put("timerProgrammedStatus", "programmed")
        .put("timerFrequency", "cyclic")
        .put("departureTimeOfDay", "07:30")
        .put("departureWeekdayMask", mask)

    @Test
    fun cyclicTimerReadsItsWeekdayMaskAndWritesTheSameMaskBack() {
        // Mask positions run Monday to Sunday: y y n n n y y selects Monday, Tuesday, Saturday and
        // Sunday.
        val timer = Timer(wireTimer("yynnnyy"), supportsUTCDateFormat = true)

        assertEquals(TimerProfileId.PROFILE_3, timer.profileId)
        assertEquals(Timer.ProgrammedStatus.PROGRAMMED, timer.programmedStatus)
        val frequency = timer.frequency as Timer.Frequency.Cyclic
        assertEquals(Time(7, 30), frequency.departureTime)
        assertEquals(
            setOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY),
            frequency.weekdays
        )

        // Writing back must give the same mask string, time and profile number that were read.
        val body = timer.toJsonBody(supportsUTCDateFormat = true)
        assertEquals("yynnnyy", body.getString("departureWeekdayMask"))
        assertEquals("07:30", body.getString("departureTimeOfDay"))
        assertEquals(3, body.getInt("profileID"))
    }

    @Test
    fun onlyLowercaseYSelectsADayAndAMaskMustHoldSevenDays() {
        // In "nYnynnn" the uppercase Y at Tuesday's place is not counted; only the lowercase y at
        // the fourth place, Thursday, selects a day.
        val frequency = Timer(wireTimer("nYnynnn"), supportsUTCDateFormat = true).frequency
        assertEquals(setOf(DayOfWeek.THURSDAY), (frequency as Timer.Frequency.Cyclic).weekdays)

        val error = assertThrows(IllegalArgumentException::class.java) {
            // A mask of five characters is rejected with IllegalArgumentException.
            Timer(wireTimer("yynnn"), supportsUTCDateFormat = true)
        }
        assertEquals("Wrong mask for week days", error.message)
    }

    @Test
    fun aStoredSetTimersActionWithoutBasicSettingsIsReadBack() {
        // Empty maps and no basic settings; the round trip must give an action equal to the one
        // serialised.
        val action = RemoteDepartureTimeActionType.SetTimersAndProfiles(emptyMap(), emptyMap(), timerBasicSettings = null)

        assertEquals(action, RemoteDepartureTimeActionType.instantiate(action.serialize()))
    }
}
