/*
 * Binds the dealer list layout to typed fields. inflate loads the layout resource and passes its
 * root to bind. bind looks up six required child views by id and either builds an instance holding
 * them or throws, naming the first id it could not find. Callers use getRoot as the content view,
 * and reach the toolbar, the list, the loader and the no-dealer views through the public fields.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentDealerListBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so a layout whose root is another type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboTextView btnNoDealerFound;

    @NonNull
    public final ConstraintLayout layoutNoDealerFound;

    @NonNull
    public final ProgressBar loaderPage;

    @NonNull
    public final RecyclerView recyclerItems;

    @NonNull
    public final LamboToolbar toolbar;

    @NonNull
    public final LamboTextView txtNoDealerFound;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which is why
     * none of the fields can be null.
     */
    private FragmentDealerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LamboTextView btnNoDealerFound,
            @NonNull ConstraintLayout layoutNoDealerFound, @NonNull ProgressBar loaderPage,
            @NonNull RecyclerView recyclerItems, @NonNull LamboToolbar toolbar,
            @NonNull LamboTextView txtNoDealerFound) {
        this.rootView = rootView;
        this.btnNoDealerFound = btnNoDealerFound;
        this.layoutNoDealerFound = layoutNoDealerFound;
        this.loaderPage = loaderPage;
        this.recyclerItems = recyclerItems;
        this.toolbar = toolbar;
        this.txtNoDealerFound = txtNoDealerFound;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDealerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDealerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates with attachToRoot false even when a parent is given. The parent still
            // supplies the root's layout params, but the call returns the layout's own root rather
            // than the parent, and that root is what bind needs. Attaching is then done by hand
            // below.
            View root = inflater.inflate(R.layout.fragment_dealer_list, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDealerListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the throw below,
        // with id still holding the id that was not found.
        missingId: {
            id = R.id.btnNoDealerFound;
            LamboTextView btnNoDealerFound = ViewBindings.findChildViewById(rootView, id);
            if (btnNoDealerFound == null) {
                break missingId;
            }

            id = R.id.layoutNoDealerFound;
            ConstraintLayout layoutNoDealerFound = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoDealerFound == null) {
                break missingId;
            }

            id = R.id.loaderPage;
            ProgressBar loaderPage = ViewBindings.findChildViewById(rootView, id);
            if (loaderPage == null) {
                break missingId;
            }

            id = R.id.recyclerItems;
            RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
            if (recyclerItems == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtNoDealerFound;
            LamboTextView txtNoDealerFound = ViewBindings.findChildViewById(rootView, id);
            if (txtNoDealerFound == null) {
                break missingId;
            }

            return new FragmentDealerListBinding((ConstraintLayout) rootView, btnNoDealerFound,
                    layoutNoDealerFound, loaderPage, recyclerItems, toolbar, txtNoDealerFound);
        }
        // Reached only through a break. For example, if loaderPage is absent, the break leaves id
        // at R.id.loaderPage, and the message ends with that id's full resource name in
        // package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
