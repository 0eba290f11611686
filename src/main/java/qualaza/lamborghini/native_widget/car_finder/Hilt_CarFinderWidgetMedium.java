/*
 * Base receiver for CarFinderWidgetMedium. On each broadcast it injects once through the
 * CarFinderWidgetMedium_GeneratedInjector found for the Context, then delegates to
 * CarFinderNativeWidget.onReceive.
 */
package qualaza.lamborghini.native_widget.car_finder;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CarFinderWidgetMedium extends CarFinderNativeWidget {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    @Override
    protected void inject(Context context) {
        if (!this.injected) {
            synchronized (this.injectedLock) {
                if (!this.injected) {
                    CarFinderWidgetMedium_GeneratedInjector injector = (CarFinderWidgetMedium_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    CarFinderWidgetMedium localInstance = (CarFinderWidgetMedium) UnsafeCasts.unsafeCast(this);
                    injector.injectCarFinderWidgetMedium(localInstance);
                    // Set only after injection returns, so a failed injection leaves the flag
                    // false and the next broadcast retries.
                    this.injected = true;
                }
            }
        }
    }

    public void onReceive(Context context, Intent intent) {
        // Runs before super.onReceive so the fields are filled before the parent handles the
        // intent.
        inject(context);
        super.onReceive(context, intent);
    }
}
