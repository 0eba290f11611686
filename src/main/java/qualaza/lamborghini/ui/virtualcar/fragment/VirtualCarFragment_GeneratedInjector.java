package qualaza.lamborghini.ui.virtualcar.fragment;

/**
 * Fills the injected fields of the given fragment before they are used.
 */
public interface VirtualCarFragment_GeneratedInjector {
  void injectVirtualCarFragment(VirtualCarFragment virtualCarFragment);
}
