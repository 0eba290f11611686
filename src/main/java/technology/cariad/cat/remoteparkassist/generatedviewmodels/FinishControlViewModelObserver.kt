/*
 * Receives each new button visibility value from FinishControlViewModel, for the pull-out and
 * close-windows buttons.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface FinishControlViewModelObserver {
        
        fun startPulloutButtonVisibleDidChange(startPulloutButtonVisible: Boolean)
        fun closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible: Boolean)
      }
