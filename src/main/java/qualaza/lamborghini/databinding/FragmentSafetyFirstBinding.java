/*
 * Turns the fragment_safety_first layout into a typed holder for its ConstraintLayout root and
 * seven child views. inflate builds the tree and hands the root to bind. bind finds each child by
 * id and calls the private constructor only when every lookup succeeds. Otherwise it throws with
 * the id of the first absent view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Defines a class that represents the binding of a layout's views to fields.
 */
public final class FragmentSafetyFirstBinding implements ViewBinding {

    /**
     * The object given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final LamboTextView bodyDescription;

    public final LamboMaterialButton btnLoadNextView;

    /**
     * Typed as AppCompatImageView, so the layout's view with this id must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    public final AppCompatImageView icon;

    public final LamboTextView safetyFirst;

    public final LamboTextView subBodyDescription;

    public final LamboToolbar toolbar;

    public final LamboTextView warning;

    /**
     * Private, reached only from bind after each child passed its null check.
     */
    private FragmentSafetyFirstBinding(ConstraintLayout rootView,
            LamboTextView bodyDescription, LamboMaterialButton btnLoadNextView,
            AppCompatImageView icon, LamboTextView safetyFirst, LamboTextView subBodyDescription,
            LamboToolbar toolbar, LamboTextView warning) {
        this.rootView = rootView;
        this.bodyDescription = bodyDescription;
        this.btnLoadNextView = btnLoadNextView;
        this.icon = icon;
        this.safetyFirst = safetyFirst;
        this.subBodyDescription = subBodyDescription;
        this.toolbar = toolbar;
        this.warning = warning;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_width and layout_height attributes are ignored during
     * inflation.
     */
    public static FragmentSafetyFirstBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSafetyFirstBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the inflated root; parent, if
        // given, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_safety_first, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only rootView's descendants; ids are tried in the order written, so with both icon
     * and warning absent the message names icon.
     */
    public static FragmentSafetyFirstBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bodyDescription;
            LamboTextView bodyDescription = ViewBindings.findChildViewById(rootView, id);
            if (bodyDescription == null) {
                break missingId;
            }

            id = R.id.btnLoadNextView;
            LamboMaterialButton btnLoadNextView = ViewBindings.findChildViewById(rootView, id);
            if (btnLoadNextView == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.safetyFirst;
            LamboTextView safetyFirst = ViewBindings.findChildViewById(rootView, id);
            if (safetyFirst == null) {
                break missingId;
            }

            id = R.id.subBodyDescription;
            LamboTextView subBodyDescription = ViewBindings.findChildViewById(rootView, id);
            if (subBodyDescription == null) {
                break missingId;
            }

            // R.id.toolbar is also used by other bindings, so it only needs to be unique within
            // this layout's tree.
            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.warning;
            LamboTextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout
            // still fails here with ClassCastException.
            return new FragmentSafetyFirstBinding((ConstraintLayout) rootView, bodyDescription,
                    btnLoadNextView, icon, safetyFirst, subBodyDescription, toolbar, warning);
        }
        // The id left by the last assignment before the break is turned into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
