/*
 * Holds the application's component manager and exposes the component it builds as the generated
 * component. The injected flag limits injection to one pass, even if hiltInternalInject is called
 * again.
 */
package qualaza.lamborghini;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Builds the application-wide component on first use and injects the application once, in
 * onCreate before the subclass's own onCreate body runs; instances must really be LamborghiniUnica
 * for the unchecked cast to hold.
 */
public abstract class Hilt_LamborghiniUnica extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The supplier passes this application as the context module, so the component's
            // application context is this very instance.
            return DaggerLamborghiniUnica_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_LamborghiniUnica.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // The flag is set before the inject call, so a nested or repeated call skips injection
        // rather than injecting twice.
        if (!injected) {
            injected = true;
            ((LamborghiniUnica_GeneratedInjector) generatedComponent()).injectLamborghiniUnica(UnsafeCasts.<LamborghiniUnica>unsafeCast(this));
        }
    }
}
