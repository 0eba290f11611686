package qualaza.lamborghini.native_widget.car_finder;

/** Injects dependencies into CarFinderWidget */
public interface CarFinderWidget_GeneratedInjector {
  /**
   * Hilt_CarFinderWidget.inject casts the receiver component to this type, so that component must
   * implement it or the cast fails.
   */
  void injectCarFinderWidget(CarFinderWidget carFinderWidget);
}
