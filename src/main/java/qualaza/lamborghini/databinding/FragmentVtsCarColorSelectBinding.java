/*
 * Binds a ConstraintLayout-rooted layout containing a button, a back image, a list and a title
 * text to typed final fields. inflate produces the view tree and passes it to bind, which checks
 * the four children in order and only then builds the holder; a missing child throws an exception
 * naming it.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentVtsCarColorSelectBinding implements ViewBinding {
  /**
   * Handed out through getRoot; because bind casts the view it receives, the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnChooseColor;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final RecyclerView rvChooseColor;

  @NonNull
  public final LamboTextView txtTitleChooseColor;

  private FragmentVtsCarColorSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnChooseColor, @NonNull ImageView imvBack,
      @NonNull RecyclerView rvChooseColor, @NonNull LamboTextView txtTitleChooseColor) {
    this.rootView = rootView;
    this.btnChooseColor = btnChooseColor;
    this.imvBack = imvBack;
    this.rvChooseColor = rvChooseColor;
    this.txtTitleChooseColor = txtTitleChooseColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVtsCarColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied; use the other
    // overload with the container to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsCarColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, where a true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vts_car_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsCarColorSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnChooseColor;
      LamboButton btnChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseColor == null) {
        break missingId;
      }

      id = R.id.imvBack;
      // A view with this id but of another class fails this generic assignment with
      // ClassCastException rather than the null check.
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.rvChooseColor;
      RecyclerView rvChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseColor == null) {
        break missingId;
      }

      id = R.id.txtTitleChooseColor;
      LamboTextView txtTitleChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleChooseColor == null) {
        break missingId;
      }

      return new FragmentVtsCarColorSelectBinding((ConstraintLayout) rootView, btnChooseColor,
          imvBack, rvChooseColor, txtTitleChooseColor);
    }
    // id holds the id whose lookup failed: if rvChooseColor is missing, btnChooseColor and imvBack
    // were found and txtTitleChooseColor is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
