/*
 * Forwards each touch event from the window callback to the shared TouchDiagnosisController, when
 * one is set. It sends absolute screen coordinates, the measured screen size, a multi-touch flag
 * and a finger-lift flag. Back presses fall through to the observer's default, and focus changes
 * are ignored.
 */
package technology.cariad.cat.remoteparkassist.functionalsafetyframework

import android.view.MotionEvent
import technology.cariad.cat.remoteparkassist.RPAWindowCallback

class FunctionalSafetyTouchController internal constructor() :
    RPAWindowCallback.RPAWindowEventObserver {

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun dispatchTouchEvent(event: MotionEvent) {
        // rawX and rawY are screen-absolute, matching the grid; toShort keeps only the low 16
        // bits, so values above 32767 wrap.
        val touchX = event.rawX.toInt().toShort()
        val touchY = event.rawY.toInt().toShort()
        val screenWidth =
            FunctionalSafetyMeasurement.screenWidthInPixel.toShort()
        val screenHeight =
            FunctionalSafetyMeasurement.screenHeightInPixel.toShort()

        val multiTouch = event.pointerCount > 1
        val touchUp = event.action == MotionEvent.ACTION_UP
        FunctionalSafetyControllerProvider.instance.functionalSafetyController?.userPressedScreenAtXY(
            touchX, touchY, screenWidth, screenHeight, multiTouch, touchUp
        )
    }

    override fun windowFocusChanged(hasFocus: Boolean) {

    }
}
