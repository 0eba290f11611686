/*
 * Builds a classic-type SnackbarCustomWithProgress showing the given error message, using the view
 * model's context and its expired_red color.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress

class ErrorSnackBarBuilder(private val viewModel: CaringTicketViewModel) : (String) -> SnackbarCustomWithProgress {
    override fun invoke(errorMessage: String): SnackbarCustomWithProgress {
        // A null theme makes getColor resolve the color without theme attributes.
        return SnackbarCustomWithProgress(
            viewModel.context,
            SnackbarCustomWithProgress.SnackbarType.CLASSIC,
            viewModel.context.resources.getColor(R.color.expired_red, null),
            errorMessage
        )
    }
}
