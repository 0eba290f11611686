/*
 * Binds one driving-experience card from the item_all_vehicles_driving_experience layout,
 * resolving a MaterialCardView, two LamboImageViews and a title LamboTextView under the
 * ConstraintLayout root. Instances come only from bind, reached directly or through either inflate
 * overload, which keeps the public fields non-null for callers.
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

public final class ItemAllVehiclesDrivingExperienceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardLayout;

    @NonNull
    public final LamboImageView image1;

    @NonNull
    public final LamboImageView image2;

    @NonNull
    public final LamboTextView title;

    private ItemAllVehiclesDrivingExperienceBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialCardView cardLayout, @NonNull LamboImageView image1,
        @NonNull LamboImageView image2, @NonNull LamboTextView title) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAllVehiclesDrivingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAllVehiclesDrivingExperienceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed even when not attaching so the top view's layout parameters match the
        // container type.
        View root = inflater.inflate(R.layout.item_all_vehicles_driving_experience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAllVehiclesDrivingExperienceBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order cardLayout, image1, image2, title, and stop at the first null,
        // so only the first missing ID is ever reported.
        missingId: {
            id = R.id.cardLayout;
            MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.image1;
            // image1 and image2 share a type and are told apart only by their IDs; the search
            // walks the root's children in index order and returns the first match.
            LamboImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            LamboImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.title;
            LamboTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes last, after every child lookup has passed; a root that is not a
            // ConstraintLayout still throws ClassCastException here.
            return new ItemAllVehiclesDrivingExperienceBinding((ConstraintLayout) rootView,
                cardLayout, image1, image2, title);
        }
        // Resolves the numeric ID to its package:id/name form so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
