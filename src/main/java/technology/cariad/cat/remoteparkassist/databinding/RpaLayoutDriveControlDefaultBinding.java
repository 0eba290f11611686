/*
 * Holds the three buttons of the drive-control layout: drive and reverse, both of the app's
 * LongPressButton type, and a plain scenario-selection button. inflate creates the tree from the
 * layout, and bind wraps a tree that was already created. Both go through the default binding
 * component. The subclass assigns each field once, from a single walk of the view tree.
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
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_layout_drive_control_default: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaLayoutDriveControlDefaultBinding extends ViewDataBinding {

    /**
     * Typed as LongPressButton, so that type's own members are reachable without a cast.
     */
    @NonNull
    public final LongPressButton buttonDriveDriveControlDefault;

    @NonNull
    public final LongPressButton buttonReverseDriveControlDefault;

    @NonNull
    public final Button buttonScenarioSelectionDriveControlDefault;

    /**
     * Stores the views the subclass found. The local field count passed to the base is 0 in the
     * subclass.
     */
    protected RpaLayoutDriveControlDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        LongPressButton buttonDriveDriveControlDefault,
        LongPressButton buttonReverseDriveControlDefault,
        Button buttonScenarioSelectionDriveControlDefault
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDriveDriveControlDefault = buttonDriveDriveControlDefault;
        this.buttonReverseDriveControlDefault = buttonReverseDriveControlDefault;
        this.buttonScenarioSelectionDriveControlDefault = buttonScenarioSelectionDriveControlDefault;
    }

    @NonNull
    public static RpaLayoutDriveControlDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // When attachToRoot is true the tree is added to root. When it is false the caller must
        // add it, and root only lends layout parameters.
        return ViewDataBinding.<RpaLayoutDriveControlDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_layout_drive_control_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaLayoutDriveControlDefaultBinding bind(@NonNull View view) {
        // The view must be the root of this layout. The cast narrows the general binding type that
        // the base call returns.
        return (RpaLayoutDriveControlDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_layout_drive_control_default);
    }
}
