/*
 * Declares the method through which the component injects a VehicleImageNativeWidget.
 */
package qualaza.lamborghini.native_widget.vehicle_image;

public interface VehicleImageNativeWidget_GeneratedInjector {
    void injectVehicleImageNativeWidget(VehicleImageNativeWidget vehicleImageNativeWidget);
}
