package qualaza.lamborghini.dashboard.ui.dashboard.connected;

import dagger.hilt.internal.UnsafeCasts;

import qualaza.lamborghini.dashboard.ui.dashboard.not_connectible.DashboardNotConnectedFragment;

/**
 * The connected dashboard shares the not-connected dashboard's base (its binding, dashboardViewModel and
 * car model), which already holds the component manager: this only adds its own injection, once, on the
 * first attach; instances must really be DashboardConnectedFragment for the unchecked cast to hold.
 */
public abstract class Hilt_DashboardConnectedFragment extends DashboardNotConnectedFragment {
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DashboardConnectedFragment_GeneratedInjector) generatedComponent()).injectDashboardConnectedFragment(UnsafeCasts.<DashboardConnectedFragment>unsafeCast(this));
        }
    }
}
