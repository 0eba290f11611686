/*
 * Wraps the inflated fragment_dealers_and_contacts_dealers layout in one object that holds typed
 * references to its ConstraintLayout root and six child views: two LamboTextViews, a nested
 * ConstraintLayout, a ProgressBar, a RecyclerView and a LamboToolbar. Callers either use inflate,
 * which builds the view tree and then hands it to bind, or call bind on a tree they already have.
 * bind fills every field or throws, so an instance that exists never holds a null view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentDealersAndContactsDealersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView btnNoDealerFound;

  @NonNull
  public final ConstraintLayout layoutNoDealerFound;

  @NonNull
  public final ProgressBar loaderPage;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtNoDealerFound;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null.
   */
  private FragmentDealersAndContactsDealersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView btnNoDealerFound, @NonNull ConstraintLayout layoutNoDealerFound,
      @NonNull ProgressBar loaderPage, @NonNull RecyclerView recyclerItems,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtNoDealerFound) {
    this.rootView = rootView;
    this.btnNoDealerFound = btnNoDealerFound;
    this.layoutNoDealerFound = layoutNoDealerFound;
    this.loaderPage = loaderPage;
    this.recyclerItems = recyclerItems;
    this.toolbar = toolbar;
    this.txtNoDealerFound = txtNoDealerFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealersAndContactsDealersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealersAndContactsDealersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // attaching happens below by hand. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_dealers_and_contacts_dealers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealersAndContactsDealersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btnNoDealerFound;
      LamboTextView btnNoDealerFound = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDealerFound == null) {
        break missingId;
      }

      id = R.id.layoutNoDealerFound;
      ConstraintLayout layoutNoDealerFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDealerFound == null) {
        break missingId;
      }

      id = R.id.loaderPage;
      ProgressBar loaderPage = ViewBindings.findChildViewById(rootView, id);
      if (loaderPage == null) {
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

      id = R.id.txtNoDealerFound;
      LamboTextView txtNoDealerFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDealerFound == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child lookup has succeeded.
      return new FragmentDealersAndContactsDealersBinding((ConstraintLayout) rootView,
          btnNoDealerFound, layoutNoDealerFound, loaderPage, recyclerItems, toolbar,
          txtNoDealerFound);
    }
    // Only a break reaches this line, and id still holds the lookup that failed. For example, if
    // txtNoDealerFound is absent, getResourceName gives package:type/entry, so the message ends
    // with qualaza.lamborghini:id/txtNoDealerFound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
