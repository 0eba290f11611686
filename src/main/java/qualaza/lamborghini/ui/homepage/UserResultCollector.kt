/*
 * Handles successful user results and ignores all others. It publishes the user and passes it to
 * setDataUser. It writes the username and app user ID to a log file and drops unavailable
 * services. It also raises a notification preferences prompt.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

class UserResultCollector(
    private val viewModel: HomepageViewModel,
    private val alreadyCheckedNotification: Ref.BooleanRef,
) : FlowCollector<Result<User>> {

    override suspend fun emit(value: Result<User>) {
        if (value is Result.Success) {
            viewModel._user.value = value.data
            viewModel.setDataUser(value.data)

            QuartettLogging.saveLogFile(
                viewModel.applicationContext,
                "LogFiles",
                "caring_files_debug",
                " Username:${value.data.username} AppUserID:${value.data.appUserId}",
                true
            )

            // Removes each serviceList entry that the user marks as an unavailable contact
            // section.
            viewModel.serviceList.removeIf(UnavailableSectionCheck(viewModel))
            // True only when the stored flag is unset and the shared ref is still false. The ref
            // is set right after, so later successes emit false.
            viewModel._needNotificationPreferences.value = Event(
                !viewModel.sharedPreferencesStorage.getBoolean("notification_preferences_set") &&
                !alreadyCheckedNotification.element
            )
            alreadyCheckedNotification.element = true
        }
    }
}
