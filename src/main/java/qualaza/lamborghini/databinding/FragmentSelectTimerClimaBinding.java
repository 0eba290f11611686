/*
 * Binds the fragment_select_timer_clima layout to typed fields so callers reach its views without
 * repeated lookups. Both inflate methods end in bind, and bind can also be called directly on a
 * view tree that is already inflated. bind looks up thirteen children by id and takes the root
 * itself as mainLay. Only when every lookup succeeds does it call the private constructor, which
 * stores the references in final fields and keeps no other state. If a child is missing, binding
 * stops with a NullPointerException that names the first absent id in lookup order.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentSelectTimerClimaBinding implements ViewBinding {
    /**
     * Holds the root of the inflated layout. It is private and exposed only through getRoot. bind
     * casts it to ConstraintLayout, so a layout with another root type fails with
     * ClassCastException before this field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LamboMaterialButton btnConfirm;

    @NonNull
    public final LamboTextView chooseDay;

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final ConstraintLayout containerDepartureTime;

    @NonNull
    public final LamboTextView description;

    @NonNull
    public final LamboTextView hour;

    @NonNull
    public final LamboImageView iconDepartureTime;

    @NonNull
    public final View ivDivConnectorDepartureTime;

    @NonNull
    public final LamboImageView ivToolbarIcon;

    /**
     * This field is not looked up by id. bind sets it to the root view itself, so it is the same
     * object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout mainLay;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LamboTextView titleDepartureTime;

    @NonNull
    public final LamboTextView tvToolbarTitle;

    private FragmentSelectTimerClimaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomLayout,
            @NonNull LamboMaterialButton btnConfirm, @NonNull LamboTextView chooseDay,
            @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout containerDepartureTime,
            @NonNull LamboTextView description, @NonNull LamboTextView hour,
            @NonNull LamboImageView iconDepartureTime, @NonNull View ivDivConnectorDepartureTime,
            @NonNull LamboImageView ivToolbarIcon, @NonNull ConstraintLayout mainLay,
            @NonNull ProgressBar progressBar, @NonNull LamboTextView titleDepartureTime,
            @NonNull LamboTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnConfirm = btnConfirm;
        this.chooseDay = chooseDay;
        this.clToolbar = clToolbar;
        this.containerDepartureTime = containerDepartureTime;
        this.description = description;
        this.hour = hour;
        this.iconDepartureTime = iconDepartureTime;
        this.ivDivConnectorDepartureTime = ivDivConnectorDepartureTime;
        this.ivToolbarIcon = ivToolbarIcon;
        this.mainLay = mainLay;
        this.progressBar = progressBar;
        this.titleDepartureTime = titleDepartureTime;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root therefore gets no layout params from a container and is
     * returned detached.
     */
    @NonNull
    public static FragmentSelectTimerClimaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectTimerClimaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false. A non-null parent can then supply layout
        // params for the root without the inflater adding it. Attaching is done separately just
        // below.
        View root = inflater.inflate(R.layout.fragment_select_timer_clima, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the attach. If a lookup fails, the exception is thrown with the root
        // already added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentSelectTimerClimaBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Any failed lookup breaks out of this labeled block straight to the error code after it.
        // A successful pass never reaches that code, because the block's last statement returns.
        missingId: {
            id = R.id.bottomLayout;
            // findChildViewById returns null when no view with this id is found, and each null
            // check below tests for exactly that. Its generic result is cast to the declared type,
            // so a view of another class under this id throws ClassCastException instead.
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Example: bottomLayout is found but btn_confirm is absent. id is then
            // R.id.btn_confirm when the break runs, so the message names btn_confirm and the
            // remaining lookups never run.
            id = R.id.btn_confirm;
            LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.chooseDay;
            LamboTextView chooseDay = ViewBindings.findChildViewById(rootView, id);
            if (chooseDay == null) {
                break missingId;
            }

            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.containerDepartureTime;
            ConstraintLayout containerDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (containerDepartureTime == null) {
                break missingId;
            }

            id = R.id.description;
            LamboTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.hour;
            LamboTextView hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.iconDepartureTime;
            LamboImageView iconDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (iconDepartureTime == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorDepartureTime;
            View ivDivConnectorDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorDepartureTime == null) {
                break missingId;
            }

            id = R.id.ivToolbarIcon;
            LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarIcon == null) {
                break missingId;
            }

            // No lookup happens here, so id still holds R.id.ivToolbarIcon. The next step
            // reassigns id before any further break can happen.
            ConstraintLayout mainLay = (ConstraintLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.titleDepartureTime;
            LamboTextView titleDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (titleDepartureTime == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The root is cast again for the private rootView field. This is the same object as
            // mainLay.
            return new FragmentSelectTimerClimaBinding((ConstraintLayout) rootView, bottomLayout, btnConfirm,
                    chooseDay, clToolbar, containerDepartureTime, description, hour, iconDepartureTime,
                    ivDivConnectorDepartureTime, ivToolbarIcon, mainLay, progressBar, titleDepartureTime,
                    tvToolbarTitle);
        }
        // getResourceName gives the id's full name in package:type/entry form. For example, if
        // progressBar was the first view not found, the name ends in id/progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
