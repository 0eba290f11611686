/*
 * Binds the views of the fragment_e2e_search_favourite layout to final typed fields. The layout is
 * a RelativeLayout root holding a toolbar, a recycler list, an edit field, an image view and
 * several layouts. Both inflate overloads hand their inflated root to bind, which resolves the
 * eight ids in order. bind builds the instance through the private constructor only when all eight
 * are present, and the first absent id ends binding with a NullPointerException that names it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboEditText;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentE2eSearchFavouriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout listPoiSaved;

  @NonNull
  public final RelativeLayout rlFab;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final LamboEditText searchEditText;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewEditText;

  private FragmentE2eSearchFavouriteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fab, @NonNull RecyclerView list, @NonNull RelativeLayout listPoiSaved,
      @NonNull RelativeLayout rlFab, @NonNull RelativeLayout rlSearch,
      @NonNull LamboEditText searchEditText, @NonNull LamboToolbar toolbar,
      @NonNull View viewEditText) {
    this.rootView = rootView;
    this.fab = fab;
    this.list = list;
    this.listPoiSaved = listPoiSaved;
    this.rlFab = rlFab;
    this.rlSearch = rlSearch;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
    this.viewEditText = viewEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentE2eSearchFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentE2eSearchFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root. attachToParent
    // is applied afterwards through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_e2e_search_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentE2eSearchFavouriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break from any null check skips the return and lands on the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listPoiSaved;
      RelativeLayout listPoiSaved = ViewBindings.findChildViewById(rootView, id);
      if (listPoiSaved == null) {
        break missingId;
      }

      // The resource ids rl_fab and rl_search use underscores, while the fields are rlFab and
      // rlSearch. The error message reports the resource name, not the field name.
      id = R.id.rl_fab;
      RelativeLayout rlFab = ViewBindings.findChildViewById(rootView, id);
      if (rlFab == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      LamboEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewEditText;
      View viewEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewEditText == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout means bind accepts only a tree whose root is a
      // RelativeLayout.
      return new FragmentE2eSearchFavouriteBinding((RelativeLayout) rootView, fab, list,
          listPoiSaved, rlFab, rlSearch, searchEditText, toolbar, viewEditText);
    }
    // For example, if toolbar is the first view missing, id equals R.id.toolbar here and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
