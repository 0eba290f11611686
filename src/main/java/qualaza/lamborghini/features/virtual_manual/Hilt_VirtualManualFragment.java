package qualaza.lamborghini.features.virtual_manual;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Its base BaseVirtualManualFragment already holds the component manager and injects on the first
 * attach: this only swaps in VirtualManualFragment's own injector, once; instances must really be
 * VirtualManualFragment for the unchecked cast to hold.
 */
public abstract class Hilt_VirtualManualFragment extends BaseVirtualManualFragment {
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((VirtualManualFragment_GeneratedInjector) generatedComponent()).injectVirtualManualFragment(UnsafeCasts.<VirtualManualFragment>unsafeCast(this));
        }
    }
}
