/*
 * Lets the Hilt component inject dependencies into a NotificationCenter instance.
 */
package qualaza.lamborghini.features.notification;

public interface NotificationCenter_GeneratedInjector {
  void injectNotificationCenter(NotificationCenter notificationCenter);
}
