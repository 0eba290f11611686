/*
 * Builds a MediaPlayer for one URL that lives across recompositions and returns a toggle that
 * plays or pauses it. Preparation is asynchronous, so remembered flags track the prepared, playing
 * and start-once-prepared states, and each play or pause is reported through onStateChange. A true
 * shouldPause halts playback, and the player is released when the composable leaves composition.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.utils

import android.media.AudioAttributes
import android.media.MediaPlayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun RememberMediaPlayer(
    url: String,
    onStateChange: (Boolean) -> Unit,
    shouldPause: Boolean = false
): () -> Unit {
    val isPlaying = remember { mutableStateOf(false) }
    val isPrepared = remember { mutableStateOf(false) }
    val playWhenPrepared = remember { mutableStateOf(false) }

    // Remembered without keys, so a later change of url keeps the first player and its source.
    val player = remember {
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            setDataSource(url)
            prepareAsync()

            setOnPreparedListener {
                isPrepared.value = true
                if (playWhenPrepared.value) {
                    start()
                    isPlaying.value = true
                    playWhenPrepared.value = false
                    onStateChange(true)
                }
            }

            // Clearing isPlaying here makes the next toggle take the start branch.
            setOnCompletionListener {
                isPlaying.value = false
                onStateChange(false)
            }
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    // Reruns only when shouldPause changes; switching back to false does not resume playback.
    LaunchedEffect(shouldPause) {
        if (shouldPause) {
            playWhenPrepared.value = false
            if (isPlaying.value) {
                player.pause()
                isPlaying.value = false
                onStateChange(false)
            }
        }
    }

    return remember(player, onStateChange) {
        {
            when {
                // For example, two taps before preparation finishes leave nothing queued, while
                // three taps queue one start.
                !isPrepared.value -> {
                    // toggle the pending request, played once prepared
                    playWhenPrepared.value = !playWhenPrepared.value
                }
                isPlaying.value -> {
                    player.pause()
                    isPlaying.value = false
                    onStateChange(false)
                }
                else -> {
                    player.start()
                    isPlaying.value = true
                    onStateChange(true)
                }
            }
        }
    }
}
