/*
 * Declares one method that an implementing component uses to inject a MarketplaceServicesFragment.
 */
package qualaza.lamborghini.features.fod;

public interface MarketplaceServicesFragment_GeneratedInjector {
  void injectMarketplaceServicesFragment(MarketplaceServicesFragment marketplaceServicesFragment);
}
