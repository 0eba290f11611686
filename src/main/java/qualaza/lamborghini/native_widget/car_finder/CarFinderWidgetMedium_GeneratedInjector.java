/*
 * Lets an implementing component fill a CarFinderWidgetMedium's injected members in one call.
 */
package qualaza.lamborghini.native_widget.car_finder;

/** Injects dependencies into CarFinderWidgetMedium */
public interface CarFinderWidgetMedium_GeneratedInjector {
  void injectCarFinderWidgetMedium(CarFinderWidgetMedium carFinderWidgetMedium);
}
