/*
 * Declares the single method through which a VTSCarColorSelectFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors;

public interface VTSCarColorSelectFragment_GeneratedInjector {
  void injectVTSCarColorSelectFragment(VTSCarColorSelectFragment fragment);
}
