/*
 * Declares the one method through which AppointmentsListFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.opportunity.appointments.list;

public interface AppointmentsListFragment_GeneratedInjector {
  void injectAppointmentsListFragment(AppointmentsListFragment appointmentsListFragment);
}
