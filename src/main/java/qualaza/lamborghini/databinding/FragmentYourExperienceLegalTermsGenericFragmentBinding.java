/*
 * Connects the layout fragment_your_experience_legal_terms_generic_fragment to typed fields.
 * inflate loads the layout and hands its root to bind. bind locates seven child views by id in a
 * fixed order and builds the binding only when all of them are present. The first absent id stops
 * the search and is reported in a NullPointerException, while a view present with the wrong class
 * fails earlier with a ClassCastException. The binding keeps no state beyond these references into
 * one view tree.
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
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Only bind constructs instances, so every public field is non-null once a binding exists.
 */
public final class FragmentYourExperienceLegalTermsGenericFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final LamboImageView ivToolbarIcon;

    /**
     * A platform ProgressBar; the binding only exposes it and sets neither its visibility nor its
     * progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LamboTextView tvTermsContent;

    @NonNull
    public final LamboTextView tvToolbarTitle;

    /**
     * Held as plain View, so its lookup checks presence only and accepts any view class.
     */
    @NonNull
    public final View vToolbarBottomDivider;

    /**
     * Stores references without validation; bind has already rejected every null before calling
     * it.
     */
    private FragmentYourExperienceLegalTermsGenericFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clToolbar,
            @NonNull LamboImageView ivToolbarIcon, @NonNull ProgressBar progressBar,
            @NonNull LamboTextView tvTermsContent, @NonNull LamboTextView tvToolbarTitle,
            @NonNull View vToolbarBottomDivider) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.clToolbar = clToolbar;
        this.ivToolbarIcon = ivToolbarIcon;
        this.progressBar = progressBar;
        this.tvTermsContent = tvTermsContent;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vToolbarBottomDivider = vToolbarBottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent: no layout parameters come from a container, and
     * nothing is attached.
     */
    @NonNull
    public static FragmentYourExperienceLegalTermsGenericFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYourExperienceLegalTermsGenericFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can produce fitting layout parameters. Attachment
        // is left to addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_your_experience_legal_terms_generic_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout and each
     * id below exists beneath it.
     */
    @NonNull
    public static FragmentYourExperienceLegalTermsGenericFragmentBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.clMain;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.ivToolbarIcon;
            LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarIcon == null) {
                break missingId;
            }

            // This is the only lookup whose resource entry, progress_bar, differs in spelling from
            // its field; the error message reports the resource entry.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvTermsContent;
            LamboTextView tvTermsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsContent == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.vToolbarBottomDivider;
            View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vToolbarBottomDivider == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root cast can still throw if the
            // layout's top element is not a ConstraintLayout.
            return new FragmentYourExperienceLegalTermsGenericFragmentBinding((ConstraintLayout) rootView,
                    clMain, clToolbar, ivToolbarIcon, progressBar, tvTermsContent, tvToolbarTitle,
                    vToolbarBottomDivider);
        }
        // Example: if tvTermsContent is absent, id holds R.id.tvTermsContent here, and the message
        // ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
