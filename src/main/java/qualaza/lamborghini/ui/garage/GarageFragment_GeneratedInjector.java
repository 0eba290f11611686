/*
 * Lets a Dagger component inject dependencies into a GarageFragment.
 */
package qualaza.lamborghini.ui.garage;

public interface GarageFragment_GeneratedInjector {
  void injectGarageFragment(GarageFragment garageFragment);
}
