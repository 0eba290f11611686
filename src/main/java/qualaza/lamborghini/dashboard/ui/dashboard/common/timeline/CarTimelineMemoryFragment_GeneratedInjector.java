/*
 * Declares the one method a dependency component implements to inject members into a
 * CarTimelineMemoryFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline;

public interface CarTimelineMemoryFragment_GeneratedInjector {
  void injectCarTimelineMemoryFragment(CarTimelineMemoryFragment carTimelineMemoryFragment);
}
