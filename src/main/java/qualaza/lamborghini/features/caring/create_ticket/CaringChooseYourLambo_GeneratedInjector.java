/*
 * Declares the Dagger member-injection method that fills a CaringChooseYourLambo's injected
 * fields.
 */
package qualaza.lamborghini.features.caring.create_ticket;

public interface CaringChooseYourLambo_GeneratedInjector {
  void injectCaringChooseYourLambo(CaringChooseYourLambo caringChooseYourLambo);
}
