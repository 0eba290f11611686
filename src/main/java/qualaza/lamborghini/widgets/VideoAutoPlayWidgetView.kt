/*
 * Plays a muted, looping video from a URL inside a TextureView and colours the background by tile
 * style. setupView stores the URL and installs a surface listener. When the texture becomes
 * available, the single MediaPlayer is bound to a new Surface, prepared asynchronously, then
 * started and the texture transformed. When the texture is destroyed, the player is reset and the
 * Surface released, so the same player can be reused.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsVideoUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetVideoAutoplayItemBinding
import timber.log.Timber

/**
 * This is the reference source size that adjustVideoAspectRatio scales against.
 */
private const val VIDEO_WIDTH = 1280F
private const val VIDEO_HEIGHT = 480F

class VideoAutoPlayWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding =
        WidgetVideoAutoplayItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A new Surface is created each time the texture becomes available and released when it is
     * destroyed.
     */
    var surface: Surface? = null
    /**
     * One player lasts for the view's lifetime and is reused across texture cycles through reset.
     */
    val mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * The URL is read each time the texture becomes available, so a later setupView affects the
     * next availability.
     */
    var videoURL: String? = null

    fun setupView(newsVideoUI: NewsVideoUI) {
        videoURL = newsVideoUI.videoURL
        // The listener is only notified of later availability. If setupView runs after the texture
        // is already available, playback waits until the texture is recreated.
        binding.ivVideo.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                try {
                    surface = Surface(surfaceTexture)
                    mediaPlayer.setSurface(surface)
                    // MediaPlayer accepts a data source only in its idle state. The player is reset
                    // when the texture is destroyed, so it is idle again when the texture becomes
                    // available.
                    mediaPlayer.setDataSource(videoURL)
                    mediaPlayer.setVolume(0F, 0F)
                    mediaPlayer.isLooping = true
                    mediaPlayer.prepareAsync()
                    // Playback and the transform wait for preparation. The callback acts on the
                    // shared mediaPlayer field, not on its argument.
                    mediaPlayer.setOnPreparedListener { player ->
                        mediaPlayer.start()
                        adjustVideoAspectRatio(binding.ivVideo)
                    }
                } catch (exception: Exception) {
                    // Failures are only logged, which leaves the texture without video.
                    Timber.e(exception.localizedMessage)
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                try {
                    mediaPlayer.apply {
                        // This recomputes the scale from the view's new size.
                        adjustVideoAspectRatio(binding.ivVideo)
                    }
                } catch (exception: Exception) {
                    Timber.e(exception.localizedMessage)
                }
            }

            // Returning true lets the TextureView release the SurfaceTexture. The Surface
            // wrapper is released here and the player is reset to its idle state.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                try {
                    // The player is reset before the Surface it renders into is released.
                    mediaPlayer.reset()
                    surface?.release()
                } catch (exception: Exception) {
                    Timber.e(exception.localizedMessage)
                }
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            }
        }

        // GRAY uses light_grey and BLACK uses black. Every other style value falls back to white.
        when (newsVideoUI.tileStyle) {
            SectionStyle.GRAY -> binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.light_grey
                )
            )

            SectionStyle.BLACK -> binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )

            else -> binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
    }

    /**
     * Sets the x scale (videoScale) and y scale (viewScale) against a 1280x480 source. At 640x240
     * both stay 1. At 1440x480 only y is 1.125. At 1280x600 only x is 1.25. At exactly 1280x480 no
     * branch applies, so the transform is identity. A zero width or height divides by zero.
     */
    private fun adjustVideoAspectRatio(textureView: TextureView) {
        val viewHeight = textureView.height.toFloat()
        val viewWidth = textureView.width.toFloat()
        var viewScale = 1F
        var videoScale = 1F

        // When the view is smaller than the source on both axes, maxOf keeps the less stretched
        // axis at 1. For 320x240, the ratios are 0.25 and 0.5, so the x scale is 2 and the y scale
        // is 1.
        if (VIDEO_WIDTH > viewWidth && VIDEO_HEIGHT > viewHeight) {
            videoScale = maxOf(1F, (viewHeight / VIDEO_HEIGHT) / (viewWidth / VIDEO_WIDTH))
            viewScale = maxOf(1F, (viewWidth / VIDEO_WIDTH) / (viewHeight / VIDEO_HEIGHT))
        } else if (VIDEO_WIDTH < viewWidth && VIDEO_HEIGHT < viewHeight) {
            videoScale = maxOf(1F, (viewHeight / VIDEO_HEIGHT) / (viewWidth / VIDEO_WIDTH))
            viewScale = maxOf(1F, (viewWidth / VIDEO_WIDTH) / (viewHeight / VIDEO_HEIGHT))
        } else if (viewWidth > VIDEO_WIDTH) {
            viewScale = ((viewWidth / VIDEO_WIDTH) / (viewHeight / VIDEO_HEIGHT))
        } else if (viewHeight > VIDEO_HEIGHT) {
            videoScale = (viewHeight / VIDEO_HEIGHT) / (viewWidth / VIDEO_WIDTH)
        }

        // The pivot is the view centre truncated to whole pixels; for example, a width of 1081
        // gives 540.
        val pivotPointX: Int = (viewWidth / 2).toInt()
        val pivotPointY: Int = (viewHeight / 2).toInt()
        val matrix = Matrix()
        matrix.setScale(videoScale, viewScale, pivotPointX.toFloat(), pivotPointY.toFloat())
        textureView.setTransform(matrix)
    }
}
