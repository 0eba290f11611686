/*
 * Resolves the fragment_your_experience_order layout's RecyclerView and toolbar into typed fields.
 * The inflate overloads build that layout and pass its root to bind. bind finds recyclerItems and
 * then toolbar, and either constructs the binding or throws naming the first absent view; getRoot
 * returns the root for display.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentYourExperienceOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentYourExperienceOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItems, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerItems = recyclerItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; the root is attached via addView only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentYourExperienceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_your_experience_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceOrderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // id is set before each lookup, so if recyclerItems is missing the message names it even when
    // toolbar is absent too.
    missingId: {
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

      // The root's ConstraintLayout cast runs only once both children were found.
      return new FragmentYourExperienceOrderBinding((ConstraintLayout) rootView, recyclerItems,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
