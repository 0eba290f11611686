package qualaza.lamborghini.native_widget.vsr;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects once, on the first broadcast, before the inherited handler runs; instances must really
 * be VSRNativeWidget for the unchecked cast to hold.
 */
public abstract class Hilt_VSRNativeWidget extends AppWidgetProvider {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((VSRNativeWidget_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectVSRNativeWidget(UnsafeCasts.<VSRNativeWidget>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
