/*
 * Builds navigation directions from the board diary detail screen. Three actions carry no
 * arguments. The social sharing action wraps its four values in a private data class, whose
 * arguments getter packs them into a fresh Bundle each time it is read.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.BoardDiary
import java.io.Serializable

class BoardDiaryDetailFragmentDirections private constructor() {
  /**
   * Because it is a data class, two instances holding equal values compare equal.
   */
  private data class ActionDiaryFragmentToMemorySocialSharingGraph(
    val diary: BoardDiary?,
    val vin: String,
    val validHereCountry: Boolean,
    val memoryId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_diaryFragment_to_memory_social_sharing_graph

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type of BoardDiary decides the branch, so the same branch runs on every call; a null
        // diary is stored as null in either branch.
        if (Parcelable::class.java.isAssignableFrom(BoardDiary::class.java)) {
          result.putParcelable("diary", this.diary as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BoardDiary::class.java)) {
          result.putSerializable("diary", this.diary as Serializable?)
        } else {
          throw UnsupportedOperationException(BoardDiary::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // These keys must match the argument names that the destination declares, or it will not
        // find the values.
        result.putString("vin", this.vin)
        result.putBoolean("validHereCountry", this.validHereCountry)
        result.putInt("memoryId", this.memoryId)
        return result
      }
  }

  companion object {
    fun bdDetailToEditDiary(): NavDirections = ActionOnlyNavDirections(R.id.bd_detail_to_edit_diary)

    fun actionDiaryFragmentToMemorySocialSharingGraph(
      diary: BoardDiary?,
      vin: String,
      validHereCountry: Boolean,
      memoryId: Int
    ): NavDirections = ActionDiaryFragmentToMemorySocialSharingGraph(diary, vin, validHereCountry, memoryId)

    fun actionBdDetailToBoardDiaryMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bdDetail_to_boardDiaryMapFragment)

    fun actionBdDetailToBoardDiaryWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bdDetail_to_boardDiaryWebViewFragment)
  }
}
