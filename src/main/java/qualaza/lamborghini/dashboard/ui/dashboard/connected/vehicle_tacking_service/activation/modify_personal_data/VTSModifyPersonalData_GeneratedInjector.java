/*
 * Declares the single method that injects dependencies into a VTSModifyPersonalData activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data;

public interface VTSModifyPersonalData_GeneratedInjector {
  void injectVTSModifyPersonalData(VTSModifyPersonalData activity);
}
