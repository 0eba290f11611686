/*
 * Lets an implementing component fill a CarWidgetConfigurationActivity's injected members through
 * one method call.
 */
package qualaza.lamborghini.native_widget;

/** Injects dependencies into CarWidgetConfigurationActivity */
public interface CarWidgetConfigurationActivity_GeneratedInjector {
  void injectCarWidgetConfigurationActivity(CarWidgetConfigurationActivity carWidgetConfigurationActivity);
}
