/*
 * Injects this receiver's fields on the first broadcast and then defers to the parent's onReceive;
 * double-checked locking on a volatile flag keeps injection to once per instance.
 */
package qualaza.lamborghini.native_widget.news;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsWidgetNativeSmall extends NewsWidgetNative   {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                // Rechecked under the lock so a thread that waited while another thread injected
                // does not inject a second time.
                if (!injected) {
                    ((NewsWidgetNativeSmall_GeneratedInjector)BroadcastReceiverComponentManager.generatedComponent(context)).injectNewsWidgetNativeSmall(UnsafeCasts.<NewsWidgetNativeSmall>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
