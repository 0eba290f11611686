/*
 * Fills a cover layout with a title, date text and image. When the cover carries a video that is
 * already downloaded, it plays the local file muted and looping on the layout's TextureView.
 * setupView only installs a SurfaceTextureListener, so playback starts once the texture is
 * available: a Surface wraps it, the player gets the file URI and prepares asynchronously, and the
 * prepared callback starts playback, fits the video view to the clip and calls gone() on the cover
 * image. The surface and mediaPlayer fields are shared by the callbacks, which release, null and
 * recreate them as the texture comes and goes. With no video, gone() is called on the video view
 * instead.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.WidgetVideoCoverItemBinding
import timber.log.Timber

class CoverWidgetVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: WidgetVideoCoverItemBinding =
        WidgetVideoCoverItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var surface: Surface? = null
    private var mediaPlayer: MediaPlayer? = null
    private var videoURL: String? = null

    /**
     * With a non-null video but videoDownloaded false, only videoURL is stored; no player or
     * listener is set up and the video view is left untouched.
     */
    fun setupView(newsCoverUI: NewsCoverUI, videoDownloaded: Boolean) {
        binding.coverTitle.text = newsCoverUI.title
        binding.coverSubtitle.text = newsCoverUI.date
        binding.ivCover.resourceUrl = newsCoverUI.image
        newsCoverUI.video?.let {
            videoURL = it
            if (videoDownloaded) {
                // A null URI here skips player and listener setup entirely.
                FileUtils.getFileUri(videoURL!!, context)?.let { uri ->
                    mediaPlayer = MediaPlayer().apply { setVolume(0f, 0f) }
                    mediaPlayer?.also { mp -> mp.isLooping = true }
                    val surfaceTextureListener: TextureView.SurfaceTextureListener = object :
                        TextureView.SurfaceTextureListener {
                        override fun onSurfaceTextureAvailable(
                            surfaceTexture: SurfaceTexture,
                            width: Int,
                            height: Int
                        ) {
                            try {
                                // After onSurfaceTextureDestroyed has nulled the player, a
                                // recreated texture gets a fresh muted, looping player here.
                                if (mediaPlayer == null) {
                                    mediaPlayer = MediaPlayer().apply {
                                        setVolume(0f, 0f)
                                        isLooping = true
                                    }
                                }
                                surface = Surface(surfaceTexture)
                                mediaPlayer?.setSurface(surface)
                                // The URI is resolved again from videoURL; a null result throws
                                // through !! and ends in the catch below.
                                mediaPlayer?.setDataSource(context, FileUtils.getFileUri(videoURL!!, context)!!)
                                mediaPlayer?.prepareAsync()
                                mediaPlayer?.setOnPreparedListener { mp ->
                                    mediaPlayer?.start()
                                    // Uses the prepared player's own video width and height, so
                                    // the view is sized to the clip rather than to the texture's
                                    // width and height.
                                    GraphicUtils.adjustVideoAspectRatio(binding.ivVideo, mediaPlayer!!.videoWidth.toFloat(), mediaPlayer!!.videoHeight.toFloat())
                                    binding.ivCover.gone()
                                }
                            } catch (e: Exception) {
                                // Any setup failure is only logged; the cover image then stays in
                                // place because the prepared callback never runs.
                                Timber.e(e.localizedMessage)
                            }
                        }

                        override fun onSurfaceTextureSizeChanged(
                            surfaceTexture: SurfaceTexture,
                            width: Int,
                            height: Int
                        ) {
                            try {
                                if (mediaPlayer != null)
                                    // Re-fits the video view on every texture resize whenever a
                                    // player exists.
                                    GraphicUtils.adjustVideoAspectRatio(binding.ivVideo, mediaPlayer!!.videoWidth.toFloat(), mediaPlayer!!.videoHeight.toFloat())
                            } catch (e: Exception) {
                                Timber.e(e.localizedMessage)
                            }
                        }

                        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                            // Release resources here
                            try {
                                surface?.release()
                                mediaPlayer?.release()
                            } catch (e: Exception) {
                                Timber.e(e.localizedMessage)
                            }
                            surface = null
                            mediaPlayer = null
                            // Returning true tells the TextureView that no further rendering will
                            // happen into this SurfaceTexture.
                            return true
                        }

                        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                        }
                    }

                    binding.ivVideo.surfaceTextureListener = surfaceTextureListener
                }
            }
        } ?: run { binding.ivVideo.gone() }
    }
}
