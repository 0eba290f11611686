/*
 * Declares one method that injects dependencies into a given PilopaGPSNotFoundFragment.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial;

public interface PilopaGPSNotFoundFragment_GeneratedInjector {
  void injectPilopaGPSNotFoundFragment(PilopaGPSNotFoundFragment fragment);
}
