/*
 * Holds the views of the driving_experience_also_available_item layout, whose root is a
 * ConstraintLayout, in typed final fields. inflate always inflates detached, attaches only on
 * request, and delegates to bind. bind resolves seven children by id in a fixed order and takes
 * the eighth field straight from the root. It then builds the holder, or throws naming the first
 * child it could not find. Because clParentContainer and the private root are one object, getRoot
 * and that field return the same view.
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

/**
 * The constructor is private, so bind is the sole factory; the fields are final and set once.
 */
public final class DrivingExperienceAlsoAvailableItemBinding implements ViewBinding {
    /**
     * The inflated root; clParentContainer refers to this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardAlsoAvailableContainer;

    @NonNull
    public final ConstraintLayout clAlsoAvailableContainer;

    /**
     * Not looked up by id: bind assigns the root itself here.
     */
    @NonNull
    public final ConstraintLayout clParentContainer;

    @NonNull
    public final ConstraintLayout clVinContainer;

    @NonNull
    public final LamboImageView ivAlsoAvailableArrow;

    @NonNull
    public final LamboImageView ivAlsoAvailableCar;

    @NonNull
    public final LamboTextView tvModelCar;

    @NonNull
    public final LamboTextView tvVinCar;

    private DrivingExperienceAlsoAvailableItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardAlsoAvailableContainer,
            @NonNull ConstraintLayout clAlsoAvailableContainer,
            @NonNull ConstraintLayout clParentContainer, @NonNull ConstraintLayout clVinContainer,
            @NonNull LamboImageView ivAlsoAvailableArrow,
            @NonNull LamboImageView ivAlsoAvailableCar, @NonNull LamboTextView tvModelCar,
            @NonNull LamboTextView tvVinCar) {
        this.rootView = rootView;
        this.cardAlsoAvailableContainer = cardAlsoAvailableContainer;
        this.clAlsoAvailableContainer = clAlsoAvailableContainer;
        this.clParentContainer = clParentContainer;
        this.clVinContainer = clVinContainer;
        this.ivAlsoAvailableArrow = ivAlsoAvailableArrow;
        this.ivAlsoAvailableCar = ivAlsoAvailableCar;
        this.tvModelCar = tvModelCar;
        this.tvVinCar = tvVinCar;
    }

    /**
     * Returns the root as a ConstraintLayout, the same instance held in clParentContainer.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and gets no layout params from a parent.
     */
    @NonNull
    public static DrivingExperienceAlsoAvailableItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrivingExperienceAlsoAvailableItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than the parent, which
        // bind relies on; the parent still sets layout params.
        View root = inflater.inflate(R.layout.driving_experience_also_available_item, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrivingExperienceAlsoAvailableItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each lookup leaves the block at the first null with id set to that view, so later ones
        // go unchecked. For example, if cardAlsoAvailableContainer exists but
        // clAlsoAvailableContainer does not, the message names clAlsoAvailableContainer.
        missingId: {
            id = R.id.cardAlsoAvailableContainer;
            // Casts to MaterialCardView on assignment, so a same-id view of another class throws
            // ClassCastException rather than counting as missing.
            MaterialCardView cardAlsoAvailableContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardAlsoAvailableContainer == null) {
                break missingId;
            }

            id = R.id.clAlsoAvailableContainer;
            ConstraintLayout clAlsoAvailableContainer = ViewBindings.findChildViewById(rootView, id);
            if (clAlsoAvailableContainer == null) {
                break missingId;
            }

            // The root is the parent container itself, so it is taken by cast with no id check.
            // This cast runs after the first two lookups, so a root that is not a ConstraintLayout
            // fails here with ClassCastException before the remaining ids are checked.
            ConstraintLayout clParentContainer = (ConstraintLayout) rootView;

            id = R.id.clVinContainer;
            ConstraintLayout clVinContainer = ViewBindings.findChildViewById(rootView, id);
            if (clVinContainer == null) {
                break missingId;
            }

            id = R.id.ivAlsoAvailableArrow;
            LamboImageView ivAlsoAvailableArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivAlsoAvailableArrow == null) {
                break missingId;
            }

            id = R.id.ivAlsoAvailableCar;
            LamboImageView ivAlsoAvailableCar = ViewBindings.findChildViewById(rootView, id);
            if (ivAlsoAvailableCar == null) {
                break missingId;
            }

            id = R.id.tvModelCar;
            LamboTextView tvModelCar = ViewBindings.findChildViewById(rootView, id);
            if (tvModelCar == null) {
                break missingId;
            }

            id = R.id.tvVinCar;
            LamboTextView tvVinCar = ViewBindings.findChildViewById(rootView, id);
            if (tvVinCar == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; rootView and clParentContainer are
            // passed as the same object.
            return new DrivingExperienceAlsoAvailableItemBinding((ConstraintLayout) rootView,
                    cardAlsoAvailableContainer, clAlsoAvailableContainer, clParentContainer,
                    clVinContainer, ivAlsoAvailableArrow, ivAlsoAvailableCar, tvModelCar,
                    tvVinCar);
        }
        // Turns the id into its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
