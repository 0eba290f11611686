/*
 * Turns the fragment_search_bar_items layout into a holder for its ConstraintLayout root and a
 * single RecyclerView. inflate builds the tree and passes its root to bind. bind returns a binding
 * only when the RecyclerView is found, and throws with its id otherwise.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

/**
 * Defines a class that represents the binding of a layout's views to fields.
 */
public final class FragmentSearchBarItemsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView rvSearchItems;

    /**
     * Private; bind calls it only after the RecyclerView lookup returned non-null.
     */
    private FragmentSearchBarItemsBinding(ConstraintLayout rootView,
            RecyclerView rvSearchItems) {
        this.rootView = rootView;
        this.rvSearchItems = rvSearchItems;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_width and layout_height attributes are ignored.
     */
    public static FragmentSearchBarItemsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchBarItemsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater, so it returns the new root; a non-null
        // parent is required below when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_search_bar_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches rootView's descendants only, so an id set on the root itself does not count; if
     * rootView is not a ViewGroup the lookup fails.
     */
    public static FragmentSearchBarItemsBinding bind(View rootView) {
        // Leaves the block with the id of the required view if it is missing.
        int id;
        missingId: {
            id = R.id.rvSearchItems;
            RecyclerView rvSearchItems = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchItems == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // the RecyclerView was found.
            return new FragmentSearchBarItemsBinding((ConstraintLayout) rootView, rvSearchItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
