/*
 * Binds the five child views of a spin dialog layout, two buttons, two text views and a dots
 * indicator, to typed fields. The inflate overloads build the tree from the layout resource and
 * call bind. bind looks each view up by id under the root and returns the binding only if all of
 * them exist. Otherwise it throws a NullPointerException naming the first missing id.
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
import qualaza.lamborghini.widgets.DotsIndicator;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentForgotSpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnAccept;

  @NonNull
  public final LamboButton btnDismiss;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final DotsIndicator dotslayout;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentForgotSpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnAccept, @NonNull LamboButton btnDismiss,
      @NonNull LamboTextView description, @NonNull DotsIndicator dotslayout,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDismiss = btnDismiss;
    this.description = description;
    this.dotslayout = dotslayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotSpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotSpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added to parent by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_forgot_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotSpinBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the throw below. id keeps the last id tried, so
    // the exception reports the first missing view in the order btnAccept, btnDismiss,
    // description, dotslayout, tv_title.
    missingId: {
      id = R.id.btnAccept;
      LamboButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      LamboButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dotslayout;
      DotsIndicator dotslayout = ViewBindings.findChildViewById(rootView, id);
      if (dotslayout == null) {
        break missingId;
      }

      // The lookup uses R.id.tv_title while the field is named tvTitle.
      id = R.id.tv_title;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No child stands for the root, so the root is only cast here. A root that is not a
      // ConstraintLayout throws a ClassCastException after all five lookups succeed.
      return new FragmentForgotSpinBinding((ConstraintLayout) rootView, btnAccept, btnDismiss,
          description, dotslayout, tvTitle);
    }
    // getResourceName maps the failing numeric id back to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
