/*
 * Connects the layout fragment_your_experience_privacy to typed fields. inflate creates the view
 * tree, and bind finds seven descendants by id before calling the private constructor. Lookups
 * stop at the first absent id, which becomes a NullPointerException carrying the resource name, so
 * a caller never receives a binding with a null field. The binding keeps no state beyond these
 * references, and getRoot returns the same root that bind received.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboProfileCheckWidget;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * @noinspection unused
 */
public final class FragmentYourExperiencePrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three LamboProfileCheckWidget fields share one type, so swapping their ids in the layout
     * would still bind without error; only the id decides which widget lands in which field.
     */
    @NonNull
    public final LamboProfileCheckWidget checkMarketing;

    @NonNull
    public final LamboProfileCheckWidget checkPhoto;

    @NonNull
    public final LamboProfileCheckWidget checkPrivacy;

    @NonNull
    public final ImageView imgBack;

    /**
     * Typed ConstraintLayout under R.id.toolbar, although other bindings in this package bind that
     * id to other classes; each binding is checked only against its own layout.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final LamboTextView txtPrivacy;

    @NonNull
    public final LamboTextView txtProfileTitle;

    /**
     * Private; bind is its only caller and passes every view after the null checks.
     */
    private FragmentYourExperiencePrivacyBinding(@NonNull ConstraintLayout rootView,
            @NonNull LamboProfileCheckWidget checkMarketing,
            @NonNull LamboProfileCheckWidget checkPhoto,
            @NonNull LamboProfileCheckWidget checkPrivacy, @NonNull ImageView imgBack,
            @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtPrivacy,
            @NonNull LamboTextView txtProfileTitle) {
        this.rootView = rootView;
        this.checkMarketing = checkMarketing;
        this.checkPhoto = checkPhoto;
        this.checkPrivacy = checkPrivacy;
        this.imgBack = imgBack;
        this.toolbar = toolbar;
        this.txtPrivacy = txtPrivacy;
        this.txtProfileTitle = txtProfileTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYourExperiencePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYourExperiencePrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the inflater only derives layout parameters from
        // parent. A true attachToParent leads to addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_your_experience_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws after addView has run, the root stays attached to parent.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout containing each id below, with matching view classes;
     * otherwise a ClassCastException or NullPointerException is thrown.
     */
    @NonNull
    public static FragmentYourExperiencePrivacyBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        // Each failed check breaks out of this block with id naming the absent view.
        missingId: {
            id = R.id.checkMarketing;
            LamboProfileCheckWidget checkMarketing = ViewBindings.findChildViewById(rootView, id);
            if (checkMarketing == null) {
                break missingId;
            }

            id = R.id.checkPhoto;
            LamboProfileCheckWidget checkPhoto = ViewBindings.findChildViewById(rootView, id);
            if (checkPhoto == null) {
                break missingId;
            }

            id = R.id.checkPrivacy;
            LamboProfileCheckWidget checkPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (checkPrivacy == null) {
                break missingId;
            }

            id = R.id.imgBack;
            // Declared as a platform ImageView, so any ImageView subclass under this id also
            // passes the cast.
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtPrivacy;
            LamboTextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (txtPrivacy == null) {
                break missingId;
            }

            id = R.id.txtProfileTitle;
            LamboTextView txtProfileTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtProfileTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null.
            return new FragmentYourExperiencePrivacyBinding((ConstraintLayout) rootView,
                    checkMarketing, checkPhoto, checkPrivacy, imgBack, toolbar, txtPrivacy,
                    txtProfileTitle);
        }
        // getResourceName gives the readable resource name for id, so the message shows the entry
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
