/*
 * Hooks this service into Hilt's service component, whose manager is built lazily by
 * componentManager and reached through generatedComponent when onCreate injects.
 */
package qualaza.lamborghini.features.memories.recording;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects once, in onCreate before the subclass's own onCreate body runs; instances must really be
 * MemoryRecordingService for the unchecked cast to hold.
 */
public abstract class Hilt_MemoryRecordingService extends Service implements GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked locking in componentManager publishes a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guard that lets the injector run at most once per service instance.
     */
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so fields are filled before the base Service
        // setup runs.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        // The unlocked check skips the lock once the manager exists; the second check inside the
        // lock stops a duplicate manager.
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
            // The flag is set before the injector call, so a nested inject returns at once.
            injected = true;
            ((MemoryRecordingService_GeneratedInjector) generatedComponent()).injectMemoryRecordingService(UnsafeCasts.<MemoryRecordingService>unsafeCast(this));
        }
    }
}
