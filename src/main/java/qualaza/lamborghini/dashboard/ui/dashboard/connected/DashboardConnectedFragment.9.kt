package qualaza.lamborghini.dashboard.ui.dashboard.connected

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment only if its host activity is also annotated.
 */
@AndroidEntryPoint
class DashboardConnectedFragment : Hilt_DashboardConnectedFragment() {
}
