/*
 * Declares the one method through which a MarketplaceOrderHistoryFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.ui.marketplace;

public interface MarketplaceOrderHistoryFragment_GeneratedInjector {
  void injectMarketplaceOrderHistoryFragment(
      MarketplaceOrderHistoryFragment marketplaceOrderHistoryFragment);
}
