/*
 * Gives typed access to the views of the fragment_e2e_spd layout. Its root is a ConstraintLayout
 * holding two recycler lists, text and image views, an edit field, a toolbar and nested layouts.
 * Either inflate overload inflates the layout and passes its root to bind, and bind can also be
 * called directly on an already inflated tree. bind checks eleven ids in a fixed order and calls
 * the private constructor only after all are found, so an instance never holds a null view. The
 * first missing id ends binding with a NullPointerException naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboEditText;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentE2eSpdBinding implements ViewBinding {
  /**
   * Unlike the public view fields, the root is private and reached only via getRoot, which returns
   * it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final ConstraintLayout favLayout;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final LamboTextView favouriteText;

  @NonNull
  public final RecyclerView listPlaces;

  @NonNull
  public final RecyclerView listRecentLocations;

  @NonNull
  public final LamboTextView recentsText;

  @NonNull
  public final RelativeLayout rlFab;

  @NonNull
  public final LamboEditText searchEditText;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final View viewEditText;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private FragmentE2eSpdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fab,
      @NonNull ConstraintLayout favLayout, @NonNull ImageView favouriteIcon,
      @NonNull LamboTextView favouriteText, @NonNull RecyclerView listPlaces,
      @NonNull RecyclerView listRecentLocations, @NonNull LamboTextView recentsText,
      @NonNull RelativeLayout rlFab, @NonNull LamboEditText searchEditText,
      @NonNull LamboToolbar toolbar, @NonNull View viewEditText) {
    this.rootView = rootView;
    this.fab = fab;
    this.favLayout = favLayout;
    this.favouriteIcon = favouriteIcon;
    this.favouriteText = favouriteText;
    this.listPlaces = listPlaces;
    this.listRecentLocations = listRecentLocations;
    this.recentsText = recentsText;
    this.rlFab = rlFab;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
    this.viewEditText = viewEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentE2eSpdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentE2eSpdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs as rootView. parent
    // only contributes layout params here.
    View root = inflater.inflate(R.layout.fragment_e2e_spd, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentE2eSpdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each null check breaks out of this block to the throw, skipping the return, with id still
    // set to the failed lookup.
    missingId: {
      // The order decides which id is reported. If fab and toolbar are both absent, only fab is
      // named, since fab is looked up first.
      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.favLayout;
      ConstraintLayout favLayout = ViewBindings.findChildViewById(rootView, id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.favouriteIcon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.favouriteText;
      LamboTextView favouriteText = ViewBindings.findChildViewById(rootView, id);
      if (favouriteText == null) {
        break missingId;
      }

      id = R.id.listPlaces;
      RecyclerView listPlaces = ViewBindings.findChildViewById(rootView, id);
      if (listPlaces == null) {
        break missingId;
      }

      id = R.id.listRecentLocations;
      RecyclerView listRecentLocations = ViewBindings.findChildViewById(rootView, id);
      if (listRecentLocations == null) {
        break missingId;
      }

      id = R.id.recentsText;
      LamboTextView recentsText = ViewBindings.findChildViewById(rootView, id);
      if (recentsText == null) {
        break missingId;
      }

      id = R.id.rl_fab;
      RelativeLayout rlFab = ViewBindings.findChildViewById(rootView, id);
      if (rlFab == null) {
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

      // The cast requires the bound root to be a ConstraintLayout. A tree with another root type
      // fails here with ClassCastException.
      return new FragmentE2eSpdBinding((ConstraintLayout) rootView, fab, favLayout, favouriteIcon,
          favouriteText, listPlaces, listRecentLocations, recentsText, rlFab, searchEditText,
          toolbar, viewEditText);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. For
    // example, if listPlaces was the first lookup to fail, the name ends in id/listPlaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
