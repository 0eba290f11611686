/*
 * Declares the call through which the dependency graph injects a BaseVirtualManualFragment's
 * members.
 */
package qualaza.lamborghini.features.virtual_manual;

public interface BaseVirtualManualFragment_GeneratedInjector {
  void injectBaseVirtualManualFragment(BaseVirtualManualFragment baseVirtualManualFragment);
}
