/*
 * One row on the widget screen: its type, name, removability, section, and saved sort position.
 */
package qualaza.lamborghini.ui.homepage.addwidget

import android.os.Parcelable
import qualaza.lamborghini.widgets.common.HomeWidgetType
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddWidgetItem(
    val widgetType: HomeWidgetType,
    val widgetName: String,
    val canBeRemoved: Boolean,
    var isAdded: Boolean,
    var position: Int,
) : Parcelable
