/*
 * Declares one method that injects dependencies into a DuringProductionActivity instance.
 */
package qualaza.lamborghini.features.duringproduction;

public interface DuringProductionActivity_GeneratedInjector {
  void injectDuringProductionActivity(DuringProductionActivity DuringProductionActivity);
}
