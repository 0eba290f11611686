/*
 * Lets a Dagger component inject dependencies into an AddCarActivity.
 */
package qualaza.lamborghini.ui.addcar;

public interface AddCarActivity_GeneratedInjector {
  void injectAddCarActivity(AddCarActivity addCarActivity);
}
