/*
 * Before each broadcast reaches the parent's onReceive, makes sure this receiver has been injected
 * once, looking up the component from the given Context and casting this to VehicleImageWidget.
 */
package qualaza.lamborghini.native_widget.vehicle_image;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VehicleImageWidget extends VehicleImageNativeWidget  {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((VehicleImageWidget_GeneratedInjector)BroadcastReceiverComponentManager.generatedComponent(context)).injectVehicleImageWidget(UnsafeCasts.<VehicleImageWidget>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
