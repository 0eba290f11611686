/*
 * Lets a Dagger component inject dependencies into an AddCarApplicationSummaryFragment.
 */
package qualaza.lamborghini.ui.addcar;

public interface AddCarApplicationSummaryFragment_GeneratedInjector {
  void injectAddCarApplicationSummaryFragment(AddCarApplicationSummaryFragment addCarApplicationSummaryFragment);
}
