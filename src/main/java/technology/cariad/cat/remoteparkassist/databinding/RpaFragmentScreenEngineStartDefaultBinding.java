/*
 * Holds fixed references to the views of rpa_fragment_screen_engine_start_default that screen code
 * works with, so callers need no id lookups. inflate builds the view tree from the layout, and
 * bind wraps a tree that was already inflated from it; both use DataBindingUtil's default
 * component. Either way a concrete subclass gets the views and passes them to the protected
 * constructor, which stores them in final fields that never change afterwards.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_fragment_screen_engine_start_default: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaFragmentScreenEngineStartDefaultBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayoutFunctionalSafetyContainerEngineStartDefault;

    /**
     * An included layout's binding rather than a view; the status views inside the include are
     * reached through it.
     */
    @NonNull
    public final LayoutStatusDefaultBinding layoutStatusEngineStartDefault;

    /**
     * Binding of the included toolbar layout; like the status include, it is one of the two
     * observed local fields the subclass counts.
     */
    @NonNull
    public final RpaLayoutToolbarDefaultBinding layoutToolbarEngineStartDefault;

    /**
     * The module's own LongPressButton view type, so press handling comes from that class rather
     * than a plain Button.
     */
    @NonNull
    public final LongPressButton materialButtonStartStopEngineStartDefault;

    @NonNull
    public final ProgressBar progressBarEngineRunningEngineStartDefault;

    /**
     * The root view of this layout; the subclass fills it from slot 0 of the mapped views.
     */
    @NonNull
    public final ConstraintLayout screenConstraintLayoutEngineStartDefault;

    /**
     * _localFieldCount is the number of observable local fields the base class tracks; the
     * subclass passes 2, one for each included binding.
     */
    protected RpaFragmentScreenEngineStartDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FrameLayout frameLayoutFunctionalSafetyContainerEngineStartDefault,
        LayoutStatusDefaultBinding layoutStatusEngineStartDefault,
        RpaLayoutToolbarDefaultBinding layoutToolbarEngineStartDefault,
        LongPressButton materialButtonStartStopEngineStartDefault,
        ProgressBar progressBarEngineRunningEngineStartDefault,
        ConstraintLayout screenConstraintLayoutEngineStartDefault
    ) {
        // The base class must be set up before the fields are assigned, because Java requires
        // super first and the views come only from the caller.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutFunctionalSafetyContainerEngineStartDefault = frameLayoutFunctionalSafetyContainerEngineStartDefault;
        this.layoutStatusEngineStartDefault = layoutStatusEngineStartDefault;
        this.layoutToolbarEngineStartDefault = layoutToolbarEngineStartDefault;
        this.materialButtonStartStopEngineStartDefault = materialButtonStartStopEngineStartDefault;
        this.progressBarEngineRunningEngineStartDefault = progressBarEngineRunningEngineStartDefault;
        this.screenConstraintLayoutEngineStartDefault = screenConstraintLayoutEngineStartDefault;
    }

    @NonNull
    public static RpaFragmentScreenEngineStartDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // With attachToRoot false, root only supplies layout parameters and the new tree is
        // returned unattached.
        return ViewDataBinding.<RpaFragmentScreenEngineStartDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_engine_start_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaFragmentScreenEngineStartDefaultBinding bind(@NonNull View view) {
        // The cast holds because the layout id passed in selects this binding's concrete class.
        return (RpaFragmentScreenEngineStartDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_fragment_screen_engine_start_default);
    }
}
