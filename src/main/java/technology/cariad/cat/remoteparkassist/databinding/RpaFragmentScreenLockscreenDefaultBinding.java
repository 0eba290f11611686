/*
 * Holds typed references to the views of the lock-screen layout: an action button, a frame
 * container, the included toolbar's binding, a progress bar, the root constraint layout and a
 * disclaimer text. A caller gets an instance in one of two ways: inflate builds the view tree, and
 * bind wraps a tree that was already inflated. Both go through the default binding component. The
 * concrete subclass fills every field once in its constructor, and no field changes after that.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_fragment_screen_lockscreen_default: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaFragmentScreenLockscreenDefaultBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonLockscreenDefault;

    @NonNull
    public final FrameLayout frameLayoutFunctionalSafetyContainerLockscreenDefault;

    /**
     * This is the included toolbar's own binding, not a view. The toolbar's views are reached
     * through it.
     */
    @NonNull
    public final RpaLayoutToolbarDefaultBinding layoutToolbarLockscreenDefault;

    @NonNull
    public final ProgressBar progressBarLockscreenDefault;

    @NonNull
    public final ConstraintLayout screenConstraintLayoutLockscreenDefault;

    @NonNull
    public final TextView textViewDisclaimerLockscreenDefault;

    /**
     * Receives views that the subclass has already found and stores them. The local field count
     * goes to the base class, which uses it to size its array of field observers.
     */
    protected RpaFragmentScreenLockscreenDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button buttonLockscreenDefault,
        FrameLayout frameLayoutFunctionalSafetyContainerLockscreenDefault,
        RpaLayoutToolbarDefaultBinding layoutToolbarLockscreenDefault,
        ProgressBar progressBarLockscreenDefault,
        ConstraintLayout screenConstraintLayoutLockscreenDefault,
        TextView textViewDisclaimerLockscreenDefault
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLockscreenDefault = buttonLockscreenDefault;
        this.frameLayoutFunctionalSafetyContainerLockscreenDefault = frameLayoutFunctionalSafetyContainerLockscreenDefault;
        this.layoutToolbarLockscreenDefault = layoutToolbarLockscreenDefault;
        this.progressBarLockscreenDefault = progressBarLockscreenDefault;
        this.screenConstraintLayoutLockscreenDefault = screenConstraintLayoutLockscreenDefault;
        this.textViewDisclaimerLockscreenDefault = textViewDisclaimerLockscreenDefault;
    }

    @NonNull
    public static RpaFragmentScreenLockscreenDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // When attachToRoot is false, a non-null root only supplies layout parameters, and the
        // caller adds the returned root view itself. When it is true, the inflated tree is added
        // to root.
        return ViewDataBinding.<RpaFragmentScreenLockscreenDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_lockscreen_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaFragmentScreenLockscreenDefaultBinding bind(@NonNull View view) {
        // The view must be the root of this layout. The cast is needed because the base method
        // returns the general binding type.
        return (RpaFragmentScreenLockscreenDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_fragment_screen_lockscreen_default);
    }
}
