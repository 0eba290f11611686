/*
 * Declares the one method through which a NotificationPreferenceDialogFragment receives its
 * injected dependencies.
 */
package qualaza.lamborghini.ui.homepage.notification_preferences;

public interface NotificationPreferenceDialogFragment_GeneratedInjector {
  void injectNotificationPreferenceDialogFragment(
      NotificationPreferenceDialogFragment notificationPreferenceDialogFragment);
}
