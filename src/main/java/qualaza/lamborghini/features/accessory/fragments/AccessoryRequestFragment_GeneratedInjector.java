package qualaza.lamborghini.features.accessory.fragments;

/**
 * Component contract whose single method injects dependencies into an AccessoryRequestFragment.
 */
public interface AccessoryRequestFragment_GeneratedInjector {
  void injectAccessoryRequestFragment(
      AccessoryRequestFragment accessoryRequestFragment);
}
