/*
 * Declares the Dagger member-injection method that fills a CustomerCareFragment's injected fields.
 */
package qualaza.lamborghini.features.dealers.fragment;

public interface CustomerCareFragment_GeneratedInjector {
  void injectCustomerCareFragment(CustomerCareFragment customerCareFragment);
}
