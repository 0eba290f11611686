/*
 * Declares a single method that hands the named fragment type to member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings;

public interface AlexaTermsConditionFragment_GeneratedInjector {
  void injectAlexaTermsConditionFragment(AlexaTermsConditionFragment alexaTermsConditionFragment);
}
