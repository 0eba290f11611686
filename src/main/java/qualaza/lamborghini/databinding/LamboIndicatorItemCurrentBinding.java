/*
 * Holds the views of one lambo_indicator_item_current layout, a pedestal image and a page-number
 * text, behind typed final fields. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up the two children by id and builds the binding only when both exist;
 * otherwise it throws an exception naming the missing id.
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

public final class LamboIndicatorItemCurrentBinding implements ViewBinding {

    /**
     * The root view, inflated from {@code R.layout.lambo_indicator_item_current}
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID {@code imvPedestal}
     */
    @NonNull
    public final ImageView imvPedestal;

    /**
     * The view with ID {@code txtPageNumber}
     */
    @NonNull
    public final LamboTextView txtPageNumber;

    private LamboIndicatorItemCurrentBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView imvPedestal, @NonNull final LamboTextView txtPageNumber) {
        this.rootView = rootView;
        this.imvPedestal = imvPedestal;
        this.txtPageNumber = txtPageNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LamboIndicatorItemCurrentBinding inflate(@NonNull final LayoutInflater inflater) {
        return LamboIndicatorItemCurrentBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LamboIndicatorItemCurrentBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflation never attaches directly. With attachToParent true the root is added through
        // addView, so parent must then be non-null; the one-argument overload passes no parent at
        // all.
        final View root = inflater.inflate(R.layout.lambo_indicator_item_current, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LamboIndicatorItemCurrentBinding.bind(root);
    }

    @NonNull
    public static LamboIndicatorItemCurrentBinding bind(@NonNull final View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run in declaration order, imvPedestal first, so when both children are absent
        // the error names imvPedestal.
        missingId: {
            id = R.id.imvPedestal;
            final ImageView imvPedestal = ViewBindings.findChildViewById(rootView, id);
            if (imvPedestal == null) {
                break missingId;
            }

            id = R.id.txtPageNumber;
            final LamboTextView txtPageNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtPageNumber == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so another root type throws
            // ClassCastException here, after both children were found.
            return new LamboIndicatorItemCurrentBinding((ConstraintLayout) rootView, imvPedestal,
                    txtPageNumber);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
