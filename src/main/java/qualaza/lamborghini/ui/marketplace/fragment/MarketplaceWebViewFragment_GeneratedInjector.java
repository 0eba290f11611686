/*
 * Declares the one method through which a MarketplaceWebViewFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.ui.marketplace.fragment;

public interface MarketplaceWebViewFragment_GeneratedInjector {
  void injectMarketplaceWebViewFragment(MarketplaceWebViewFragment marketplaceWebViewFragment);
}
