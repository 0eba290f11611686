/*
 * Persists each widget's shown flag and position in shared preferences, keyed by the widget type
 * name.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.ui.homepage.addwidget.AddWidgetItem

fun HomepageViewModel.saveWidgetPreferences(widgetList: List<AddWidgetItem>) {
    widgetList.forEach {
        // Widgets hidden from the editor or not removable are always saved as shown, whatever
        // isAdded says.
        sharedPreferencesStorage.putBoolean(
            it.widgetType.name,
            if (!it.widgetType.showInWidgetEditor || !it.widgetType.canBeRemoved) true else it.isAdded
        )
        sharedPreferencesStorage.putInt(
            it.widgetType.name + "_position", it.position
        )
    }
}
