/*
 * Declares one method that injects dependencies into a given PilopaTutorialMasterFragment.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial;

public interface PilopaTutorialMasterFragment_GeneratedInjector {
  void injectPilopaTutorialMasterFragment(PilopaTutorialMasterFragment fragment);
}
