/*
 * Declares the Dagger member-injection method that fills a CaringMyTicketsActivity's injected
 * fields.
 */
package qualaza.lamborghini.features.caring.my_tickets;

public interface CaringMyTicketsActivity_GeneratedInjector {
  void injectCaringMyTicketsActivity(CaringMyTicketsActivity caringMyTicketsActivity);
}
