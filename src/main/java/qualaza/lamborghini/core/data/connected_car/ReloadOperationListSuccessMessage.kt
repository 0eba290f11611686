/*
 * Fixed log message builder for a successful operation list reload.
 */
package qualaza.lamborghini.core.data.connected_car

internal val ReloadOperationListSuccessMessage: () -> String = {
    "reloadOperationList success"
}
