/*
 * Declares the method a Dagger component uses to inject a SplashActivity.
 */
package qualaza.lamborghini.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
