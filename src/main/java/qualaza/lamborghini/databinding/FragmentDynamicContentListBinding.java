/*
 * Holds typed references to the fragment_dynamic_content_list layout: its ConstraintLayout root,
 * also exposed as clParent, and six children found by id. inflate creates the tree and hands the
 * root to bind, which casts the root first and then looks up each child in a fixed order. The
 * instance is built only when every lookup succeeds; otherwise bind throws a NullPointerException
 * naming the first missing id.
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

public final class FragmentDynamicContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, since bind casts rootView for it instead of searching beneath it.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivGoBack;

  @NonNull
  public final RecyclerView newsRecyclerList;

  @NonNull
  public final LamboTextView noResultFound;

  @NonNull
  public final LamboTextView tvHeader;

  @NonNull
  public final LamboTextView txtHeader;

  private FragmentDynamicContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivGoBack, @NonNull RecyclerView newsRecyclerList,
      @NonNull LamboTextView noResultFound, @NonNull LamboTextView tvHeader,
      @NonNull LamboTextView txtHeader) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.clToolbar = clToolbar;
    this.ivGoBack = ivGoBack;
    this.newsRecyclerList = newsRecyclerList;
    this.noResultFound = noResultFound;
    this.tvHeader = tvHeader;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root, not the parent, is returned; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dynamic_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicContentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // If clToolbar is absent the block ends here with id still set to R.id.clToolbar, and no
      // later lookup runs.
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivGoBack;
      LamboImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.newsRecyclerList;
      RecyclerView newsRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerList == null) {
        break missingId;
      }

      id = R.id.noResultFound;
      LamboTextView noResultFound = ViewBindings.findChildViewById(rootView, id);
      if (noResultFound == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      LamboTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      LamboTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The root and clParent are passed as the same object.
      return new FragmentDynamicContentListBinding((ConstraintLayout) rootView, clParent, clToolbar,
          ivGoBack, newsRecyclerList, noResultFound, tvHeader, txtHeader);
    }
    // id holds the first id whose lookup returned null, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
