/*
 * Binds the two required children of fragment_emission_profile, a toolbar and a text view, to
 * fields. inflate produces the tree, bind looks up each child by id and constructs the holder, and
 * getRoot returns the ConstraintLayout root. Binding fails with a NullPointerException that names
 * the first child that cannot be found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentEmissionProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtEmission;

  private FragmentEmissionProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtEmission) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtEmission = txtEmission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmissionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmissionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_emission_profile, parent, false);
    // When this flag is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmissionProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // toolbar is checked before txtEmission, so if both are missing, only toolbar is named in
      // the error.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmission;
      LamboTextView txtEmission = ViewBindings.findChildViewById(rootView, id);
      if (txtEmission == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new FragmentEmissionProfileBinding((ConstraintLayout) rootView, toolbar, txtEmission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
