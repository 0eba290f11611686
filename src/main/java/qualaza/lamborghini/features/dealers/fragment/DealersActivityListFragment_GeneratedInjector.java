/*
 * Declares the Dagger member-injection method that fills a DealersActivityListFragment's injected
 * fields.
 */
package qualaza.lamborghini.features.dealers.fragment;

public interface DealersActivityListFragment_GeneratedInjector {
  void injectDealersActivityListFragment(DealersActivityListFragment dealersActivityListFragment);
}
