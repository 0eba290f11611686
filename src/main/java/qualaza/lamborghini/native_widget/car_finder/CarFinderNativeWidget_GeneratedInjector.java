/*
 * Lets an implementing component fill a CarFinderNativeWidget's injected members in one call.
 */
package qualaza.lamborghini.native_widget.car_finder;

/** Injects dependencies into CarFinderNativeWidget */
public interface CarFinderNativeWidget_GeneratedInjector {
  void injectCarFinderNativeWidget(CarFinderNativeWidget carFinderNativeWidget);
}
