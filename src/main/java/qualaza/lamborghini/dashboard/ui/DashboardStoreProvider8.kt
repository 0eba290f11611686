/*
 * Provides the activity's ViewModelStore, taken from the activity each time rather than cached.
 */
package qualaza.lamborghini.dashboard.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DashboardStoreProvider8(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
