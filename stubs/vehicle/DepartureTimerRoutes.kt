/*
 * Stand-in for the departure timer service of the vehicle connect servers (service
 * timerprogramming_v1, path bs/departuretimer/v1/.../timer), which the SDK's
 * RemoteDepartureTimeService talks to: the car's four departure timers, the profiles they point to
 * (charging, climatisation, night rate) and the basic settings (heater source, mirror heating).
 * Not the real service: each car keeps them in memory; setting them is a command that answers 202
 * with an action id and takes effect once polled, as the other commands of VehicleBackendStandIn.
 * Timers and profiles are kept as the SDK sends them (the report uses the same keys); the mirror
 * heating flag is read back wrapped in "content", as the report carries it.
 */
package vehicle.standin

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import vehicle.standin.VehicleBackendStandIn.Reply

/** A car's timers (timerID -> timer) and profiles (profileID -> profile), with its basic settings. */
class DepartureTimers {
    val timers = ConcurrentHashMap<Int, JSONObject>()
    val profiles = ConcurrentHashMap<Int, JSONObject>()
    var heaterSource = "electric"
    var mirrorHeating = false
    var zoneSettings: JSONObject? = null

    init {
        // Four one-off timers tomorrow, none programmed; profiles 1 and 2 charge (battery routines),
        // 3 and 4 are the clima routines' profiles.
        val tomorrow = Instant.now().truncatedTo(ChronoUnit.DAYS).plus(1, ChronoUnit.DAYS)
        listOf(7 * 60 + 30, 8 * 60, 6 * 60 + 45, 18 * 60).forEachIndexed { index, minutes ->
            val id = index + 1
            timers[id] = JSONObject().put("timerID", id).put("profileID", id)
                .put("timerProgrammedStatus", "notProgrammed").put("timerFrequency", "single")
                .put("departureDateTime", tomorrow.plusSeconds(minutes * 60L).toString())
            profiles[id] = JSONObject().put("profileID", id).put("profileName", "profile_$id")
                .put("operationCharging", id <= 2).put("operationClimatisation", false).put("heaterSource", heaterSource)
        }
    }

    fun report(): JSONObject {
        val climater = JSONObject().put("isMirrorHeatingEnabled", JSONObject().put("content", mirrorHeating))
            .putOpt("zoneSettings", zoneSettings)
        return JSONObject().put("timersAndProfiles", JSONObject()
            .put("timerProfileList", JSONObject().put("timerProfile", JSONArray(profiles.values)))
            .put("timerList", JSONObject().put("timer", JSONArray(timers.values)))
            .put("timerBasicSetting", JSONObject().put("heaterSource", heaterSource).put("climaterElementSettings", climater)))
    }

    /** Takes over the timers, profiles and settings of a setTimersAndProfiles action. */
    fun set(sent: JSONObject) {
        sent.optJSONObject("timerList")?.optJSONArray("timer")?.forEachObject { timers[it.getInt("timerID")] = it }
        sent.optJSONObject("timerProfileList")?.optJSONArray("timerProfile")?.forEachObject { profiles[it.getInt("profileID")] = it }
        sent.optJSONObject("timerBasicSetting")?.let { settings ->
            settings.optString("heaterSource").takeIf { it.isNotEmpty() }?.let { heaterSource = it }
            settings.optJSONObject("climaterElementSettings")?.let { climater ->
                if (climater.has("isMirrorHeatingEnabled")) mirrorHeating = climater.getBoolean("isMirrorHeatingEnabled")
                climater.optJSONObject("zoneSettings")?.let { zoneSettings = it }
            }
        }
    }

    private fun JSONArray.forEachObject(action: (JSONObject) -> Unit) = (0 until length()).forEach { action(getJSONObject(it)) }
}

internal fun VehicleBackendStandIn.departureTimerRoutes() {
    val car = "{brand}/{country}/vehicles/{vin}"
    route("GET", "bs/departuretimer/v1/$car/timer/timersandprofiles") { call ->
        val c = ownCar(call) ?: return@route forbidden("departuretimer")
        json(c.departureTimers.report())
    }
    route("POST", "bs/departuretimer/v1/$car/timer/actions") { call ->
        val c = ownCar(call) ?: return@route forbidden("departuretimer")
        if (busy(c, "rdt")) return@route mbbError(429, "departuretimer.bs.concurrentjob")
        val action = call.json().getJSONObject("action")
        val request = command(c, "rdt") { car ->
            when (action.getString("type")) {
                "setTimersAndProfiles" -> car.departureTimers.set(action.optJSONObject("timersAndProfiles") ?: JSONObject())
                "requestCurrent" -> Unit
                else -> return@command "failed"
            }
            null
        }
        accepted(remoteAction(request))
    }
    route("GET", "bs/departuretimer/v1/$car/timer/actions/{id}") { call ->
        val request = poll(call, "rdt") ?: return@route Reply(404)
        json(remoteAction(request))
    }
}
