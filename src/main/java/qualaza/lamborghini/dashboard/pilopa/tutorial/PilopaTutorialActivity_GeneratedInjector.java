/*
 * Declares one method that injects dependencies into a given PilopaTutorialActivity.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial;

public interface PilopaTutorialActivity_GeneratedInjector {
  void injectPilopaTutorialActivity(PilopaTutorialActivity pilopaTutorialActivity);
}
