/*
 * Connects VideoDownloadWithNotificationService to Hilt. onCreate calls inject(), which gets the
 * component from a single ServiceComponentManager that componentManager() creates on first use,
 * and then passes this service to the injector.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects once, in onCreate before the service's own onCreate; instances must really be
 * VideoDownloadWithNotificationService for the unchecked cast to hold.
 */
public abstract class Hilt_VideoDownloadWithNotificationService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation below publishes a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so any later inject() call returns without injecting again.
     */
    private boolean injected = false;

    Hilt_VideoDownloadWithNotificationService() {
        super();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((VideoDownloadWithNotificationService_GeneratedInjector) generatedComponent()).injectVideoDownloadWithNotificationService(UnsafeCasts.<VideoDownloadWithNotificationService>unsafeCast(this));
        }
    }
}
