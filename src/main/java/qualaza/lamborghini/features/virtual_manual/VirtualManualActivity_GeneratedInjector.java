/*
 * Declares the call through which the dependency graph injects a VirtualManualActivity's members.
 */
package qualaza.lamborghini.features.virtual_manual;

public interface VirtualManualActivity_GeneratedInjector {
  void injectVirtualManualActivity(VirtualManualActivity virtualManualActivity);
}
