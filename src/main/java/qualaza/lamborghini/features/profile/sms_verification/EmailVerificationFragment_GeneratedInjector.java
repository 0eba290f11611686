/*
 * Declares the call through which the dependency graph injects an EmailVerificationFragment's
 * members.
 */
package qualaza.lamborghini.features.profile.sms_verification;

public interface EmailVerificationFragment_GeneratedInjector {
  void injectEmailVerificationFragment(EmailVerificationFragment emailVerificationFragment);
}
