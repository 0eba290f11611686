/*
 * Holds the two buttons of the correction-drive request layout, one for correction and one for
 * finishing. inflate builds the layout, and bind wraps a view already inflated from it. Both use
 * the default binding component. The subclass sets the two fields once, from views it finds in a
 * single walk of the tree.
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

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_layout_correction_drive_request_default: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaLayoutCorrectionDriveRequestDefaultBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonCorrectionCorrectionDriveRequest;

    @NonNull
    public final Button buttonFinishCorrectionDriveRequest;

    /**
     * Stores the buttons that the subclass found. The local field count goes to the base class,
     * and the subclass passes 0.
     */
    protected RpaLayoutCorrectionDriveRequestDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button buttonCorrectionCorrectionDriveRequest,
        Button buttonFinishCorrectionDriveRequest
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCorrectionCorrectionDriveRequest = buttonCorrectionCorrectionDriveRequest;
        this.buttonFinishCorrectionDriveRequest = buttonFinishCorrectionDriveRequest;
    }

    @NonNull
    public static RpaLayoutCorrectionDriveRequestDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // attachToRoot true adds the new tree to root. With false the caller adds it, and root
        // only supplies layout parameters.
        return ViewDataBinding.<RpaLayoutCorrectionDriveRequestDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_layout_correction_drive_request_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaLayoutCorrectionDriveRequestDefaultBinding bind(@NonNull View view) {
        // The view has to be the root of a tree inflated from this layout. The cast narrows the
        // general binding type that the base returns.
        return (RpaLayoutCorrectionDriveRequestDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_layout_correction_drive_request_default);
    }
}
