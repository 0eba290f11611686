/*
 * Lets a Dagger component inject dependencies into a MainActivity.
 */
package qualaza.lamborghini.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
