/*
 * Lets a Dagger component inject dependencies into an AddCarInsertVinFragment.
 */
package qualaza.lamborghini.ui.addcar;

public interface AddCarInsertVinFragment_GeneratedInjector {
  void injectAddCarInsertVinFragment(AddCarInsertVinFragment addCarInsertVinFragment);
}
