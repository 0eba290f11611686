/*
 * Builds navigation directions for the actions that leave the home page. Each companion function
 * returns a NavDirections. Actions without arguments get an ActionOnlyNavDirections that carries
 * only the action id. Actions with arguments get a private data class whose arguments getter packs
 * its fields into a Bundle. The classes are private, so the companion functions are the only way
 * to create them. A NavController navigating with the result uses actionId to find the destination
 * and delivers the Bundle as that destination's arguments.
 */
package qualaza.lamborghini.ui.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import java.io.Serializable

public class HomePageFragmentDirections private constructor() {
    /**
     * Carries a non-null VIN under the key "vin". As a data class, two instances with the same VIN
     * compare equal.
     */
    private data class ActionHomePageFragmentToMemoryRecordingGraph(
        public val vin: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_home_page_fragment_to_memory_recording_graph

        /**
         * A new Bundle is built on each access, so changing a returned Bundle does not affect
         * later reads.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vin", this.vin)
                return result
            }
    }

    /**
     * Both values are always written. A destination reading "fromProfile" therefore gets false,
     * not a missing key, when the caller left it out.
     */
    private data class ActionHomepageFragmentToNavigationAllNews(
        public val type: Int,
        public val fromProfile: Boolean = false,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_homepage_fragment_to_navigation_all_news

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("type", this.type)
                result.putBoolean("fromProfile", this.fromProfile)
                return result
            }
    }

    /**
     * Unlike the recording action, the VIN here may be null. putString then stores null under
     * "vin" rather than leaving the key out.
     */
    private data class ActionHomePageToMemoriesListGraph(
        public val vin: String?,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_home_page_to_memories_list_graph

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vin", this.vin)
                return result
            }
    }

    private data class ActionHomePageToMemorySaveDetailsGraph(
        public val carVin: String,
        public val memoryId: Int,
        public val needSave: Boolean = false,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_home_page_to_memory_save_details_graph

        /**
         * Example: actionHomePageToMemorySaveDetailsGraph("ABC", 3) yields needSave=false,
         * carVin="ABC" and memoryId=3. The order of the puts does not matter because every key is
         * distinct.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("needSave", this.needSave)
                result.putString("carVin", this.carVin)
                result.putInt("memoryId", this.memoryId)
                return result
            }
    }

    private data class ActionHomePageFragmentToNavigationMarketplace(
        public val transaction: Transaction,
        public val token: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_home_page_fragment_to_navigation_marketplace

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen from the Transaction class, not from the instance, so every
                // call takes the same branch. Parcelable is used when the class implements both
                // interfaces.
                if (Parcelable::class.java.isAssignableFrom(Transaction::class.java)) {
                    result.putParcelable("transaction", this.transaction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Transaction::class.java)) {
                    result.putSerializable("transaction", this.transaction as Serializable)
                } else {
                    // This is reached only when the arguments are read, not when the directions
                    // are created. An unsupported type therefore fails at navigation time.
                    throw UnsupportedOperationException(Transaction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("token", this.token)
                return result
            }
    }

    /**
     * The default values here match the data-class defaults, so an omitted flag becomes false in
     * the Bundle.
     */
    public companion object {
        public fun actionHomePageFragmentToNotificationCenterGraph(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_notification_center_graph)

        public fun actionHomePageFragmentToMarketplaceWebViewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_marketplaceWebViewFragment)

        public fun actionHomePageFragmentToMemoryRecordingGraph(vin: String): NavDirections =
            ActionHomePageFragmentToMemoryRecordingGraph(vin)

        public fun actionHomepageFragmentToNavigationAllNews(type: Int, fromProfile: Boolean =
                false): NavDirections = ActionHomepageFragmentToNavigationAllNews(type, fromProfile)

        public fun actionHomePageToMemoriesListGraph(vin: String?): NavDirections =
            ActionHomePageToMemoriesListGraph(vin)

        public fun actionHomePageToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
        ): NavDirections = ActionHomePageToMemorySaveDetailsGraph(carVin, memoryId, needSave)

        public fun actionHomePageFragmentToNavigationMarketplace(transaction: Transaction,
                token: String): NavDirections = ActionHomePageFragmentToNavigationMarketplace(transaction, token)

        public fun actionHomePageFragmentToAddWidgetFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_addWidgetFragment)

        public fun actionHomePageFragmentToNavigationSearchBar(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_navigation_search_bar)

        public fun actionHomePageFragmentToNavigationDrivingExperience(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_navigation_driving_experience)

        public fun actionHomePageFragmentToNotificationPreferenceDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_notificationPreferenceDialogFragment)

        public fun actionHomePageFragmentToLocalizationPreferenceDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_localizationPreferenceDialogFragment)

        public fun actionHomePageFragmentToNavigationForceEnrollment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_page_fragment_to_navigation_force_enrollment)
    }
}
