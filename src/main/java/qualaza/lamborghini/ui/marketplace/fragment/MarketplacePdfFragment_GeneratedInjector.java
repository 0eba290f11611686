/*
 * Declares the one method through which a MarketplacePdfFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.ui.marketplace.fragment;

public interface MarketplacePdfFragment_GeneratedInjector {
  void injectMarketplacePdfFragment(MarketplacePdfFragment marketplacePdfFragment);
}
