package qualaza.lamborghini.features.accessory.activities;

/**
 * Component contract whose single method injects dependencies into an AccessoryRequestActivity.
 */
public interface AccessoryRequestActivity_GeneratedInjector {
  void injectAccessoryRequestActivity(
      AccessoryRequestActivity accessoryRequestActivity);
}
