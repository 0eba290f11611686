/*
 * Declares the Dagger member-injection method that fills a DealersActivity's injected fields.
 */
package qualaza.lamborghini.features.dealers.activity;

public interface DealersActivity_GeneratedInjector {
  void injectDealersActivity(DealersActivity dealersActivity);
}
