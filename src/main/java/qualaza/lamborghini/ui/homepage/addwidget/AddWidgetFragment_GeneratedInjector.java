/*
 * Declares the one method through which an AddWidgetFragment receives its injected dependencies.
 */
package qualaza.lamborghini.ui.homepage.addwidget;

public interface AddWidgetFragment_GeneratedInjector {
  void injectAddWidgetFragment(AddWidgetFragment addWidgetFragment);
}
