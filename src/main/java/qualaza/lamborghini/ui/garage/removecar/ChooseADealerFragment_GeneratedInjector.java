/*
 * Declares one method that injects dependencies into a ChooseADealerFragment.
 */
package qualaza.lamborghini.ui.garage.removecar;

public interface ChooseADealerFragment_GeneratedInjector {
  void injectChooseADealerFragment(ChooseADealerFragment chooseADealerFragment);
}
