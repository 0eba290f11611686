/*
 * Declares one method that injects dependencies into a SelectBuyerFragment.
 */
package qualaza.lamborghini.ui.garage.removecar;

public interface SelectBuyerFragment_GeneratedInjector {
  void injectSelectBuyerFragment(SelectBuyerFragment selectBuyerFragment);
}
