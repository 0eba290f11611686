package technology.cariad.cat.remoteparkassist.fragmenttransaction

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.remoteparkassist.Logging
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.FragmentTagProvider

/**
 * A fragment manager abstraction to create fragment transactions.
 *
 * @param lifecycleOwner The lifecycle owner which controls the visibility of the content, and via that the visibility of added fragments.
 * @param fragmentManager The used fragment manager. Fragment transactions will be created in the scope of the fragment manager implementation.
 * @param layoutContainerResId The layout container id where fragments should be added
 * @param debouncingEnabled Determines if each fragment addition should be debounced or not. Be aware that when using debouncing, rapid fragment additions will be discarded!
 */
internal class ShowFragmentManager constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    @IdRes private val layoutContainerResId: Int,
    private val debouncingEnabled: Boolean = true
) : LifecycleObserver {

    companion object {
        /**
         * Used to establish a debouncing period where incoming fragments will not be shown.
         */
        internal const val DEBOUNCING_TIME_BETWEEN_SHOWING_FRAGMENTS_MILLISECONDS = 500L
    }

    /**
     * Tracks foreground state of the lifecycle owner.
     */
    private var isInForeground = false

    /**
     * Tracks if there's currently a background fragment transaction in queue because a request
     * came in before lifecycle owner returned to foreground.
     */
    private var latestBackgroundFragmentTransaction: BackgroundFragmentTransaction? = null

    /**
     * Contains the hash code of cached fragments which are currently debounced because of
     * debouncing the addition of fragments. Always empty if debouncing is not activated.
     */
    private val debouncedFragmentList: MutableList<Int> = mutableListOf()

    /**
     * If the owner has already started, the lifecycle delivers ON_START during registration, so
     * isInForeground is correct from the start.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        isInForeground = true
        showLatestFragmentWhichWasRequestedInBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        isInForeground = false
    }

    /**
     * Show a fragment via fragment manager transaction.
     *
     * @param fragmentToShow The fragment which should be shown. Can be hidden.
     * @param transactionConfig Configuration for the transaction.
     */
    fun addFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig = TransactionConfig()) {
        showFragmentIfValid(fragmentToShow, transactionConfig, replaceFragment = false)
    }

    /**
     * Replace a fragment via fragment manager transaction.
     *
     * @param fragmentToShow The fragment which should be shown. Can be hidden.
     * @param transactionConfig Configuration for the transaction.
     */
    fun replaceFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig = TransactionConfig()) {
        showFragmentIfValid(fragmentToShow, transactionConfig, replaceFragment = true)
    }

    /**
     * Removes a fragment with a fragment manager transaction.
     *
     * @param fragmentToRemove The fragment which should be removed.
     */
    fun removeFragment(fragmentToRemove: Fragment) {
        removeFragmentIfValid(fragmentToRemove)
    }

    /**
     * Clears the fragment manager backstack until the given fragment is reached, but ignoring that fragment.
     *
     * @param fragmentTag The fragment tag which should not be popped.
     */
    fun clearBackstackUntilFragmentExclusive(fragmentTag: String) {
        // With flags 0, the entries above the tagged one are popped and the tagged entry stays.
        clearBackStack(fragmentTag, 0)
    }

    /**
     * Clears the whole fragment manager backstack.
     */
    fun clearBackstackComplete() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
        clearBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Clears the fragment manager backstack until the given fragment is reached.
     *
     * @param clearUntilFragmentWithTag Fragment tag which should be the end of clearance.
     * @param popFragmentFlags flags, such as [FragmentManager.POP_BACK_STACK_INCLUSIVE], to configure clearance behaviour.
     */
    private fun clearBackStack(clearUntilFragmentWithTag: String?, popFragmentFlags: Int) {
        // Popping while in background is skipped without logging.
        if (isInForeground) {
            fragmentManager.popBackStack(clearUntilFragmentWithTag, popFragmentFlags)
        }
    }

    /**
     * Find a fragment of the given fragment class.
     *
     * @param fragmentClass The fragment class to identify the fragment.
     */
    fun fragmentbyClass(fragmentClass: Class<out Fragment>): Fragment? {
        return fragmentByTag(fragmentTag(fragmentClass))
    }

    /**
     * Find a fragment with the given fragment tag.
     *
     * @param fragmentTag The fragment tag to identify the fragment.
     */
    fun fragmentByTag(fragmentTag: String?): Fragment? {
        return fragmentManager.findFragmentByTag(fragmentTag)
    }

    /**
     * Returns if the fragment is shown in the fragment manager, based on the fragment class.
     *
     * @param fragmentClass The fragment class to identify the fragment.
     */
    fun isFragmentShown(fragmentClass: Class<out Fragment>): Boolean {
        return isFragmentShown(fragmentTag(fragmentClass))
    }

    /**
     * Returns if the fragment is shown in the fragment manager, based on the fragment tag.
     *
     * @param fragmentTag The fragment tag to identify the fragment.
     */
    fun isFragmentShown(fragmentTag: String?): Boolean {
        // An unknown tag yields false.
        return fragmentByTag(fragmentTag)?.isVisible ?: false
    }

    /**
     * Get the fragment tag for a given fragment class.
     */
    fun fragmentTag(fragmentClass: Class<out Fragment>): String {
        return FragmentTagProvider.getFragmentTag(fragmentClass)
    }

    private fun showLatestFragmentWhichWasRequestedInBackground() {
        latestBackgroundFragmentTransaction?.let {
            Logging.d("show latest fragment: ${it.fragmentToShow} after lifecycle owner: $lifecycleOwner is returned to foreground")
            // The replay goes through the same checks, including debouncing. If it is refused
            // while in foreground, the pending request stays set and is retried on the next
            // ON_START.
            showFragmentIfValid(it.fragmentToShow, it.transactionConfig, it.replaceFragment)
        }
    }

    private fun showFragmentIfValid(fragmentToShow: Fragment, transactionConfig: TransactionConfig, replaceFragment: Boolean) {
        // The checks, the commit and the pending request are updated together under this lock.
        synchronized(this) {
            if (isShowingFragmentValid(fragmentToShow, logInvalidCases = true)) {
                showFragment(fragmentToShow, transactionConfig, replaceFragment)
                // A successful show clears the pending request, so a foreground call supersedes
                // anything queued while in background.
                latestBackgroundFragmentTransaction = null
            } else if (!isInForeground) {
                Logging.d("tried to show fragment: $fragmentToShow in background, will be shown later; after lifecycle owner: $lifecycleOwner is returning to foreground")
                latestBackgroundFragmentTransaction = BackgroundFragmentTransaction(fragmentToShow, transactionConfig, replaceFragment)
            }
        }
    }

    private fun isShowingFragmentValid(fragmentToShow: Fragment, logInvalidCases: Boolean = false): Boolean {
        val isFragmentNotAlreadyShown = !fragmentToShow.isVisible
        val isStateChangingValid = !fragmentManager.isStateSaved
        // With debouncing off, or while in background, this check always passes and nothing is recorded.
        val isDebounced = if (debouncingEnabled && isInForeground) isFragmentAlreadyDebounced(fragmentToShow) else true

        if (logInvalidCases) {
            logInvalidCases(isInForeground, isFragmentNotAlreadyShown, isStateChangingValid, isDebounced)
        }

        // The debounce check has already been evaluated above, and recorded the fragment, even
        // when another foreground condition fails.
        return isInForeground && isFragmentNotAlreadyShown && isStateChangingValid && isDebounced
    }

    private fun logInvalidCases(isInForeground: Boolean, isFragmentNotAlreadyShown: Boolean, isStateChangingValid: Boolean, isDebounced: Boolean) {
        if (!isInForeground) {
            Logging.d("invalid fragment transaction request, because lifecycle owner is not in foreground")
        }

        if (!isFragmentNotAlreadyShown) {
            Logging.d("invalid fragment transaction request, because fragment is already shown")
        }

        if (!isStateChangingValid) {
            Logging.d("invalid fragment transaction request, because state is already saved")
        }

        if (!isDebounced) {
            Logging.d("invalid fragment transaction request, because fragment is not debounced")
        }
    }

    private fun showFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig, replaceFragment: Boolean) {
        // An explicit tag wins over the class-derived one. The same value names the back stack
        // entry, so clearBackstackUntilFragmentExclusive must be given this tag.
        val fragmentTag = transactionConfig.fragmentTag ?: fragmentTag(fragmentToShow::class.java)
        val addToBackStack = transactionConfig.addToBackStack
        val showImmediately = transactionConfig.showImmediately
        val modifyFragmentTransaction = transactionConfig.modifyFragmentTransaction

        // FragmentTransaction.commitNow() cannot be used on a transaction added to the back stack,
        // so that combination falls back to commit().
        if (showImmediately and addToBackStack) {
            Logging.w("tried to showFragment($fragmentToShow) with arguments 'showImmediately': $showImmediately and 'addToBackStack': $addToBackStack. This combination is not allowed! Therefore 'showImmediately' will be ignored.")
        }

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)

            // A hidden fragment is only made visible again. Tag, replace/add and back stack
            // handling are not applied to it.
            if (fragmentToShow.isHidden) {
                checkNotNull(show(fragmentToShow))
            } else {
                if (replaceFragment) {
                    replace(layoutContainerResId, fragmentToShow, fragmentTag)
                } else {
                    add(layoutContainerResId, fragmentToShow, fragmentTag)
                }

                if (addToBackStack) {
                    addToBackStack(fragmentTag)
                }
            }
            // Runs after the built operations and just before commit, so callers can extend the
            // transaction.
            modifyFragmentTransaction(this)
            // Only a non-back-stack transaction that asks for it is executed synchronously.
            if (!addToBackStack and showImmediately) {
                commitNow()
            } else {
                commit()
            }
        }
    }

    private fun removeFragmentIfValid(fragment: Fragment) {
        if (isInForeground) {
            fragmentManager.beginTransaction().apply {
                remove(fragment)
                commit()
            }
        } else {
            Logging.w("tried to remove fragment: $fragment, but lifecycle owner is not in foreground")
        }
    }

    /**
     * Returns true when the fragment may be shown. Its hash is then recorded and dropped again 500
     * ms later, so a second request for the same fragment inside that window is refused. Because
     * this is called on every validity check in foreground, even a request refused for another
     * reason opens the window.
     */
    private fun isFragmentAlreadyDebounced(fragmentToShow: Fragment): Boolean {
        val fragmentHash = fragmentToShow.hashCode()
        val isNotDebounced = !debouncedFragmentList.contains(fragmentHash)

        if (isNotDebounced) {
            debouncedFragmentList.add(fragmentHash)
            GlobalScope.launch {
                delay(DEBOUNCING_TIME_BETWEEN_SHOWING_FRAGMENTS_MILLISECONDS)
                synchronized(this@ShowFragmentManager) {
                    debouncedFragmentList.remove(fragmentHash)
                }
            }
        }

        return isNotDebounced
    }

    /**
     * Holds data about a fragment transaction request which cannot be completed while the lifecycle owner is in the background.
     */
    private data class BackgroundFragmentTransaction(
        val fragmentToShow: Fragment,
        val transactionConfig: TransactionConfig,
        val replaceFragment: Boolean
    )

    /**
     * Configuration for a fragment transaction.
     */
    data class TransactionConfig(
        var addToBackStack: Boolean = false,
        var showImmediately: Boolean = false,
        var fragmentTag: String? = null,
        var modifyFragmentTransaction: (FragmentTransaction) -> Unit = { },
    )
}
