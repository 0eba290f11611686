/*
 * Declares the one method through which a MarketplaceActivity receives its injected dependencies.
 */
package qualaza.lamborghini.ui.marketplace.activity;

public interface MarketplaceActivity_GeneratedInjector {
  void injectMarketplaceActivity(MarketplaceActivity marketplaceActivity);
}
