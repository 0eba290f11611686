/*
 * Wraps the dialog_vts_turn_off_api_call layout: a LinearLayout root plus a button, two images, a
 * progress bar and two text views. Callers inflate it through either overload or call bind on an
 * existing view. Either way, bind verifies all six children by id before the private constructor
 * stores them. A missing child ends in an exception that names its resource id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Only bind creates instances; every field is final and set once in the constructor.
 */
public final class DialogVtsTurnOffApiCallBinding implements ViewBinding {
    /**
     * The view inflated from the layout's top element, returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LamboButton btn;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LamboTextView tvSubtitle;

    @NonNull
    public final LamboTextView tvTitle;

    private DialogVtsTurnOffApiCallBinding(@NonNull LinearLayout rootView, @NonNull LamboButton btn,
            @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
            @NonNull ProgressBar progressBar, @NonNull LamboTextView tvSubtitle,
            @NonNull LamboTextView tvTitle) {
        this.rootView = rootView;
        this.btn = btn;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.progressBar = progressBar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * The return type is narrowed to LinearLayout, matching the cast done in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the root comes back detached and without parent
     * layout params.
     */
    @NonNull
    public static DialogVtsTurnOffApiCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVtsTurnOffApiCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root, which bind
        // expects; the parent only contributes layout params.
        View root = inflater.inflate(R.layout.dialog_vts_turn_off_api_call, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVtsTurnOffApiCallBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups go btn, ivClose, ivIcon, progressBar, tvSubtitle, tvTitle; the first null leaves
        // the block with id naming that view, so only one missing view is ever reported.
        missingId: {
            id = R.id.btn;
            LamboButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // The assignment casts to ProgressBar, so a view with this id of another class throws
            // ClassCastException instead of being reported as missing.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six views exist; the root cast to LinearLayout fails if the
            // layout's top element is of another class.
            return new DialogVtsTurnOffApiCallBinding((LinearLayout) rootView, btn, ivClose, ivIcon,
                    progressBar, tvSubtitle, tvTitle);
        }
        // Maps the id to its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
