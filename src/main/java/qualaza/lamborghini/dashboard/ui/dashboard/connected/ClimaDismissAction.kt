package qualaza.lamborghini.dashboard.ui.dashboard.connected

//  CLIMA Modal dismiss button action listener

object ClimaDismissAction : (() -> Unit) -> Unit {

    /**
     * Only closes the dialog through the callback it is handed.
     */
    override fun invoke(dismiss: () -> Unit) {
        dismiss()
    }

}
