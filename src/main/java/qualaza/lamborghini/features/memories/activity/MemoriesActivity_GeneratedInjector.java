/*
 * Single-method contract through which the dependency graph injects a MemoriesActivity.
 */
package qualaza.lamborghini.features.memories.activity;

public interface MemoriesActivity_GeneratedInjector {
  void injectMemoriesActivity(MemoriesActivity memoriesActivity);
}
