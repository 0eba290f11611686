/*
 * Declares the Dagger member-injection method that fills a TechSupportFragment's injected fields.
 */
package qualaza.lamborghini.features.dealers.fragment;

public interface TechSupportFragment_GeneratedInjector {
  void injectTechSupportFragment(TechSupportFragment techSupportFragment);
}
