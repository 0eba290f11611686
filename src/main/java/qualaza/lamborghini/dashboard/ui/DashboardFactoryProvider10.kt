/*
 * Hands back the activity's default ViewModel factory, fetched from the activity every time it is
 * invoked.
 */
package qualaza.lamborghini.dashboard.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DashboardFactoryProvider10(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
