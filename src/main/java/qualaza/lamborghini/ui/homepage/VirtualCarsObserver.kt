/*
 * Forwards each virtual car list to the widget held in the shared Ref with fresh opportunity and
 * configurator actions, and does nothing while the Ref is empty.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.widgets.virtualcar.VirtualCarWidget
import kotlin.jvm.internal.Ref

class VirtualCarsObserver(private val fragment: HomePageFragment, private val virtualCarWidget: Ref.ObjectRef<VirtualCarWidget?>) : (List<VirtualCarEntity>) -> Unit {
    override fun invoke(virtualCars: List<VirtualCarEntity>) {
        // The flag is true only when hasAnyOwnerships holds and the user is not Squadra Corse,
        // where a null user also counts as not Squadra Corse.
        this.virtualCarWidget.element?.setVirtualCars(virtualCars, VirtualCarOpportunityAction(this@VirtualCarsObserver.fragment), VirtualCarConfiguratorAction(this@VirtualCarsObserver.fragment), this@VirtualCarsObserver.fragment.homepageViewModel.user.value?.isSquadraCorse() != true && this@VirtualCarsObserver.fragment.homepageViewModel.hasAnyOwnerships(), this@VirtualCarsObserver.fragment.isOnline)
    }
}
