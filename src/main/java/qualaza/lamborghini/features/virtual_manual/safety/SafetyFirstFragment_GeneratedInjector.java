/*
 * Lets an implementing component fill a SafetyFirstFragment's injected members in one call.
 */
package qualaza.lamborghini.features.virtual_manual.safety;

/** Injects dependencies into SafetyFirstFragment */
public interface SafetyFirstFragment_GeneratedInjector {
  void injectSafetyFirstFragment(SafetyFirstFragment safetyFirstFragment);
}
