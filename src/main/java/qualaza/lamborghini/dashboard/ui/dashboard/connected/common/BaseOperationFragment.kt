/*
 * Gives subclasses one operation-status dialog, tracked in a shared field. The first overload
 * updates that dialog in place while it is visible and otherwise replaces it with an untitled one.
 * The second always replaces it with a titled dialog, wrapping a plain Result as an UNKNOWN
 * service activation. Both show the dialog through the child fragment manager, tagged with the
 * dialog's class name.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.common

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.widgets.common.LamboFragment

abstract class BaseOperationFragment : LamboFragment {

    /**
     * The dialog last created by either overload, so the next call can reload or dismiss it; it is
     * null before the first show.
     */
    protected var serviceOperationDialogFragment: ServiceOperationDialogFragment? = null

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    protected fun showOperationDialogFragment(
        operationStatus: OperationStatus,
        onError: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // Reusing a visible dialog avoids stacking a second one; its title and subtitle stay as
        // they were, and only the status and callbacks change.
        if (serviceOperationDialogFragment?.isVisible == true) {
            serviceOperationDialogFragment?.reloadUI(operationStatus, onError, onSuccess)
        } else {
            serviceOperationDialogFragment?.dismiss()
            val fragment = ServiceOperationDialogFragment.newInstance(
                title = null,
                subTitle = null,
                operationStatus = operationStatus,
                onError = onError,
                onSuccess = onSuccess
            )
            // Assigned even when newInstance yields null, which drops the reference to the
            // dismissed dialog.
            serviceOperationDialogFragment = fragment
            fragment?.show(childFragmentManager, ServiceOperationDialogFragment::class.java.name)
        }
    }

    protected fun showOperationDialogFragment(
        title: String,
        subtitle: String,
        status: Result<*>,
        onError: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // Dismiss any previously displayed dialog.
        serviceOperationDialogFragment?.dismiss()

        // Wrap the request status in an operation status for an unknown service.
        val operationStatus = OperationStatus(
            serviceType = QualaZaServiceType.UNKNOWN,
            toActivate = true,
            status = status
        )

        // Create and display a new dialog.
        val fragment = ServiceOperationDialogFragment.newInstance(
            title = title,
            subTitle = subtitle,
            operationStatus = operationStatus,
            onError = onError,
            onSuccess = onSuccess
        )
        serviceOperationDialogFragment = fragment
        fragment?.show(childFragmentManager, ServiceOperationDialogFragment::class.java.name)
    }
}
