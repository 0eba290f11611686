/*
 * Declares the one method through which DetailAppointmentFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.opportunity.appointments.detail;

public interface DetailAppointmentFragment_GeneratedInjector {
  void injectDetailAppointmentFragment(DetailAppointmentFragment detailAppointmentFragment);
}
