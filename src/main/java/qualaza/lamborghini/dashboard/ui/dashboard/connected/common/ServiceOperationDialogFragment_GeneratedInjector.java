/*
 * A component implementing this interface injects dependencies into the
 * ServiceOperationDialogFragment it is given.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.common;

public interface ServiceOperationDialogFragment_GeneratedInjector {
  void injectServiceOperationDialogFragment(ServiceOperationDialogFragment serviceOperationDialogFragment);
}
