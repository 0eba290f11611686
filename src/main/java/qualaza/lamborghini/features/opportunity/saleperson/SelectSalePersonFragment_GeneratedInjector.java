/*
 * Declares the one method through which SelectSalePersonFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.opportunity.saleperson;

public interface SelectSalePersonFragment_GeneratedInjector {
  void injectSelectSalePersonFragment(SelectSalePersonFragment selectSalePersonFragment);
}
