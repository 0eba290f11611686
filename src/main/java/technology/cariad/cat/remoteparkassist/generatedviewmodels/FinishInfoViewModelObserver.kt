/*
 * Receives each new finish map and visibility value from FinishInfoViewModel.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface FinishInfoViewModelObserver {
        
        fun finishStatesDidChange(finishStates: HashMap<FinishInfoType,  FinishState>)
        fun finishStatesVisibleDidChange(finishStatesVisible: Boolean)
      }
