package com.dorrabex.qualaza.home_page.presentation.maintenance

/**
 *  Interface that defines a maintenance service.
 *  The primary implemented method is @setMaintenanceStatus which allows you to enable maintenance
 *  status and disable it.
 */
interface MaintenanceService {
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
    fun setMaintenanceStatus(status: Boolean): Boolean
}
