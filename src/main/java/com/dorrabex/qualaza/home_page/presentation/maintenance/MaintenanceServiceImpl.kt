package com.dorrabex.qualaza.home_page.presentation.maintenance

/**
 *  Service responsible for managing the car's maintenance state.
 *  The main task of the service is to receive a parameter that indicates whether maintenance
 *  should be activated or not and return if the process was successful or not.
 */
class MaintenanceServiceImpl : MaintenanceService {
    // Boolean management maintenance status.
    private var maintenanceStatus = false

    /**
     *  Method responsible for managing the maintenance status, the return of this method indicates
     *  whether maintenance was enabled or disabled successfully.
     *  If `false` was passed as parameter, the return value will always be `false`.
     *  While if the value of the `status` parameter was `true`, the return will determine if the
     *  maintenance is now on.
     *
     *  @param status: determines whether maintenance should be enabled or disabled.
     *
     *  @return: the function always returns a boolean value.
     */
    override fun setMaintenanceStatus(status: Boolean): Boolean {
        if (status) {
            // A repeated enable returns false while maintenanceStatus stays true, so a false
            // result here does not mean maintenance is off.
            if (maintenanceStatus) {
                // if maintenance is already enabled return false, indicating that maintenance
                // cannot be enabled because it was already enabled.
                return false
            }

            maintenanceStatus = true
            return maintenanceStatus
        }

        // Disabling always returns false, whether or not maintenance was on, so the result cannot
        // confirm that a disable took place.
        maintenanceStatus = false
        return maintenanceStatus
    }
}
