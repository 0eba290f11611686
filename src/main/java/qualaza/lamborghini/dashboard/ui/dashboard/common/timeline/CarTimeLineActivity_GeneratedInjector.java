/*
 * Declares the one method a dependency component implements to inject members into a
 * CarTimeLineActivity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline;

public interface CarTimeLineActivity_GeneratedInjector {
  void injectCarTimeLineActivity(CarTimeLineActivity carTimeLineActivity);
}
