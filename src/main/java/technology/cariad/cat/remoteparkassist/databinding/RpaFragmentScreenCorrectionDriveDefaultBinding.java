/*
 * Abstract data-binding type for the rpa_fragment_screen_correction_drive_default layout. It
 * exposes two LongPressButton controls, two ConstraintLayouts and the bindings of three included
 * layouts: the toolbar, the shared status layout and the correction-drive request. The inflate
 * overloads build a new view tree from that layout resource, and the bind overloads wrap a view
 * tree that already exists. Each overload without a component argument uses
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one. A
 * concrete subclass supplies all seven references through the protected constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

@SuppressWarnings("unused")
public abstract class RpaFragmentScreenCorrectionDriveDefaultBinding extends ViewDataBinding {

    /**
     * The subclass fills this from slot 6 of its bindings array.
     */
    @NonNull
    public final LongPressButton buttonDriveCorrectionDriveDefault;

    /**
     * The subclass fills this from slot 5, just below the drive button's slot, even though it
     * comes first in the field order.
     */
    @NonNull
    public final LongPressButton buttonReverseCorrectionDriveDefault;

    /**
     * An inner container found by ID (slot 4), separate from the screen's root.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutContainerCorrectionDriveDefault;

    /**
     * Nested binding of the included request layout; its views are reached through this object.
     */
    @NonNull
    public final RpaLayoutCorrectionDriveRequestDefaultBinding layoutRequestCorrectionDriveDefault;

    /**
     * Reuses the LayoutStatusDefaultBinding type, so the status texts are reached as, for example,
     * layoutStatusCorrectionDriveDefault.textViewPrimaryTextStatusDefault.
     */
    @NonNull
    public final LayoutStatusDefaultBinding layoutStatusCorrectionDriveDefault;

    @NonNull
    public final RpaLayoutToolbarDefaultBinding layoutToolbarCorrectionDriveDefault;

    /**
     * The subclass fills this from slot 0, so this field is the layout's root view.
     */
    @NonNull
    public final ConstraintLayout screenConstraintLayoutStatusCorrectionDriveDefault;

    /**
     * Parameters follow field order, not slot order; the subclass must pass each cast slot into
     * the matching position, or a view lands in the wrong field.
     */
    protected RpaFragmentScreenCorrectionDriveDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        LongPressButton buttonDriveCorrectionDriveDefault,
        LongPressButton buttonReverseCorrectionDriveDefault,
        ConstraintLayout constraintLayoutContainerCorrectionDriveDefault,
        RpaLayoutCorrectionDriveRequestDefaultBinding layoutRequestCorrectionDriveDefault,
        LayoutStatusDefaultBinding layoutStatusCorrectionDriveDefault,
        RpaLayoutToolbarDefaultBinding layoutToolbarCorrectionDriveDefault,
        ConstraintLayout screenConstraintLayoutStatusCorrectionDriveDefault
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDriveCorrectionDriveDefault = buttonDriveCorrectionDriveDefault;
        this.buttonReverseCorrectionDriveDefault = buttonReverseCorrectionDriveDefault;
        this.constraintLayoutContainerCorrectionDriveDefault = constraintLayoutContainerCorrectionDriveDefault;
        this.layoutRequestCorrectionDriveDefault = layoutRequestCorrectionDriveDefault;
        this.layoutStatusCorrectionDriveDefault = layoutStatusCorrectionDriveDefault;
        this.layoutToolbarCorrectionDriveDefault = layoutToolbarCorrectionDriveDefault;
        this.screenConstraintLayoutStatusCorrectionDriveDefault = screenConstraintLayoutStatusCorrectionDriveDefault;
    }

    /**
     * root provides layout params, and attachToRoot controls whether the new tree is added to it.
     */
    @NonNull
    public static RpaFragmentScreenCorrectionDriveDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RpaFragmentScreenCorrectionDriveDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding.<RpaFragmentScreenCorrectionDriveDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_correction_drive_default, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent; the caller must attach the returned root.
     */
    @NonNull
    public static RpaFragmentScreenCorrectionDriveDefaultBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RpaFragmentScreenCorrectionDriveDefaultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RpaFragmentScreenCorrectionDriveDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_correction_drive_default, null, false, component);
    }

    /**
     * Wraps an existing view tree, which should be rooted at this layout.
     */
    @NonNull
    public static RpaFragmentScreenCorrectionDriveDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RpaFragmentScreenCorrectionDriveDefaultBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The untyped binding from ViewDataBinding.bind is cast to this screen's type.
        return (RpaFragmentScreenCorrectionDriveDefaultBinding) bind(component, view, R.layout.rpa_fragment_screen_correction_drive_default);
    }

}
