/*
 * Declares the Dagger member-injection method that fills a CaringCreateTicketActivity's injected
 * fields.
 */
package qualaza.lamborghini.features.caring.create_ticket;

public interface CaringCreateTicketActivity_GeneratedInjector {
  void injectCaringCreateTicketActivity(CaringCreateTicketActivity caringCreateTicketActivity);
}
