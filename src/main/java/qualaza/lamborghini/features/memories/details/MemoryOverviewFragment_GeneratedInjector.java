/*
 * Single-method contract through which the dependency graph injects a MemoryOverviewFragment.
 */
package qualaza.lamborghini.features.memories.details;

public interface MemoryOverviewFragment_GeneratedInjector {
  void injectMemoryOverviewFragment(MemoryOverviewFragment memoryOverviewFragment);
}
