/*
 * Abstract data-binding type for the rpa_fragment_screen_aborted_default layout, exposing its
 * close Button and the nested binding of an included toolbar layout. The inflate overloads create
 * a new view tree from that layout resource, and the bind overloads wrap a view tree that already
 * exists. Each overload without a component argument uses DataBindingUtil.getDefaultComponent()
 * and forwards to the deprecated overload that takes one. A concrete subclass passes the button
 * and the toolbar binding to the protected constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;

@SuppressWarnings("unused")
public abstract class RpaFragmentScreenAbortedDefaultBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonCloseAbortedDefault;

    /**
     * A binding object rather than a View, because the toolbar is an included layout; its own
     * views are reached through this field.
     */
    @NonNull
    public final RpaLayoutToolbarDefaultBinding layoutToolbarAbortedDefault;

    /**
     * Both references are final, so the subclass must supply them here, already resolved from the
     * view tree.
     */
    protected RpaFragmentScreenAbortedDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button buttonCloseAbortedDefault,
        RpaLayoutToolbarDefaultBinding layoutToolbarAbortedDefault
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCloseAbortedDefault = buttonCloseAbortedDefault;
        this.layoutToolbarAbortedDefault = layoutToolbarAbortedDefault;
    }

    /**
     * root provides layout params for the inflated tree, and attachToRoot controls whether the
     * tree is added to root.
     */
    @NonNull
    public static RpaFragmentScreenAbortedDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RpaFragmentScreenAbortedDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding.<RpaFragmentScreenAbortedDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_aborted_default, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching; the caller must add the returned root view to a
     * container.
     */
    @NonNull
    public static RpaFragmentScreenAbortedDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RpaFragmentScreenAbortedDefaultBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object component) {
        return ViewDataBinding.<RpaFragmentScreenAbortedDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_aborted_default, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one, so view should be the root of this layout.
     */
    @NonNull
    public static RpaFragmentScreenAbortedDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RpaFragmentScreenAbortedDefaultBinding bind(@NonNull View view,
         @Nullable Object component) {
        // The untyped binding from ViewDataBinding.bind is cast to this screen's type.
        return (RpaFragmentScreenAbortedDefaultBinding) bind(component, view, R.layout.rpa_fragment_screen_aborted_default);
    }

}
