/*
 * Binds one accessory item from the item_accessory layout: bind finds four required views beneath
 * the ConstraintLayout root in a fixed order and stores them in public final fields. Both inflate
 * overloads delegate to bind, so a binding exists only once every view is found; the first missing
 * one aborts with a NullPointerException naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemAccessoryBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as ConstraintLayout; distinct from clAccessoryContainer, which is
     * looked up among the root's descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardAccessoryContainer;

    @NonNull
    public final ConstraintLayout clAccessoryContainer;

    @NonNull
    public final LamboImageView ivCheckBoxAccessory;

    @NonNull
    public final LamboTextView tvAccessoryValue;

    private ItemAccessoryBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialCardView cardAccessoryContainer,
        @NonNull ConstraintLayout clAccessoryContainer,
        @NonNull LamboImageView ivCheckBoxAccessory, @NonNull LamboTextView tvAccessoryValue) {
        this.rootView = rootView;
        this.cardAccessoryContainer = cardAccessoryContainer;
        this.clAccessoryContainer = clAccessoryContainer;
        this.ivCheckBoxAccessory = ivCheckBoxAccessory;
        this.tvAccessoryValue = tvAccessoryValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the top view's layout_ attributes are not turned into layout
        // parameters, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccessoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_accessory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccessoryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block replaces nested ifs: each failed lookup breaks out with id still set
        // to that view's ID, and the code after the block reports it.
        missingId: {
            id = R.id.cardAccessoryContainer;
            MaterialCardView cardAccessoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardAccessoryContainer == null) {
                break missingId;
            }

            id = R.id.clAccessoryContainer;
            ConstraintLayout clAccessoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (clAccessoryContainer == null) {
                break missingId;
            }

            id = R.id.ivCheckBoxAccessory;
            LamboImageView ivCheckBoxAccessory = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBoxAccessory == null) {
                break missingId;
            }

            id = R.id.tvAccessoryValue;
            LamboTextView tvAccessoryValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAccessoryValue == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null.
            return new ItemAccessoryBinding((ConstraintLayout) rootView, cardAccessoryContainer,
                clAccessoryContainer, ivCheckBoxAccessory, tvAccessoryValue);
        }
        // Example: if tvAccessoryValue is absent, the three earlier lookups succeed, id ends as
        // R.id.tvAccessoryValue, and the exception names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
