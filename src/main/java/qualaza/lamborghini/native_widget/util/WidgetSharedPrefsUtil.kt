/*
 * Stores the VIN tied to each widget instance in one SharedPreferences file, under two key
 * schemes: one keyed by widget id alone and one keyed by user id and widget id. Saves use apply,
 * so a value reaches the in-memory store at once and disk later.
 */
package qualaza.lamborghini.native_widget.util

import android.content.Context

object WidgetSharedPrefsUtil {
    private const val PREFS_NAME =
        "qualaza.lamborghini.ui.widget_home.CarConfigurationWidget"
    private const val PREF_OWNERSHIP = "appwidget_ownership"

    internal fun saveWidgetInfoOwnershipVin(
        context: Context,
        appWidgetId: Int,
        vin: String?
    ) {
        // Mode 0 is MODE_PRIVATE; for widget 42 the key is appwidget_ownership42, and a null vin
        // removes that key rather than storing a value.
        val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
        prefs.putString(PREF_OWNERSHIP + appWidgetId, vin)
        prefs.apply()
    }

    internal fun saveWidgetInfoOwnershipVinWithUserId(
        context: Context,
        appWidgetId: Int,
        vin: String?,
        userId: String
    ) {
        val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
        // For user u1 and widget 42 the key is u1_42, separate from the plain key.
        prefs.putString("${userId}_${appWidgetId}", vin)
        prefs.apply()
    }

    internal fun loadWidgetInfoOwnershipVinWithUserId(
        context: Context,
        appWidgetId: Int,
        userId: String
    ): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, 0)
        return prefs.getString("${userId}_${appWidgetId}", null)
    }

    internal fun loadWidgetInfoOwnershipVin(
        context: Context,
        appWidgetId: Int
    ): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, 0)
        return prefs.getString(PREF_OWNERSHIP + appWidgetId, null)
    }

    internal fun deleteWidgetOwnershipPref(context: Context, appWidgetId: Int) {
        val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
        // Only the plain key is removed; any user-scoped entry for the same widget remains.
        prefs.remove(PREF_OWNERSHIP + appWidgetId)
        prefs.apply()
    }
}
