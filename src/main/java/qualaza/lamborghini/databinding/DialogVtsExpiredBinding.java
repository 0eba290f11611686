/*
 * Gives typed access to the views of the dialog_vts_expired layout, whose top element must be a
 * ConstraintLayout. inflate always inflates detached, optionally attaches to the given parent, and
 * then hands the root to bind. bind resolves six children by id in a fixed order and stores them
 * in final fields. If any one is absent it throws, and no holder is made.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Built only by bind through the private constructor; the fields never change after that.
 */
public final class DialogVtsExpiredBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboMaterialButton btnRenew;

    @NonNull
    public final AppCompatImageView icWarning;

    @NonNull
    public final LamboToolbar toolbar;

    @NonNull
    public final LamboTextView txtSubtitle1;

    @NonNull
    public final LamboTextView txtSubtitle2;

    @NonNull
    public final LamboTextView txtTitle;

    private DialogVtsExpiredBinding(@NonNull ConstraintLayout rootView,
            @NonNull LamboMaterialButton btnRenew, @NonNull AppCompatImageView icWarning,
            @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtSubtitle1,
            @NonNull LamboTextView txtSubtitle2, @NonNull LamboTextView txtTitle) {
        this.rootView = rootView;
        this.btnRenew = btnRenew;
        this.icWarning = icWarning;
        this.toolbar = toolbar;
        this.txtSubtitle1 = txtSubtitle1;
        this.txtSubtitle2 = txtSubtitle2;
        this.txtTitle = txtTitle;
    }

    /**
     * Returns the ConstraintLayout type directly, so no cast is needed at call sites.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static DialogVtsExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVtsExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent;
        // attaching, if asked for, happens on the next lines instead.
        View root = inflater.inflate(R.layout.dialog_vts_expired, parent, false);
        // Calling this with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVtsExpiredBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id still set to that view's id, so later views are
        // never checked. For example, if btnRenew and ic_warning exist but toolbar does not, the
        // message names toolbar.
        missingId: {
            id = R.id.btnRenew;
            // The result is cast to LamboMaterialButton on assignment, so a view with this id of
            // another class throws ClassCastException here.
            LamboMaterialButton btnRenew = ViewBindings.findChildViewById(rootView, id);
            if (btnRenew == null) {
                break missingId;
            }

            id = R.id.ic_warning;
            AppCompatImageView icWarning = ViewBindings.findChildViewById(rootView, id);
            if (icWarning == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_subtitle1;
            LamboTextView txtSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle1 == null) {
                break missingId;
            }

            id = R.id.txt_subtitle2;
            LamboTextView txtSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle2 == null) {
                break missingId;
            }

            id = R.id.txt_title;
            LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Runs only after all six views were found; the root must be a ConstraintLayout or the
            // cast fails.
            return new DialogVtsExpiredBinding((ConstraintLayout) rootView, btnRenew, icWarning,
                    toolbar, txtSubtitle1, txtSubtitle2, txtTitle);
        }
        // Builds a readable package:type/entry name from the id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
