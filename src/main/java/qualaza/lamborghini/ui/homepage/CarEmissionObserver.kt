/*
 * Shows the home page's emission widget only for German users with non-null data, and removes it
 * otherwise. The shared Ref holds the current widget, so each add or remove changes the fragment's
 * widgetList and then redraws through addWidgetsToMainLayout.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.widgets.CarEmissionWidget
import kotlin.jvm.internal.Ref

class CarEmissionObserver(private val fragment: HomePageFragment, private val carEmissionWidget: Ref.ObjectRef<CarEmissionWidget?>) : (EmissionsEntity?) -> Unit {
    override fun invoke(carEmission: EmissionsEntity?) {
        if (carEmission == null || !isUserCountryGermany()) {
            if (carEmissionWidget.element != null) {
                this.fragment.widgetList.remove(carEmissionWidget.element!!)
                carEmissionWidget.element = null
                this.fragment.addWidgetsToMainLayout()
            }
        } else {
            if (carEmissionWidget.element == null) {
                carEmissionWidget.element = CarEmissionWidget(this.fragment.requireContext())
                this.fragment.widgetList.add(carEmissionWidget.element!!)
                this.fragment.addWidgetsToMainLayout()
            }

            // This runs on every shown update, including the one that created the widget, and
            // missing parts fall back to empty strings.
            this.carEmissionWidget.element!!.setCarEmission(carEmission.genericDisclaimer ?: "", carEmission.emissions?.label ?: "", carEmission.consumption?.getConsumptionLabel() ?: "")
        }
    }
}
