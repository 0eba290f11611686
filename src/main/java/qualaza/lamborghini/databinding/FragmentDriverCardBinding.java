/*
 * Inflates or wraps the fragment_driver_card layout, whose root is a ConstraintLayout, and exposes
 * five child views as final typed fields. Both inflate overloads end in bind. bind checks the ids
 * in declaration order and either builds the binding or throws a NullPointerException naming the
 * first id it could not find.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentDriverCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnContactDealer;

  @NonNull
  public final LamboButton btnDone;

  @NonNull
  public final ImageView imgLeftDrawable;

  @NonNull
  public final ImageView imvNav;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Private, so only bind creates instances. Both ImageView parameters share a type and must stay
   * in the order bind passes them.
   */
  private FragmentDriverCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnContactDealer, @NonNull LamboButton btnDone,
      @NonNull ImageView imgLeftDrawable, @NonNull ImageView imvNav,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.btnContactDealer = btnContactDealer;
    this.btnDone = btnDone;
    this.imgLeftDrawable = imgLeftDrawable;
    this.imvNav = imvNav;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attach; the caller must add the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from the
    // parent. addView below runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_driver_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if btnContactDealer and btnDone exist but imgLeftDrawable does not, the break
    // leaves id at R.id.imgLeftDrawable. That skips the return and lands on the throw with that
    // name.
    missingId: {
      id = R.id.btnContactDealer;
      LamboMaterialButton btnContactDealer = ViewBindings.findChildViewById(rootView, id);
      if (btnContactDealer == null) {
        break missingId;
      }

      id = R.id.btnDone;
      // LamboButton here and LamboMaterialButton above are different declared types. The lookup
      // result is cast on assignment, so a view of the wrong class under this id throws
      // ClassCastException.
      LamboButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.imgLeftDrawable;
      ImageView imgLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftDrawable == null) {
        break missingId;
      }

      id = R.id.imvNav;
      ImageView imvNav = ViewBindings.findChildViewById(rootView, id);
      if (imvNav == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentDriverCardBinding((ConstraintLayout) rootView, btnContactDealer, btnDone,
          imgLeftDrawable, imvNav, txtTitle);
    }
    // getResourceName turns the id left by the failing check into package:type/entry text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
