package technology.cariad.cat.remoteparkassist.util.kotlin

import android.view.View
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver

/**
 * The back button aborts the session through viewModel; it is shown while back navigation is
 * enabled. Returns the observer the screen registers with viewModel.
 */
fun RpaLayoutToolbarDefaultBinding.setupToolbar(viewModel: BackNavigationViewModel?): BackNavigationViewModelObserver {
    imageButtonBackNavigationToolbarDefault.setOnClickListener { viewModel?.abortRemoteParkAssist() }
    return object : BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
            imageButtonBackNavigationToolbarDefault.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }
    }
}

/**
 * The right action item is the stop engine button: titled and pressed through viewModel, shown
 * while it is enabled. Returns the observer the screen registers with viewModel.
 */
fun RpaLayoutToolbarDefaultBinding.setupStopEngine(viewModel: StopEngineViewModel?): StopEngineViewModelObserver {
    textviewActionItemRightToolbarDefault.text = viewModel?.stopEngineButtonTitle()
    textviewActionItemRightToolbarDefault.setOnClickListener { viewModel?.stopEngineButtonPressed() }
    return object : StopEngineViewModelObserver {
        override fun stopEngineButtonEnabled(isEnabled: Boolean) {
            textviewActionItemRightToolbarDefault.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }
    }
}
