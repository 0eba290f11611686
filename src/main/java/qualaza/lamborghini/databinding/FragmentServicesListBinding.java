/*
 * Binds the fragment_services_list layout, whose root is a LinearLayout, to three typed child
 * views. Both inflate methods hand the inflated root to bind. bind finds rvServices, toolbar and
 * txtServiceListDesc by id, in that order. It constructs the binding only if all three exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentServicesListBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the root to LinearLayout, so a layout with a
     * different root type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvServices;

    @NonNull
    public final LamboToolbar toolbar;

    @NonNull
    public final LamboTextView txtServiceListDesc;

    private FragmentServicesListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvServices,
            @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtServiceListDesc) {
        this.rootView = rootView;
        this.rvServices = rvServices;
        this.toolbar = toolbar;
        this.txtServiceListDesc = txtServiceListDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, a non-null parent still supplies layout params for the root.
        // The attach is then done by hand just after.
        View root = inflater.inflate(R.layout.fragment_services_list, parent, false);
        // Setting attachToParent to true with a null parent reaches addView on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServicesListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.rvServices;
            // If the RecyclerView is missing, id is R.id.rvServices at the break, so the message
            // names that id and the later lookups never run.
            RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtServiceListDesc;
            LamboTextView txtServiceListDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceListDesc == null) {
                break missingId;
            }

            // Built only when all three lookups have succeeded, so every field is non-null.
            return new FragmentServicesListBinding((LinearLayout) rootView, rvServices, toolbar,
                    txtServiceListDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
