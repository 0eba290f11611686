/*
 * Base receiver for CarFinderWidget that injects its fields when the first broadcast arrives, then
 * hands each broadcast to CarFinderNativeWidget. inject casts the Context's component to
 * CarFinderWidget_GeneratedInjector and fills this object once.
 */
package qualaza.lamborghini.native_widget.car_finder;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CarFinderWidget extends CarFinderNativeWidget {

    public Hilt_CarFinderWidget() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }


    private volatile boolean injected = false;
    private final Object injectedLock = new Object();
    @Override
    protected void inject(Context context) {
        // Double-checked locking: the volatile flag skips the lock once it is set. The second
        // check inside the lock stops two concurrent broadcasts from injecting twice.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    CarFinderWidget_GeneratedInjector injector =
                            (CarFinderWidget_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    CarFinderWidget localInstance = UnsafeCasts.unsafeCast(this);
                    injector.injectCarFinderWidget(localInstance);
                    injected = true;
                }
            }
        }
    }
}
