/*
 * Bounce interpolator built on a damped cosine that oscillates around 1 as time grows.
 */
package qualaza.lamborghini.core.utils

import android.view.animation.Interpolator

class MyBounceInterpolator(
    private val amplitude: Double,
    private val frequency: Int
) : Interpolator {

    override fun getInterpolation(time: Float): Float {
        // Returns 0 at time 0; a larger amplitude slows the decay.
        return (-1f * Math.pow(Math.E, -time / amplitude) * Math.cos((frequency * time).toDouble()) + 1).toFloat()
    }
}
