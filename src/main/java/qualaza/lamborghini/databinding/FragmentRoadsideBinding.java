/*
 * Turns the fragment_roadside layout into a typed holder for its root and nineteen child views.
 * inflate builds the view tree from the layout resource and hands the root to bind. bind looks up
 * each child by id and passes them, with the root, to the private constructor. bind is the only
 * path to an instance, so every public field is non-null once a binding exists. A failed lookup
 * aborts the whole bind with an exception naming the id, so callers never receive a partial
 * binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Defines a class that represents the binding of a layout's views to fields.
 */
public final class FragmentRoadsideBinding implements ViewBinding {

    /**
     * Holds the same object bind received, already cast to ConstraintLayout; getRoot hands it back
     * unchanged.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clContactDealer;

    public final ConstraintLayout clContactInfo;

    public final ConstraintLayout clCustomerCare;

    /**
     * Typed as plain View, so any view class carrying this id is accepted; the more specific
     * fields fail in bind with ClassCastException if the layout puts a different class at their
     * id.
     */
    public final View divBottomTxtSearch;

    public final View divCustomerCare;

    public final ImageView imgCareGo;

    public final ImageView imgContactDealer;

    public final ImageView imgContactDealerGo;

    public final ImageView imgCustomerCare;

    public final ImageView imgSearch;

    public final ConstraintLayout layoutFilter;

    public final ConstraintLayout layoutNotFound;

    public final RecyclerView recyclerItems;

    /**
     * R.id.toolbar is one app-wide constant that other bindings also look up, so it only needs to
     * be unique inside this layout's tree; if it occurs twice there, the lookup returns whichever
     * match the search reaches first.
     */
    public final LamboToolbar toolbar;

    public final LamboTextView txtContactDealer;

    public final LamboTextView txtCustomerCare;

    public final LamboTextView txtNation;

    public final LamboTextView txtNotFound;

    public final LamboTextView txtSearch;

    /**
     * Private so that only bind can create an instance, and only after each child lookup has
     * passed its null check.
     */
    private FragmentRoadsideBinding(ConstraintLayout rootView,
            ConstraintLayout clContactDealer, ConstraintLayout clContactInfo,
            ConstraintLayout clCustomerCare, View divBottomTxtSearch, View divCustomerCare,
            ImageView imgCareGo, ImageView imgContactDealer, ImageView imgContactDealerGo,
            ImageView imgCustomerCare, ImageView imgSearch, ConstraintLayout layoutFilter,
            ConstraintLayout layoutNotFound, RecyclerView recyclerItems, LamboToolbar toolbar,
            LamboTextView txtContactDealer, LamboTextView txtCustomerCare,
            LamboTextView txtNation, LamboTextView txtNotFound, LamboTextView txtSearch) {
        this.rootView = rootView;
        this.clContactDealer = clContactDealer;
        this.clContactInfo = clContactInfo;
        this.clCustomerCare = clCustomerCare;
        this.divBottomTxtSearch = divBottomTxtSearch;
        this.divCustomerCare = divCustomerCare;
        this.imgCareGo = imgCareGo;
        this.imgContactDealer = imgContactDealer;
        this.imgContactDealerGo = imgContactDealerGo;
        this.imgCustomerCare = imgCustomerCare;
        this.imgSearch = imgSearch;
        this.layoutFilter = layoutFilter;
        this.layoutNotFound = layoutNotFound;
        this.recyclerItems = recyclerItems;
        this.toolbar = toolbar;
        this.txtContactDealer = txtContactDealer;
        this.txtCustomerCare = txtCustomerCare;
        this.txtNation = txtNation;
        this.txtNotFound = txtNotFound;
        this.txtSearch = txtSearch;
    }

