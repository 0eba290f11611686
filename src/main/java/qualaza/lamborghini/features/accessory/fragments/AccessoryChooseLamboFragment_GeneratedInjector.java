package qualaza.lamborghini.features.accessory.fragments;

/**
 * Component contract whose single method injects dependencies into an AccessoryChooseLamboFragment
 * instance.
 */
public interface AccessoryChooseLamboFragment_GeneratedInjector {
  void injectAccessoryChooseLamboFragment(
      AccessoryChooseLamboFragment accessoryChooseLamboFragment);
}
