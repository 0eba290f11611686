/*
 * A closed set of dashboard failure kinds as sealed subclasses with no message or fields, so a
 * when over them can be exhaustive.
 */
package qualaza.lamborghini.dashboard.util

sealed class DashboardExceptions: Exception() {

    class PrivacyModeException: DashboardExceptions()

    class OperationNotAllowed: DashboardExceptions()

    class DisabledHMIException: DashboardExceptions()

    class DisabledSpinException: DashboardExceptions()

    class PuSpinResetException: DashboardExceptions()

    class PreliminaryDeactivatedException: DashboardExceptions()

    class MBBErrorException: DashboardExceptions()

}
