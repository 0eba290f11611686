/*
 * Lets an implementing component fill a VirtualManualSearchFragment's injected members through one
 * method call.
 */
package qualaza.lamborghini.features.virtual_manual.search;

/** Injects dependencies into VirtualManualSearchFragment */
public interface VirtualManualSearchFragment_GeneratedInjector {
  void injectVirtualManualSearchFragment(VirtualManualSearchFragment virtualManualSearchFragment);
}
