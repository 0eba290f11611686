/*
 * Wraps one inflated item_widget layout so callers reach its drag icon, hexagon icon, name text
 * and separator through typed final fields instead of repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing root to bind. Both paths end
 * in bind, which resolves the children by id and only then calls the private constructor, so an
 * instance exists only when all four children were found. The fields never change after
 * construction.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemWidgetBinding implements ViewBinding {

    /**
     * The root view, inflated from {@code R.layout.item_widget}
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID {@code ic_drag}
     */
    @NonNull
    public final ImageView icDrag;

    /**
     * The view with ID {@code ic_hexagon}
     */
    @NonNull
    public final ImageView icHexagon;

    /**
     * The root layout itself
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * The view with ID {@code tv_widget_name}
     */
    @NonNull
    public final LamboTextView tvWidgetName;

    /**
     * The view with ID {@code viewSeparator}
     */
    @NonNull
    public final View viewSeparator;

    private ItemWidgetBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView icDrag, @NonNull final ImageView icHexagon,
            @NonNull final ConstraintLayout mainLayout, @NonNull final LamboTextView tvWidgetName,
            @NonNull final View viewSeparator) {
        this.rootView = rootView;
        this.icDrag = icDrag;
        this.icHexagon = icHexagon;
        this.mainLayout = mainLayout;
        this.tvWidgetName = tvWidgetName;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemWidgetBinding inflate(@NonNull final LayoutInflater inflater) {
        return ItemWidgetBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the parent only supplies layout
        // params. Attaching is then done by addView, so a true attachToParent needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.item_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemWidgetBinding.bind(root);
    }

    @NonNull
    public static ItemWidgetBinding bind(@NonNull final View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below, so the
        // block ends normally only by returning a complete binding.
        missingId: {
            id = R.id.ic_drag;
            final ImageView icDrag = ViewBindings.findChildViewById(rootView, id);
            if (icDrag == null) {
                break missingId;
            }

            id = R.id.ic_hexagon;
            final ImageView icHexagon = ViewBindings.findChildViewById(rootView, id);
            if (icHexagon == null) {
                break missingId;
            }

            // mainLayout is the same object as the root, cast without a check. A root that is not
            // a ConstraintLayout fails here with ClassCastException before the remaining two
            // lookups run.
            final ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.tv_widget_name;
            final LamboTextView tvWidgetName = ViewBindings.findChildViewById(rootView, id);
            if (tvWidgetName == null) {
                break missingId;
            }

            id = R.id.viewSeparator;
            final View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            return new ItemWidgetBinding((ConstraintLayout) rootView, icDrag, icHexagon,
                    mainLayout, tvWidgetName, viewSeparator);
        }
        // id still holds the first id that was not found, so if both icons resolved but
        // tv_widget_name did not, that name goes into the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
