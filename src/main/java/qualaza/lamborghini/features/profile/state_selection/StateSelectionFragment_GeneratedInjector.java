/*
 * Declares the call through which the dependency graph injects a StateSelectionFragment's members.
 */
package qualaza.lamborghini.features.profile.state_selection;

public interface StateSelectionFragment_GeneratedInjector {
  void injectStateSelectionFragment(StateSelectionFragment stateSelectionFragment);
}
