/*
 * Abstract data-binding type for the layout_status_default layout, giving typed access to its
 * disclaimer container and its three text views through public final fields. The static inflate
 * overloads build a new view tree from R.layout.layout_status_default through
 * ViewDataBinding.inflateInternal. The bind overloads instead attach a binding to a view tree that
 * already exists. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that takes one. A
 * concrete subclass locates the views and hands them to the protected constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;

@SuppressWarnings("unused")
public abstract class LayoutStatusDefaultBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayoutDisclaimerContainerStatusDefault;

    @NonNull
    public final TextView textViewDisclaimerStatusDefault;

    @NonNull
    public final TextView textViewPrimaryTextStatusDefault;

    @NonNull
    public final TextView textViewSecondaryTextStatusDefault;

    /**
     * The views arrive already located by the subclass; the first three arguments are passed
     * unchanged to ViewDataBinding.
     */
    protected LayoutStatusDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FrameLayout frameLayoutDisclaimerContainerStatusDefault,
        TextView textViewDisclaimerStatusDefault,
        TextView textViewPrimaryTextStatusDefault,
        TextView textViewSecondaryTextStatusDefault
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutDisclaimerContainerStatusDefault = frameLayoutDisclaimerContainerStatusDefault;
        this.textViewDisclaimerStatusDefault = textViewDisclaimerStatusDefault;
        this.textViewPrimaryTextStatusDefault = textViewPrimaryTextStatusDefault;
        this.textViewSecondaryTextStatusDefault = textViewSecondaryTextStatusDefault;
    }

    /**
     * As with LayoutInflater.inflate, root supplies the layout params for the new tree, and
     * attachToRoot decides whether the tree is also added to root.
     */
    @NonNull
    public static LayoutStatusDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStatusDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding.<LayoutStatusDefaultBinding>inflateInternal(
            inflater, R.layout.layout_status_default, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attaching, so the root gets no container layout params
     * until the caller adds it somewhere.
     */
    @NonNull
    public static LayoutStatusDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStatusDefaultBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object component) {
        return ViewDataBinding.<LayoutStatusDefaultBinding>inflateInternal(
            inflater, R.layout.layout_status_default, null, false, component);
    }

    /**
     * Does not inflate; view is expected to be the root view of an inflated layout_status_default.
     */
    @NonNull
    public static LayoutStatusDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStatusDefaultBinding bind(@NonNull View view,
         @Nullable Object component) {
        // ViewDataBinding.bind returns an untyped binding, so the result is cast to this layout's
        // type.
        return (LayoutStatusDefaultBinding) bind(component, view, R.layout.layout_status_default);
    }

}
