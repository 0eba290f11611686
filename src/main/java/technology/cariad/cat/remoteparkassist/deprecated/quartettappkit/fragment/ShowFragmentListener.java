package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A fragment listener that is informed by fragments if a new fragment is to be shown.
 */
public interface ShowFragmentListener {
    /**
     * Triggered when a new fragment is to be shown.
     *
     * @param sender   The fragment initiating to show a new fragment.
     * @param fragment An instance of the fragment that is to be shown
     */
    void showFragment(ViewModelFragment<?> sender, Fragment fragment);

    /**
     * Triggered when a new fragment is to be shown.
     *
     * @param sender                 The fragment initiating to show a new fragment.
     * @param fragment               An instance of the fragment that is to be shown
     * @param addTransitionToHistory True if transition should be added to history.
     */
    void showFragment(ViewModelFragment<?> sender, Fragment fragment, boolean addTransitionToHistory);

    /**
     * A fragment is to be shown without adding it to the backstack.
     *
     * @param sender   The fragment initiating to show a new fragment.
     * @param fragment An instance of the fragment that is to be shown
     */
    void showFragmentWithoutAddingToBackStack(ViewModelFragment<?> sender, Fragment fragment);

    /**
     * Triggered when a new fragment is to be shown with a shared element transition.
     *
     * @param sender                The fragment initiating to show a new fragment.
     * @param fragment              An instance of the fragment that is to be shown
     * @param sharedViewModelFields The views shared in the transition.
     */
    void showFragmentWithSharedElementTransition(ViewModelFragment<?> sender, Fragment fragment, List<View> sharedViewModelFields);

    /**
     * Removes a fragment.
     *
     * @param fragment Fragment to be removed.
     */
    void removeFragment(Fragment fragment);

    /**
     * Checks the {@link ShowFragmentListener} if a certain fragment is actually shown,
     * even when in the background.
     *
     * @param fragment Fragment to query.
     */
    boolean isFragmentShown(Class<? extends Fragment> fragment);

    /**
     * Navigates one step back in the fragment back stack.
     */
    void popBackStack();

    /**
     * Clears all fragments up, including the current one
     */
    void clearBackStack();

    /**
     * Clears all fragment with that tag up, including the current one
     */
    void clearBackStack(String tag);

    /**
     * Shows a progress screen with a given text message
     */
    void showProgressScreen(String progress);

    /**
     * Hides a progress screen
     */
    void hideProgressScreen(boolean showBackButton);
}
