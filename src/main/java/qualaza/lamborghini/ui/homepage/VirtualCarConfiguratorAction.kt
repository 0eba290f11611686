/*
 * Opens the virtual car configurator in a web view for a tapped car. It logs a select_content
 * event, builds a recap URL when the user is known, and launches it through the fragment's
 * addVirtualCarLauncher.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.camelToSnakeCase
import qualaza.lamborghini.ui.virtualcar.fragment.ActivityVirtualCarWebView

class VirtualCarConfiguratorAction(private val fragment: HomePageFragment) : (VirtualCarEntity) -> Unit {
    override fun invoke(virtualCar: VirtualCarEntity) {
        val configuratorUrl = NetworkConfiguration.getConfiguratorUrl(fragment.requireContext())
        val map = hashMapOf(
            "item_id" to "widget/${"edit_virtual_car".camelToSnakeCase()}",
            "content_type" to "widget_hp"
        )
        FirebaseUtils.sendEvent("select_content", map)

        val user = fragment.homepageViewModel.user.value
        val appUserId = user?.appUserId
        // A URL is built only when both user and appUserId are non-null, combining the RECAP
        // action, both cc codes and the configurator base URL.
        val url = if (user != null && appUserId != null) {
            IntentUtils.getVirtualCarConfiguratorUrl(
                IntentUtils.CarConfiguratorActions.RECAP,
                virtualCar.ccCode,
                virtualCar.originalCcCode,
                appUserId,
                configuratorUrl
            )
        } else {
            null
        }

        fragment.apply {
            this.addVirtualCarLauncher.launch(
                ActivityVirtualCarWebView.newIntent(
                    this.requireActivity(),
                    url = url.orEmpty()
                )
            )
        }
    }
}
