/*
 * Declares the Dagger member-injection method that fills a CaringTypeTicketFragment's injected
 * fields.
 */
package qualaza.lamborghini.features.caring.create_ticket;

public interface CaringTypeTicketFragment_GeneratedInjector {
  void injectCaringTypeTicketFragment(CaringTypeTicketFragment caringTypeTicketFragment);
}
