/*
 * Declares one method that injects dependencies into a CarSuccessfullyRemovedFragment.
 */
package qualaza.lamborghini.ui.garage.removecar;

public interface CarSuccessfullyRemovedFragment_GeneratedInjector {
  void injectCarSuccessfullyRemovedFragment(CarSuccessfullyRemovedFragment carSuccessfullyRemovedFragment);
}
