/*
 * Declares one method that injects dependencies into a given PilopaConnectionFragment.
 */
package qualaza.lamborghini.dashboard.pilopa.ui;

public interface PilopaConnectionFragment_GeneratedInjector {
  void injectPilopaConnectionFragment(PilopaConnectionFragment fragment);
}
