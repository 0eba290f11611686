/*
 * Declares the call through which the dependency graph injects an SMSVerificationFragment's
 * members.
 */
package qualaza.lamborghini.features.profile.sms_verification;

public interface SMSVerificationFragment_GeneratedInjector {
  void injectSMSVerificationFragment(SMSVerificationFragment sMSVerificationFragment);
}