    /**
     * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
     * layout methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's
     * layout_width and layout_height attributes are ignored.
     */
    public static FragmentRoadsideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRoadsideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passing false lets the inflater use parent to build matching layout params
        // without attaching, and makes it return the inflated root rather than parent; attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.fragment_roadside, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; the root is added before bind checks its children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only the descendants of rootView through ViewBindings.findChildViewById, which
     * returns null when rootView is not a ViewGroup; a null rootView therefore fails the first
     * lookup and then throws NullPointerException from getResources instead of the message below.
     */
    public static FragmentRoadsideBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.clContactDealer;
            // findChildViewById is generic in its result, so this assignment casts it; a view of
            // another class at this id raises ClassCastException here rather than the missing-view
            // exception.
            ConstraintLayout clContactDealer = ViewBindings.findChildViewById(rootView, id);
            if (clContactDealer == null) {
                break missingId;
            }

            id = R.id.clContactInfo;
            ConstraintLayout clContactInfo = ViewBindings.findChildViewById(rootView, id);
            if (clContactInfo == null) {
                break missingId;
            }

            id = R.id.clCustomerCare;
            ConstraintLayout clCustomerCare = ViewBindings.findChildViewById(rootView, id);
            if (clCustomerCare == null) {
                break missingId;
            }

            id = R.id.divBottomTxtSearch;
            View divBottomTxtSearch = ViewBindings.findChildViewById(rootView, id);
            if (divBottomTxtSearch == null) {
                break missingId;
            }

            id = R.id.divCustomerCare;
            View divCustomerCare = ViewBindings.findChildViewById(rootView, id);
            if (divCustomerCare == null) {
                break missingId;
            }

            id = R.id.imgCareGo;
            ImageView imgCareGo = ViewBindings.findChildViewById(rootView, id);
            if (imgCareGo == null) {
                break missingId;
            }

            id = R.id.imgContactDealer;
            ImageView imgContactDealer = ViewBindings.findChildViewById(rootView, id);
            if (imgContactDealer == null) {
                break missingId;
            }

            id = R.id.imgContactDealerGo;
            ImageView imgContactDealerGo = ViewBindings.findChildViewById(rootView, id);
            if (imgContactDealerGo == null) {
                break missingId;
            }

            id = R.id.imgCustomerCare;
            ImageView imgCustomerCare = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomerCare == null) {
                break missingId;
            }

            id = R.id.imgSearch;
            ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.layoutFilter;
            ConstraintLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.layoutNotFound;
            ConstraintLayout layoutNotFound = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotFound == null) {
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

            id = R.id.txtContactDealer;
            LamboTextView txtContactDealer = ViewBindings.findChildViewById(rootView, id);
            if (txtContactDealer == null) {
                break missingId;
            }

            id = R.id.txtCustomerCare;
            LamboTextView txtCustomerCare = ViewBindings.findChildViewById(rootView, id);
            if (txtCustomerCare == null) {
                break missingId;
            }

            id = R.id.txtNation;
            LamboTextView txtNation = ViewBindings.findChildViewById(rootView, id);
            if (txtNation == null) {
                break missingId;
            }

            id = R.id.txtNotFound;
            LamboTextView txtNotFound = ViewBindings.findChildViewById(rootView, id);
            if (txtNotFound == null) {
                break missingId;
            }

            // Checks run in the order written, so if both clContactInfo and txtSearch are absent,
            // the clContactInfo check breaks first and txtSearch is never searched.
            id = R.id.txtSearch;
            LamboTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
            if (txtSearch == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed; the cast still throws
            // ClassCastException if the root itself is not a ConstraintLayout.
            return new FragmentRoadsideBinding((ConstraintLayout) rootView, clContactDealer,
                    clContactInfo, clCustomerCare, divBottomTxtSearch, divCustomerCare, imgCareGo,
                    imgContactDealer, imgContactDealerGo, imgCustomerCare, imgSearch, layoutFilter,
                    layoutNotFound, recyclerItems, toolbar, txtContactDealer, txtCustomerCare,
                    txtNation, txtNotFound, txtSearch);
        }
        // getResourceName turns the int id into its package:type/name form, so when clContactInfo
        // was the first absent view the message ends in id/clContactInfo. The local String may
        // share the label's name because labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
