/*
 * Turns the fragment_rts layout, whose root is a RelativeLayout, into a typed holder for that root
 * and twelve child views. inflate builds the tree and passes its root to bind, which finds each
 * child by id and calls the private constructor. Any absent child stops bind with an exception
 * naming that id, so an existing binding has every field set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Defines a class that represents the binding of a layout's views to fields.
 */
public final class FragmentRtsBinding implements ViewBinding {

    /**
     * Same object bind received, cast to RelativeLayout; getRoot returns it as is.
     */
    private final RelativeLayout rootView;

    public final LamboButton btnLongTerms;

    public final LamboButton btnReset;

    public final LamboButton btnShortTerms;

    public final LamboTextView emptyState;

    /**
     * Declared as plain View, so this lookup accepts any view class with the id.
     */
    public final View line;

    public final RecyclerView recyclerViewRTS;

    /**
     * The assignment in bind checks the declared class, ConstraintLayout here and RelativeLayout
     * for the next field, so the layout must use exactly those classes or their subclasses.
     */
    public final ConstraintLayout rlBtn;

    public final RelativeLayout rlline;

    public final ProgressBar rtsProgress;

    public final ImageView shadowLongTerms;

    public final ImageView shadowShortTerms;

    public final LamboToolbar toolbar;

    /**
     * Private, so an instance exists only after bind's null checks have all passed.
     */
    private FragmentRtsBinding(RelativeLayout rootView, LamboButton btnLongTerms,
            LamboButton btnReset, LamboButton btnShortTerms, LamboTextView emptyState, View line,
            RecyclerView recyclerViewRTS, ConstraintLayout rlBtn, RelativeLayout rlline,
            ProgressBar rtsProgress, ImageView shadowLongTerms, ImageView shadowShortTerms,
            LamboToolbar toolbar) {
        this.rootView = rootView;
        this.btnLongTerms = btnLongTerms;
        this.btnReset = btnReset;
        this.btnShortTerms = btnShortTerms;
        this.emptyState = emptyState;
        this.line = line;
        this.recyclerViewRTS = recyclerViewRTS;
        this.rlBtn = rlBtn;
        this.rlline = rlline;
        this.rtsProgress = rtsProgress;
        this.shadowLongTerms = shadowLongTerms;
        this.shadowShortTerms = shadowShortTerms;
        this.toolbar = toolbar;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's own layout_width and layout_height attributes are ignored
     * during inflation.
     */
    public static FragmentRtsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRtsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is always passed so the inflater returns the new root instead of parent while
        // still using parent for layout params; attachment happens below.
        View root = inflater.inflate(R.layout.fragment_rts, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks only among descendants of rootView; if rootView is not a ViewGroup every lookup
     * returns null and the first id, btnLongTerms, is reported.
     */
    public static FragmentRtsBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnLongTerms;
            // The generic result is cast on assignment, so a non-matching view class at this id
            // throws ClassCastException instead of the missing-view exception.
            LamboButton btnLongTerms = ViewBindings.findChildViewById(rootView, id);
            if (btnLongTerms == null) {
                break missingId;
            }

            id = R.id.btnReset;
            LamboButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btnShortTerms;
            LamboButton btnShortTerms = ViewBindings.findChildViewById(rootView, id);
            if (btnShortTerms == null) {
                break missingId;
            }

            id = R.id.emptyState;
            LamboTextView emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.recyclerViewRTS;
            RecyclerView recyclerViewRTS = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewRTS == null) {
                break missingId;
            }

            id = R.id.rlBtn;
            ConstraintLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlBtn == null) {
                break missingId;
            }

            id = R.id.rlline;
            RelativeLayout rlline = ViewBindings.findChildViewById(rootView, id);
            if (rlline == null) {
                break missingId;
            }

            id = R.id.rtsProgress;
            ProgressBar rtsProgress = ViewBindings.findChildViewById(rootView, id);
            if (rtsProgress == null) {
                break missingId;
            }

            id = R.id.shadowLongTerms;
            ImageView shadowLongTerms = ViewBindings.findChildViewById(rootView, id);
            if (shadowLongTerms == null) {
                break missingId;
            }

            id = R.id.shadowShortTerms;
            ImageView shadowShortTerms = ViewBindings.findChildViewById(rootView, id);
            if (shadowShortTerms == null) {
                break missingId;
            }

            // R.id.toolbar is shared with other layouts' bindings; it only needs to be unique
            // inside this tree.
            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Runs only after all twelve lookups succeed; the root cast fails with
            // ClassCastException if the root is not a RelativeLayout.
            return new FragmentRtsBinding((RelativeLayout) rootView, btnLongTerms, btnReset,
                    btnShortTerms, emptyState, line, recyclerViewRTS, rlBtn, rlline, rtsProgress,
                    shadowLongTerms, shadowShortTerms, toolbar);
        }
        // Converts the id left by the last assignment into its package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
