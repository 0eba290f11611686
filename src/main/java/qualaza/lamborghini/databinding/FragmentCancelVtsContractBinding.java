/*
 * Binds the views of the fragment_cancel_vts_contract layout to typed final fields so callers
 * reach them without repeated id lookups. Both inflate overloads end in bind, which searches the
 * root for five child views in a fixed order and builds the object only when all five are found.
 * The first id not found is turned into its resource name and thrown as a NullPointerException, so
 * a partly filled binding is never returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentCancelVtsContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnCall;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvDescription;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentCancelVtsContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnCall, @NonNull ImageView icon, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvDescription, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.icon = icon;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelVtsContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelVtsContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the false
    // flag makes inflate return the layout root itself instead of the parent, and that root is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.fragment_cancel_vts_contract, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent in that case throws a
      // NullPointerException before any lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelVtsContractBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out with id still naming the missing view, while success returns
    // from inside, so the lines after the block run only on failure. Example: btnCall found and
    // icon absent leaves id as R.id.icon, and the message ends with its name in package:id/icon
    // form.
    missingId: {
      id = R.id.btnCall;
      LamboButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LamboTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, after all
      // five lookups have passed.
      return new FragmentCancelVtsContractBinding((ConstraintLayout) rootView, btnCall, icon,
          toolbar, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
