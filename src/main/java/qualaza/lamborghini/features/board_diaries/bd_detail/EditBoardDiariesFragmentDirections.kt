/*
 * Provides the navigation action from diary editing to the diary detail screen.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class EditBoardDiariesFragmentDirections private constructor() {
    companion object {
        /**
         * Carries only the action id and no arguments.
         */
        fun editBdToDetailDiary(): NavDirections =
            ActionOnlyNavDirections(R.id.edit_bd_to_detail_diary)
    }
}
