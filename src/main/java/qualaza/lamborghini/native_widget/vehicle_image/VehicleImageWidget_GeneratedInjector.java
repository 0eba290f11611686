/*
 * Entry point that Hilt_VehicleImageWidget casts the component to in order to inject a
 * VehicleImageWidget.
 */
package qualaza.lamborghini.native_widget.vehicle_image;

public interface VehicleImageWidget_GeneratedInjector {
    void injectVehicleImageWidget(VehicleImageWidget vehicleImageWidget);
}
