/*
 * Single-method contract through which the dependency graph injects a MemoriesListFragment.
 */
package qualaza.lamborghini.features.memories.list;

public interface MemoriesListFragment_GeneratedInjector {
  void injectMemoriesListFragment(MemoriesListFragment memoriesListFragment);
}
