/*
 * Declares the Dagger member-injection method that fills the injected fields of a
 * CaringSuccessContactDateFragment.
 */
package qualaza.lamborghini.features.caring.my_tickets;

public interface CaringSuccessContactDateFragment_GeneratedInjector {
  void injectCaringSuccessContactDateFragment(
      CaringSuccessContactDateFragment caringSuccessContactDateFragment);
}
