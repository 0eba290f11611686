package qualaza.lamborghini.features.accessory.fragments;

/**
 * Component contract whose single method injects dependencies into an AccessoryContactFragment.
 */
public interface AccessoryContactFragment_GeneratedInjector {
  void injectAccessoryContactFragment(
      AccessoryContactFragment accessoryContactFragment);
}
