/*
 * Keeps one ProfileState flow that is fed by two long-running collectors, one for user data and
 * one for clubs, plus direct updates for the notification count and loading flags. Results of the
 * fetch calls are discarded here, so state only changes through those collectors. On creation it
 * starts both collectors, triggers a clubs fetch and loads notifications. updateProfilePicture
 * uploads first and refreshes only after a successful upload.
 */
package com.dorrabex.qualaza.profile.presentation.profile_screen

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(
    private val userRepository: UserRepository,
    private val mediaDownloaderUtils: MediaDownloaderUtils
) : ViewModel() {

    var state = MutableStateFlow(ProfileState())

    init {
        viewModelScope.launch {
            userRepository.getUserData().collect { user ->
                state.update(user = user)
            }
        }
        listenForClubsUpdates()
        viewModelScope.launch {
            userRepository.fetchClubs()
        }
        getNotifications()
    }

    fun setCanViewPassword(canView: Boolean) {
        state.update(canViewPassword = canView)
    }

    private fun getNotifications() {
        viewModelScope.launch {
            // The count is zeroed before reloading, so a failed load shows 0 rather than a stale
            // number.
            userRepository.resetNotificationsPaginators()
            state.update(unreadNotifications = 0)
            val notifications = userRepository.getAllNotifications()
            if (notifications is Result.Success) {
                // A null total also becomes 0.
                state.update(unreadNotifications = notifications.data.totalUnreadNotifications?:0)
            }
        }
    }

    private fun listenForClubsUpdates() {
        viewModelScope.launch {
            userRepository.getClubs().collect { clubResult ->
                state.update(clubs = clubResult)
            }
        }
    }

    fun refresh(hideRefreshIndicator:Boolean = false) {
        getNotifications()
        viewModelScope.launch {
            // refresh(true) passes false here, so the refresh indicator stays hidden during a
            // picture update.
            state.startLoading(!hideRefreshIndicator)
            try {
                // coroutineScope makes a failure in either fetch cancel the other and rethrow into
                // the catch. The finally block clears loading even on cancellation.
                coroutineScope {
                    val userDataDeferred = async { userRepository.fetchUserData() }
                    val clubsDeferred = async { userRepository.fetchClubs() }

                    userDataDeferred.await()
                    clubsDeferred.await()
                }
            }catch(e:Exception) {
                // failures are ignored; the loading state is reset below
            }finally {
                state.stopLoading()
            }
        }
    }

    fun downloadQrCode(context: Context, onSuccess:()->Unit, onError:()->Unit) {
        // Decoding the bitmap and writing to the gallery both block, so they run on IO.
        viewModelScope.launch(Dispatchers.IO) {
            val icon = BitmapFactory.decodeResource(context.resources, R.drawable.profile_qr)
            val success = mediaDownloaderUtils.saveBitmapToGallery(icon, "profile_qr")
            // Callbacks run on Main so callers can touch the UI.
            withContext(Dispatchers.Main) {
                if(success) onSuccess() else onError()
            }
        }
    }

    fun updateProfilePicture(base64Picture: String) {
        viewModelScope.launch {
            state.startLoading()
            if(userRepository.updateUserPicture(base64Picture) !is Result.Success) {
                state.stopLoading()
                return@launch
            }
            // refresh launches its own coroutine and returns immediately. The fetch below
            // therefore runs alongside it, and this stopLoading may clear loading before refresh
            // finishes.
            refresh(true)
            userRepository.fetchUserData()
            state.stopLoading()

        }
    }
}
