/*
 * Declares one method that injects dependencies into a CarRemovalWarningFragment.
 */
package qualaza.lamborghini.ui.garage.removecar;

public interface CarRemovalWarningFragment_GeneratedInjector {
  void injectCarRemovalWarningFragment(CarRemovalWarningFragment carRemovalWarningFragment);
}
