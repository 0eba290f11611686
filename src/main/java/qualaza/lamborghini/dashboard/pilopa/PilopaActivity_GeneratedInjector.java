/*
 * Declares one injection method that takes a PilopaActivity, which an implementing component uses
 * to fill the activity's injected members.
 */
package qualaza.lamborghini.dashboard.pilopa;

public interface PilopaActivity_GeneratedInjector {
  void injectPilopaActivity(PilopaActivity pilopaActivity);
}
