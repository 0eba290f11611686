/*
 * Declares the one method through which a MarketplaceDetailsFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.ui.marketplace.fragment;

public interface MarketplaceDetailsFragment_GeneratedInjector {
  void injectMarketplaceDetailsFragment(MarketplaceDetailsFragment marketplaceDetailsFragment);
}
