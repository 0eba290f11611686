/*
 * Wraps an inflated layout whose ConstraintLayout root holds an ImageView, a RecyclerView and a
 * LamboTextView. The inflate methods produce the root and hand it to bind, which finds each child
 * by id in a fixed order and constructs the holder only when all are present. The fields never
 * change after construction.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * The customer care screen: a back icon, a title and the list of contacts.
 */
public final class FragmentCustomerCareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivToolbarIcon;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Private, so a holder is only created by bind after every lookup succeeded.
   */
  private FragmentCustomerCareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivToolbarIcon, @NonNull RecyclerView recyclerItems, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarIcon = ivToolbarIcon;
    this.recyclerItems = recyclerItems;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerCareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the return value is the layout root, not the parent; attaching is
    // done by hand.
    View root = inflater.inflate(R.layout.fragment_customer_care, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerCareBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    // A break here jumps past the return to the exception code; lookups run in field order, so the
    // first missing one wins.
    missingId: {
      id = R.id.ivToolbarIcon;
      ImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentCustomerCareBinding((ConstraintLayout) rootView, ivToolbarIcon, recyclerItems, tvToolbarTitle);
    }
    // For example, if recyclerItems is absent the message ends in id/recyclerItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
