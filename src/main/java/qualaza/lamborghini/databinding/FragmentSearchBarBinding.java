/*
 * Turns the fragment_search_bar layout into a typed holder for its ConstraintLayout root and nine
 * child views, among them an EditText, a TabLayout and a ViewPager2. inflate creates the view tree
 * and passes its root to bind. bind finds every child by id before calling the private
 * constructor. A missing child makes bind throw with that view's id, so an existing binding never
 * has a null field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Defines a class that represents the binding of a layout's views to fields.
 */
public final class FragmentSearchBarBinding implements ViewBinding {

    /**
     * Same object bind was given, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clToolbar;

    public final EditText etSearchItem;

    public final LamboImageView ivClose;

    public final LamboImageView ivSearch;

    /**
     * Declared as the Material TabLayout, so the layout must place that class or a subclass at
     * this id, or bind throws ClassCastException.
     */
    public final TabLayout tbSearchTabs;

    public final LamboTextView tvNoSearchItemsFoundDescr;

    public final LamboTextView tvNoSearchItemsFoundTitle;

    /**
     * Plain View, so any view class with this id satisfies the lookup.
     */
    public final View vSearchSeparator;

    public final ViewPager2 vpSearchPager;

    /**
     * Private, so instances come only from bind once all nine lookups have passed.
     */
    private FragmentSearchBarBinding(ConstraintLayout rootView,
            ConstraintLayout clToolbar, EditText etSearchItem, LamboImageView ivClose,
            LamboImageView ivSearch, TabLayout tbSearchTabs,
            LamboTextView tvNoSearchItemsFoundDescr, LamboTextView tvNoSearchItemsFoundTitle,
            View vSearchSeparator, ViewPager2 vpSearchPager) {
        this.rootView = rootView;
        this.clToolbar = clToolbar;
        this.etSearchItem = etSearchItem;
        this.ivClose = ivClose;
        this.ivSearch = ivSearch;
        this.tbSearchTabs = tbSearchTabs;
        this.tvNoSearchItemsFoundDescr = tvNoSearchItemsFoundDescr;
        this.tvNoSearchItemsFoundTitle = tvNoSearchItemsFoundTitle;
        this.vSearchSeparator = vSearchSeparator;
        this.vpSearchPager = vpSearchPager;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent gives the inflater no parent to build layout params from, so the root's
     * layout_width and layout_height attributes are ignored.
     */
    public static FragmentSearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passing false keeps the return value the inflated root, not parent, while parent
        // still shapes the layout params.
        View root = inflater.inflate(R.layout.fragment_search_bar, parent, false);
        // parent has to be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks only among descendants of rootView; a null rootView fails the first lookup and then
     * throws NullPointerException from getResources rather than the missing-view message.
     */
    public static FragmentSearchBarBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.etSearchItem;
            // The generic lookup result is cast on assignment, so a view of another class at this
            // id throws ClassCastException here.
            EditText etSearchItem = ViewBindings.findChildViewById(rootView, id);
            if (etSearchItem == null) {
                break missingId;
            }

            id = R.id.ivClose;
            LamboImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            LamboImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.tbSearchTabs;
            TabLayout tbSearchTabs = ViewBindings.findChildViewById(rootView, id);
            if (tbSearchTabs == null) {
                break missingId;
            }

            id = R.id.tvNoSearchItemsFoundDescr;
            LamboTextView tvNoSearchItemsFoundDescr = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSearchItemsFoundDescr == null) {
                break missingId;
            }

            id = R.id.tvNoSearchItemsFoundTitle;
            LamboTextView tvNoSearchItemsFoundTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSearchItemsFoundTitle == null) {
                break missingId;
            }

            id = R.id.vSearchSeparator;
            View vSearchSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vSearchSeparator == null) {
                break missingId;
            }

            // Checked last, so if vpSearchPager and clToolbar are both missing, the message names
            // clToolbar and this lookup never runs.
            id = R.id.vpSearchPager;
            ViewPager2 vpSearchPager = ViewBindings.findChildViewById(rootView, id);
            if (vpSearchPager == null) {
                break missingId;
            }

            // Runs only after every lookup succeeds; the root cast still throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new FragmentSearchBarBinding((ConstraintLayout) rootView, clToolbar, etSearchItem,
                    ivClose, ivSearch, tbSearchTabs, tvNoSearchItemsFoundDescr,
                    tvNoSearchItemsFoundTitle, vSearchSeparator, vpSearchPager);
        }
        // Turns the failing id into its package:type/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
