/*
 * Binds a layout holding a divider, a text field, an image, a list and a toolbar to typed, final
 * fields. inflate turns the layout resource into a view tree and passes its root to bind, which
 * looks up every required child by id and calls the private constructor only when all five are
 * present. bind can also be called directly on a tree inflated elsewhere; either way, a missing
 * child stops construction with an exception naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentVirtualManualSearchBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, whose ConstraintLayout return type lets callers
   * use it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider7;

  @NonNull
  public final EditText edtSearchItem;

  @NonNull
  public final LamboImageView imgSearch;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentVirtualManualSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider7, @NonNull EditText edtSearchItem, @NonNull LamboImageView imgSearch,
      @NonNull RecyclerView rvItems, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.divider7 = divider7;
    this.edtSearchItem = edtSearchItem;
    this.imgSearch = imgSearch;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualManualSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are dropped; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualManualSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater give the root the parent's
    // layout params without adding it yet. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_virtual_manual_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualManualSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.edtSearchItem;
      // findChildViewById is generic, so a view with this id but another class fails at this
      // assignment with ClassCastException instead of reaching the null check.
      EditText edtSearchItem = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchItem == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      LamboImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentVirtualManualSearchBinding((ConstraintLayout) rootView, divider7,
          edtSearchItem, imgSearch, rvItems, toolbar);
    }
    // Reached only through a break, with id holding the first id in lookup order that was not
    // found: if rvItems is absent, the three earlier lookups succeed, toolbar is never checked,
    // and the message names rvItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
