/*
 * Declares the call through which the dependency graph injects a VirtualManualFragment's members.
 */
package qualaza.lamborghini.features.virtual_manual;

public interface VirtualManualFragment_GeneratedInjector {
  void injectVirtualManualFragment(VirtualManualFragment virtualManualFragment);
}
