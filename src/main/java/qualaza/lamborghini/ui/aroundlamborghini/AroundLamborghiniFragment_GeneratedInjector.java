/*
 * Lets a Dagger component inject dependencies into an AroundLamborghiniFragment.
 */
package qualaza.lamborghini.ui.aroundlamborghini;

public interface AroundLamborghiniFragment_GeneratedInjector {
  void injectAroundLamborghiniFragment(AroundLamborghiniFragment aroundLamborghiniFragment);
}
