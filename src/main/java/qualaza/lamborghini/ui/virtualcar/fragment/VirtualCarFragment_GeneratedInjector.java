package qualaza.lamborghini.ui.virtualcar.fragment;

/**
 * The Hilt component implements this to fill VirtualCarFragment's injected fields before they are
 * read.
 */
public interface VirtualCarFragment_GeneratedInjector {
  void injectVirtualCarFragment(VirtualCarFragment virtualCarFragment);
}
