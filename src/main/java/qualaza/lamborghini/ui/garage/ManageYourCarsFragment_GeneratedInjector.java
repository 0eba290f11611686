/*
 * Lets a Dagger component inject dependencies into a ManageYourCarsFragment.
 */
package qualaza.lamborghini.ui.garage;

public interface ManageYourCarsFragment_GeneratedInjector {
  void injectManageYourCarsFragment(ManageYourCarsFragment manageYourCarsFragment);
}
