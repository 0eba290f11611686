/*
 * Window.Callback wrapper that passes every call through to localCallback and also sends touch,
 * focus and back-key events to the registered observers. Observers are kept in registration order
 * without duplicates. Touch events reach the observers before the wrapped callback, and focus
 * changes reach them after it. A back key event goes to every observer and is then consumed
 * whenever at least one observer is registered, so the wrapped callback never receives it in that
 * case. Observer return values are ignored. All other methods simply delegate.
 */
package technology.cariad.cat.remoteparkassist

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

class RPAWindowCallback(
    val localCallback: Window.Callback
) : Window.Callback {

    /**
     * The default bodies do nothing, so an observer overrides only the events it cares about.
     */
    interface RPAWindowEventObserver {
        fun onBackPressed(): Boolean = false
        fun dispatchTouchEvent(event: MotionEvent) {}
        fun windowFocusChanged(hasFocus: Boolean) { }
    }

    /**
     * Iterated in registration order for every fanned-out event.
     */
    private val rpaWindowEventObservers = arrayListOf<RPAWindowEventObserver>()

    fun registerRPAWindowEventObserver(observer: RPAWindowEventObserver) {
        // The duplicate check uses equals, so registering the same observer twice still notifies
        // it only once per event.
        if (!rpaWindowEventObservers.contains(observer)) {
            rpaWindowEventObservers.add(observer)
        }
    }

    fun deregisterRPAWindowEventObserver(observer: RPAWindowEventObserver) {
        // Removing an observer that was never registered does nothing.
        rpaWindowEventObservers.remove(observer)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        localCallback.onActionModeFinished(mode)
    }
    override fun onCreatePanelView(featureId: Int): View? {
        return localCallback.onCreatePanelView(featureId)
    }
    /**
     * Observers cannot consume touches: the event always goes on to localCallback, and its result
     * is returned.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        rpaWindowEventObservers.forEach {
            it.dispatchTouchEvent(event = event)
        }
        return localCallback.dispatchTouchEvent(event)
    }
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return localCallback.onCreatePanelMenu(featureId, menu)
    }
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return localCallback.onWindowStartingActionMode(callback)
    }
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return localCallback.onWindowStartingActionMode(callback, type)
    }
    override fun onAttachedToWindow() {
        localCallback.onAttachedToWindow()
    }
    override fun onPanelClosed(featureId: Int, menu: Menu) {
        localCallback.onPanelClosed(featureId, menu)
    }
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return localCallback.dispatchGenericMotionEvent(event)
    }
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return localCallback.dispatchPopulateAccessibilityEvent(event)
    }
    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return localCallback.dispatchTrackballEvent(event)
    }
    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return localCallback.dispatchKeyShortcutEvent(event)
    }
    /**
     * There is no check on the key action, so for one back press observers are notified on both
     * the down and the up event.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        var consume = false
        // A null event has a null keyCode, which fails this test, so it is forwarded to
        // localCallback.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && rpaWindowEventObservers.isNotEmpty()) {
            rpaWindowEventObservers.forEach {
                it.onBackPressed()
            }
            // The observers' onBackPressed results are discarded; the event is consumed even if
            // every observer returns false.
            consume = true
        }

        return if (consume){
            consume
        }else{
            localCallback.dispatchKeyEvent(event)
        }
    }
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return localCallback.onMenuOpened(featureId, menu)
    }
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return localCallback.onMenuItemSelected(featureId, item)
    }
    override fun onDetachedFromWindow() {
        localCallback.onDetachedFromWindow()
    }
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return localCallback.onPreparePanel(featureId, view, menu)
    }
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        localCallback.onWindowAttributesChanged(attrs)
    }
    /**
     * The wrapped callback sees the focus change before the observers do.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        localCallback.onWindowFocusChanged(hasFocus)
        rpaWindowEventObservers.forEach {
            it.windowFocusChanged(hasFocus)
        }
    }
    override fun onContentChanged() {
        localCallback.onContentChanged()
    }
    override fun onSearchRequested(): Boolean {
        return localCallback.onSearchRequested()
    }
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return localCallback.onSearchRequested(searchEvent)
    }
    override fun onActionModeStarted(mode: ActionMode?) {
        localCallback.onActionModeStarted(mode)
    }
}
