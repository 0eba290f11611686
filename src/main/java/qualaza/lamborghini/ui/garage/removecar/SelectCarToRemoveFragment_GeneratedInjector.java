/*
 * Declares one method that injects dependencies into a SelectCarToRemoveFragment.
 */
package qualaza.lamborghini.ui.garage.removecar;

public interface SelectCarToRemoveFragment_GeneratedInjector {
  void injectSelectCarToRemoveFragment(SelectCarToRemoveFragment selectCarToRemoveFragment);
}
