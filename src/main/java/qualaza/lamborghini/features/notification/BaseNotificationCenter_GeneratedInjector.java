/*
 * Lets the Hilt component inject dependencies into a BaseNotificationCenter instance.
 */
package qualaza.lamborghini.features.notification;

public interface BaseNotificationCenter_GeneratedInjector {
  void injectBaseNotificationCenter(BaseNotificationCenter baseNotificationCenter);
}
