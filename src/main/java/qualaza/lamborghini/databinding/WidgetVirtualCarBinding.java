/*
 * Binds the widget_virtual_car layout: a ConstraintLayout root holding an inner container, three
 * custom images, a RecyclerView and a custom text view. inflate builds the tree and hands it to
 * bind. bind finds each child by id in a fixed order and throws a NullPointerException naming the
 * first absent one. A returned instance therefore has all seven child fields set, and it exposes
 * the root twice, as getRoot and as layoutMain.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetVirtualCarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clVirtualCarContainer;

    @NonNull
    public final LamboImageView imgBg;

    @NonNull
    public final LamboImageView imgPlus;

    @NonNull
    public final LamboImageView imgShape;

    /**
     * The same object as rootView, because bind casts the root and passes it for both.
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final RecyclerView rvVirtualCars;

    @NonNull
    public final LamboTextView txtDreams;

    private WidgetVirtualCarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVirtualCarContainer,
                                    @NonNull LamboImageView imgBg, @NonNull LamboImageView imgPlus,
                                    @NonNull LamboImageView imgShape, @NonNull ConstraintLayout layoutMain,
                                    @NonNull RecyclerView rvVirtualCars, @NonNull LamboTextView txtDreams) {
        this.rootView = rootView;
        this.clVirtualCarContainer = clVirtualCarContainer;
        this.imgBg = imgBg;
        this.imgPlus = imgPlus;
        this.imgShape = imgShape;
        this.layoutMain = layoutMain;
        this.rvVirtualCars = rvVirtualCars;
        this.txtDreams = txtDreams;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVirtualCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVirtualCarBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; the addView below does that and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_virtual_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVirtualCarBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here first, so a break names the missing view. If imgBg,
        // imgPlus and imgShape exist but rvVirtualCars does not, R.id.rvVirtualCars is reported.
        int id;
        missingId:
        {
            id = R.id.cl_virtual_car_container;
            ConstraintLayout clVirtualCarContainer = ViewBindings.findChildViewById(rootView, id);
            if (clVirtualCarContainer == null) {
                break missingId;
            }

            id = R.id.imgBg;
            LamboImageView imgBg = ViewBindings.findChildViewById(rootView, id);
            if (imgBg == null) {
                break missingId;
            }

            id = R.id.imgPlus;
            LamboImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
            if (imgPlus == null) {
                break missingId;
            }

            id = R.id.imgShape;
            LamboImageView imgShape = ViewBindings.findChildViewById(rootView, id);
            if (imgShape == null) {
                break missingId;
            }

            // The root is cast rather than searched for, since findChildViewById matches only
            // descendants. This cast runs before the last two lookups, so a non-ConstraintLayout
            // root throws ClassCastException before they are checked.
            ConstraintLayout layoutMain = (ConstraintLayout) rootView;

            id = R.id.rvVirtualCars;
            RecyclerView rvVirtualCars = ViewBindings.findChildViewById(rootView, id);
            if (rvVirtualCars == null) {
                break missingId;
            }

            id = R.id.txtDreams;
            LamboTextView txtDreams = ViewBindings.findChildViewById(rootView, id);
            if (txtDreams == null) {
                break missingId;
            }

            // The root is cast again for the constructor; it is the same object already held in
            // layoutMain.
            return new WidgetVirtualCarBinding((ConstraintLayout) rootView, clVirtualCarContainer,
                    imgBg, imgPlus, imgShape, layoutMain, rvVirtualCars, txtDreams);
        }
        // This line is reached only by a break. getResourceName gives the readable name of the id
        // that was not found.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
