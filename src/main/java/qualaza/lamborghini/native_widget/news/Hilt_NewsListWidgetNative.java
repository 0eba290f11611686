package qualaza.lamborghini.native_widget.news;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects once, on the first broadcast, before the inherited handler runs; instances must really
 * be NewsListWidgetNative for the unchecked cast to hold.
 */
public abstract class Hilt_NewsListWidgetNative extends AppWidgetProvider {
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
                    ((NewsListWidgetNative_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNewsListWidgetNative(UnsafeCasts.<NewsListWidgetNative>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
