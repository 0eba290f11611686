package de.ixmevex.remoteparkassist.fragmenttransaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.FragmentTagProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L

/**
 * This class will manage the display of added fragments.
 *
 * @property lifecycleOwner the calling context, usually the calling [Activity]/[Fragment]
 * @property fragmentManager the [FragmentManager] of the calling Activity
 * @property layoutContainerResId FragmentContainerView of the calling Activity
 * @property debouncingEnabled activates [Fragment] debouncing,
 * will ignore any duplicate [Fragment] calls within 500ms if active, defaults to true
 */
class ShowFragmentManager(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    private val layoutContainerResId: Int,
    private val debouncingEnabled: Boolean = true,
) : LifecycleObserver {

    private var inForeground = false

    private var pendingBackgroundTransaction: BackgroundFragmentTransaction? = null

    private val debouncedFragmentHashes: MutableList<Int> = mutableListOf()

    init {
        // addObserver brings this observer up to the owner's current state, so ON_START is
        // delivered at once if the owner is already started.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Pops the back stack, but only while the lifecycleOwner is in the foreground.
     *
     * @param clearUntilTag the tag of the first item in the back stack to pop
     * @param flags either 0 or POP_BACK_STACK_INCLUSIVE
     */
    private fun popBackStackUntilTag(clearUntilTag: String?, flags: Int) {
        // Outside the foreground the pop is dropped, not queued for later.
        if (inForeground) {
            fragmentManager.popBackStack(clearUntilTag, flags)
        }
    }

    private fun showFragmentIfValid(
        fragmentToShow: Fragment,
        transactionConfig: TransactionConfig,
        replaceFragment: Boolean,
    ) {
        // Keeps the validity check, the commit and the update of the pending transaction together
        // for concurrent callers of this instance.
        synchronized(this@ShowFragmentManager) {
            if (isFragmentValidToShow(fragmentToShow = fragmentToShow, logInvalidCases = true)) {
                performFragmentTransaction(fragmentToShow, transactionConfig, replaceFragment)
                // The pending transaction is cleared only after a successful show. If a foreground
                // replay is refused (e.g. already shown or debounced), it stays pending and is
                // retried on the next ON_START.
                pendingBackgroundTransaction = null
            } else if (inForeground.not()) {
                L.d {
                    "tried to show fragment: $fragmentToShow in background, will be shown later" +
                        "; after lifecycle owner: $lifecycleOwner is returning to foreground"
                }
                // Only the latest background request is kept. Each new one overwrites the previous
                // pending transaction.
                pendingBackgroundTransaction = BackgroundFragmentTransaction(
                    fragmentToShow = fragmentToShow, transactionConfig = transactionConfig,
                    replaceFragment = replaceFragment,
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // This must be set before replaying, or the replay would fail the foreground check and be
        // queued again.
        inForeground = true
        showLatestBackgroundFragment()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        inForeground = false
    }

    /**
     * This will add the given fragment to the current [Activity].
     * If requested in background, it is shown once the lifecycle owner
     * returns to foreground. It is ignored if the fragment is already shown.
     *
     * @param fragmentToShow the fragment
     * @param transactionConfig the transactionConfig
     */
    fun addFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig = TransactionConfig()) {
        showFragmentIfValid(fragmentToShow, transactionConfig, false)
    }

    /**
     * Clears the fragment back stack.
     *
     * @see [popBackStackUntilTag]
     */
    fun clearBackstackComplete() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        popBackStackUntilTag(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Clears the fragment back stack until the given tag.
     *
     * @param fragmentTag the tag
     * @see [popBackStackUntilTag]
     */
    fun clearBackstackUntilFragmentExclusive(fragmentTag: String) = popBackStackUntilTag(fragmentTag, 0)

    /**
     * Get the fragment corresponding to the given tag.
     *
     * @param fragmentTag the tag
     * @return the fragment
     */
    fun fragmentByTag(fragmentTag: String?): Fragment? = fragmentManager.findFragmentByTag(fragmentTag)

    /**
     * Get the tag of the given fragment class.
     *
     * @param fragmentClass the fragment class
     * @return the tag
     */
    fun fragmentTag(fragmentClass: Class<out Fragment>): String = FragmentTagProvider.getFragmentTag(fragmentClass)

    /**
     * Get the fragment corresponding to the given class.
     *
     * @param fragmentClass the class
     * @return the fragment
     */
    fun fragmentbyClass(fragmentClass: Class<out Fragment>): Fragment? = fragmentByTag(fragmentTag(fragmentClass))

    /**
     * Determine if a fragment of the given class is already visible.
     *
     * @param fragmentClass the class
     */
    fun isFragmentShown(fragmentClass: Class<out Fragment>): Boolean = isFragmentShown(fragmentTag(fragmentClass))

    /**
     * Will remove the given fragment from the current [Activity].
     * It is only allowed in foreground.
     *
     * @param fragmentToRemove the fragment
     */
    fun removeFragment(fragmentToRemove: Fragment) {
        removeFragmentIfForeground(fragmentToRemove)
    }

    /**
     * This will replace the current fragment by the given fragment.
     * If requested in background, it is shown once the lifecycle owner
     * returns to foreground. It is ignored if the fragment is already shown.
     *
     * @param fragmentToShow the fragment
     * @param transactionConfig the transactionConfig
     */
    fun replaceFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig = TransactionConfig()) {
        showFragmentIfValid(fragmentToShow, transactionConfig, true)
    }

    private fun showLatestBackgroundFragment() {
        pendingBackgroundTransaction?.let {
            L.d {
                "show latest fragment: ${it.fragmentToShow} after lifecycle owner: " +
                    "$lifecycleOwner is returned to foreground"
            }
            showFragmentIfValid(it.fragmentToShow, it.transactionConfig, it.replaceFragment)
        }
    }

    /**
     * Determine if a fragment of the given tag is already visible.
     *
     * @param fragmentTag the tag of the fragment
     */
    fun isFragmentShown(fragmentTag: String?): Boolean = fragmentByTag(fragmentTag)?.isVisible ?: false

    /**
     * Determine if the [fragmentToShow] may be added or replace the current fragment.
     */
    private fun isFragmentValidToShow(
        fragmentToShow: Fragment,
        logInvalidCases: Boolean,
    ): Boolean {
        val isInForeground = inForeground
        val isFragmentNotAlreadyShown = fragmentToShow.isVisible.not()
        // After the state is saved, committing would throw an IllegalStateException, so such
        // requests are refused and not queued.
        val isStateChangingValid = fragmentManager.isStateSaved.not()
        // Debouncing only runs when all other checks pass, so a rejected request does not start
        // the 500 ms window for this fragment.
        val isDebounced = if (debouncingEnabled && isInForeground && isFragmentNotAlreadyShown && isStateChangingValid) {
            debounceFragment(fragmentToShow)
        } else {
            true
        }

        if (logInvalidCases) {
            logInvalidTransaction(isInForeground, isFragmentNotAlreadyShown, isStateChangingValid, isDebounced)
        }

        return isInForeground and isFragmentNotAlreadyShown and isStateChangingValid and isDebounced
    }

    private fun logInvalidTransaction(
        isInForeground: Boolean,
        isFragmentNotAlreadyShown: Boolean,
        isStateChangingValid: Boolean,
        isDebounced: Boolean,
    ) {
        if (!isInForeground) {
            L.d("invalid fragment transaction request, because lifecycle owner is not in foreground")
        }
        if (!isFragmentNotAlreadyShown) {
            L.d("invalid fragment transaction request, because fragment is already shown")
        }
        if (!isStateChangingValid) {
            L.d("invalid fragment transaction request, because state is already saved")
        }
        if (!isDebounced) {
            L.d("invalid fragment transaction request, because fragment is not debounced")
        }
    }

    private fun performFragmentTransaction(
        fragmentToShow: Fragment,
        transactionConfig: TransactionConfig,
        replaceFragment: Boolean,
    ) {
        // Arrange
        val fragmentTag = transactionConfig.fragmentTag ?: fragmentTag(fragmentToShow.javaClass)
        val addToBackStack = transactionConfig.addToBackStack
        val showImmediately = transactionConfig.showImmediately
        val modifyFragmentTransaction = transactionConfig.modifyFragmentTransaction

        if (showImmediately and addToBackStack) {
            L.w(
                "tried to showFragment($fragmentToShow) with arguments 'showImmediately': " +
                    "$showImmediately and 'addToBackStack': $addToBackStack. This combination is not allowed!" +
                    " Therefore 'showImmediately' will be ignored.",
            )
        }

        // Act
        val transaction = fragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        // A hidden fragment is only shown again. The tag, container and back stack settings are
        // not applied, but modifyFragmentTransaction still runs.
        if (fragmentToShow.isHidden) {
            transaction.show(fragmentToShow)
        } else {
            if (replaceFragment) {
                transaction.replace(layoutContainerResId, fragmentToShow, fragmentTag)
            } else {
                transaction.add(layoutContainerResId, fragmentToShow, fragmentTag)
            }
            if (addToBackStack) {
                transaction.addToBackStack(fragmentTag)
            }
        }
        modifyFragmentTransaction(transaction)
        // commitNow cannot be combined with addToBackStack, so showImmediately only takes effect
        // without a back stack entry.
        if (addToBackStack.not() and showImmediately) {
            transaction.commitNow()
        } else {
            transaction.commit()
        }
    }

    /**
     * Unlike show requests, a removal outside the foreground is dropped with a warning and not
     * replayed.
     */
    private fun removeFragmentIfForeground(fragmentToRemove: Fragment) {
        if (inForeground) {
            fragmentManager.beginTransaction().remove(fragmentToRemove).commit()
        } else {
            L.w("tried to remove fragment: $fragmentToRemove, but lifecycle owner is not in foreground")
        }
    }

    /**
     * Returns true if the fragment may be shown. Its hash is then blocked for 500 ms, so a second
     * call with the same fragment within that time returns false.
     */
    private fun debounceFragment(fragmentToShow: Fragment): Boolean {
        val hash = fragmentToShow.hashCode()
        val debounceFragment = debouncedFragmentHashes.contains(hash).not()

        if (debounceFragment) {
            debouncedFragmentHashes.add(hash)
            GlobalScope.launch {
                delay(DEBOUNCING_TIME_BETWEEN_SHOWING_FRAGMENTS_MILLISECONDS)
                synchronized(this@ShowFragmentManager) {
                    debouncedFragmentHashes.remove(hash)
                }
            }
        }

        return debounceFragment
    }

    /**
     * Captures the arguments of a show request made outside the foreground, so it can be replayed
     * on ON_START.
     */
    private data class BackgroundFragmentTransaction(
        val fragmentToShow: Fragment,
        val transactionConfig: TransactionConfig,
        val replaceFragment: Boolean,
    )

    /**
     * The pending background transaction holds this instance itself, so changing its fields before
     * the owner returns to foreground changes the replayed transaction.
     */
    data class TransactionConfig(
        var addToBackStack: Boolean = false,
        var showImmediately: Boolean = false,
        var fragmentTag: String? = null,
        var modifyFragmentTransaction: (FragmentTransaction) -> Unit = { },
    )

    companion object {
        const val DEBOUNCING_TIME_BETWEEN_SHOWING_FRAGMENTS_MILLISECONDS = 500L
    }
}
