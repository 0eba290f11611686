/*
 * Binds the fragment_dealers_and_contacts_dealers_adapters layout to typed fields. inflate loads
 * the resource and passes its root to bind. bind resolves eighteen required child views by id and
 * takes parentLayout straight from the root itself. A complete set yields an instance whose
 * nineteen public fields are never null. The first missing id stops the search and is named in the
 * exception. Callers use getRoot or parentLayout as the root view and reach the cards, filter
 * containers, scroll view, images and text views through the fields.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentDealersAndContactsDealersAdaptersBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot. It is the same object as parentLayout, because bind passes
     * the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cvCollision;

    @NonNull
    public final MaterialCardView cvSales;

    @NonNull
    public final MaterialCardView cvService;

    @NonNull
    public final MaterialCardView cvYour;

    @NonNull
    public final View divSearch;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final ImageView imgSearch;

    @NonNull
    public final ConstraintLayout layoutFilters;

    @NonNull
    public final ConstraintLayout layoutFiltersSearch;

    /**
     * Not looked up by id. It is the root passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final HorizontalScrollView scroll;

    @NonNull
    public final LamboTextView tvDealersTitle;

    @NonNull
    public final LamboTextView txtCollision;

    @NonNull
    public final LamboTextView txtInfo;

    @NonNull
    public final LamboTextView txtSales;

    @NonNull
    public final LamboTextView txtSearch;

    @NonNull
    public final LamboTextView txtSelectFilter;

    @NonNull
    public final LamboTextView txtService;

    @NonNull
    public final LamboTextView txtYour;

    /**
     * Private, so instances come only from bind once every lookup has found a view. The many
     * parameters of the same type must stay in the order bind passes them.
     */
    private FragmentDealersAndContactsDealersAdaptersBinding(
            @NonNull ConstraintLayout rootView, @NonNull MaterialCardView cvCollision,
            @NonNull MaterialCardView cvSales, @NonNull MaterialCardView cvService,
            @NonNull MaterialCardView cvYour, @NonNull View divSearch,
            @NonNull ImageView imgFlag, @NonNull ImageView imgSearch,
            @NonNull ConstraintLayout layoutFilters,
            @NonNull ConstraintLayout layoutFiltersSearch,
            @NonNull ConstraintLayout parentLayout,
            @NonNull HorizontalScrollView scroll,
            @NonNull LamboTextView tvDealersTitle,
            @NonNull LamboTextView txtCollision,
            @NonNull LamboTextView txtInfo,
            @NonNull LamboTextView txtSales,
            @NonNull LamboTextView txtSearch,
            @NonNull LamboTextView txtSelectFilter,
            @NonNull LamboTextView txtService,
            @NonNull LamboTextView txtYour) {
        this.rootView = rootView;
        this.cvCollision = cvCollision;
        this.cvSales = cvSales;
        this.cvService = cvService;
        this.cvYour = cvYour;
        this.divSearch = divSearch;
        this.imgFlag = imgFlag;
        this.imgSearch = imgSearch;
        this.layoutFilters = layoutFilters;
        this.layoutFiltersSearch = layoutFiltersSearch;
        this.parentLayout = parentLayout;
        this.scroll = scroll;
        this.tvDealersTitle = tvDealersTitle;
        this.txtCollision = txtCollision;
        this.txtInfo = txtInfo;
        this.txtSales = txtSales;
        this.txtSearch = txtSearch;
        this.txtSelectFilter = txtSelectFilter;
        this.txtService = txtService;
        this.txtYour = txtYour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDealersAndContactsDealersAdaptersBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's layout params are not built against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDealersAndContactsDealersAdaptersBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates without attaching, so the call returns the layout root rather than the
            // parent, while a non-null parent still supplies layout params.
            View root = inflater.inflate(R.layout.fragment_dealers_and_contacts_dealers_adapters, parent, false);
        // parent must be non-null when this flag is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDealersAndContactsDealersAdaptersBinding bind(@NonNull View rootView) {
        int id;
        // The block ends early on the first failed lookup. The code after it then reports the id
        // that failed, which is still held in id.
        missingId: {
            id = R.id.cvCollision;
            // The generic lookup casts to the declared type on assignment, so a view of another
            // class under this id fails with ClassCastException rather than returning null.
            MaterialCardView cvCollision = ViewBindings.findChildViewById(rootView, id);
            if (cvCollision == null) {
                break missingId;
            }

            id = R.id.cvSales;
            MaterialCardView cvSales = ViewBindings.findChildViewById(rootView, id);
            if (cvSales == null) {
                break missingId;
            }

            id = R.id.cvService;
            MaterialCardView cvService = ViewBindings.findChildViewById(rootView, id);
            if (cvService == null) {
                break missingId;
            }

            id = R.id.cvYour;
            MaterialCardView cvYour = ViewBindings.findChildViewById(rootView, id);
            if (cvYour == null) {
                break missingId;
            }

            id = R.id.divSearch;
            // Kept as plain View, so only View methods are available on it.
            View divSearch = ViewBindings.findChildViewById(rootView, id);
            if (divSearch == null) {
                break missingId;
            }

            id = R.id.imgFlag;
            ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
            if (imgFlag == null) {
                break missingId;
            }

            id = R.id.imgSearch;
            ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.layoutFilters;
            ConstraintLayout layoutFilters = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilters == null) {
                break missingId;
            }

            id = R.id.layoutFiltersSearch;
            ConstraintLayout layoutFiltersSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutFiltersSearch == null) {
                break missingId;
            }

            // The root itself, so it needs no id and no null check. This cast also means that a
            // root that is not a ConstraintLayout fails here, before the lookups from scroll
            // onward run.
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;

            id = R.id.scroll;
            // Typed as HorizontalScrollView. The layout must use that class, or a subclass of it,
            // under this id.
            HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.tvDealersTitle;
            LamboTextView tvDealersTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDealersTitle == null) {
                break missingId;
            }

            id = R.id.txtCollision;
            LamboTextView txtCollision = ViewBindings.findChildViewById(rootView, id);
            if (txtCollision == null) {
                break missingId;
            }

            id = R.id.txtInfo;
            LamboTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtInfo == null) {
                break missingId;
            }

            id = R.id.txtSales;
            LamboTextView txtSales = ViewBindings.findChildViewById(rootView, id);
            if (txtSales == null) {
                break missingId;
            }

            id = R.id.txtSearch;
            LamboTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
            if (txtSearch == null) {
                break missingId;
            }

            id = R.id.txtSelectFilter;
            LamboTextView txtSelectFilter = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectFilter == null) {
                break missingId;
            }

            id = R.id.txtService;
            LamboTextView txtService = ViewBindings.findChildViewById(rootView, id);
            if (txtService == null) {
                break missingId;
            }

            id = R.id.txtYour;
            LamboTextView txtYour = ViewBindings.findChildViewById(rootView, id);
            if (txtYour == null) {
                break missingId;
            }

            // rootView is cast again and passed as the root, while parentLayout goes in
            // separately. Both end up referring to the same view object.
            return new FragmentDealersAndContactsDealersAdaptersBinding((ConstraintLayout) rootView,
                    cvCollision, cvSales, cvService, cvYour, divSearch, imgFlag, imgSearch,
                    layoutFilters, layoutFiltersSearch, parentLayout, scroll, tvDealersTitle,
                    txtCollision, txtInfo, txtSales, txtSearch, txtSelectFilter, txtService,
                    txtYour);
        }
        // Reached only by a break. For example, if every view except txtYour is found, id ends at
        // R.id.txtYour, and the message closes with its resource name in package:id/txtYour form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
