/*
 * Declares the Dagger member-injection method that fills a DealersAndContactsActivity's injected
 * fields.
 */
package qualaza.lamborghini.features.caring.dealers_and_contacts;

public interface DealersAndContactsActivity_GeneratedInjector {
  void injectDealersAndContactsActivity(DealersAndContactsActivity dealersAndContactsActivity);
}
