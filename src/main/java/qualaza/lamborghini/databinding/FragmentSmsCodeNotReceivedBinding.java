/*
 * Binds the fragment_sms_code_not_received layout: a send-code button, a close icon and a title
 * and subtitle text view. The inflate methods create the view tree and pass it to bind. bind finds
 * the four children by ID, in the order they are declared, and constructs the binding only if
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing ID.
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

public final class FragmentSmsCodeNotReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnSendCode;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final LamboTextView txtSmsNotReceivedSubtitle;

  @NonNull
  public final LamboTextView txtSmsNotReceivedTitle;

  /**
   * Private, so instances are created only by bind after all four views have been found.
   */
  private FragmentSmsCodeNotReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnSendCode, @NonNull ImageView imvClose,
      @NonNull LamboTextView txtSmsNotReceivedSubtitle,
      @NonNull LamboTextView txtSmsNotReceivedTitle) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.imvClose = imvClose;
    this.txtSmsNotReceivedSubtitle = txtSmsNotReceivedSubtitle;
    this.txtSmsNotReceivedTitle = txtSmsNotReceivedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsCodeNotReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsCodeNotReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added by hand below, and only when
    // attachToParent is true. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_sms_code_not_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsCodeNotReceivedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that the failure path can report exactly which ID was
      // not found.
      id = R.id.btnSendCode;
      LamboButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.txtSmsNotReceivedSubtitle;
      LamboTextView txtSmsNotReceivedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsNotReceivedSubtitle == null) {
        break missingId;
      }

      id = R.id.txtSmsNotReceivedTitle;
      LamboTextView txtSmsNotReceivedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsNotReceivedTitle == null) {
        break missingId;
      }

      // If the layout's top view is not a ConstraintLayout, this cast throws ClassCastException
      // even though all four children were found.
      return new FragmentSmsCodeNotReceivedBinding((ConstraintLayout) rootView, btnSendCode,
          imvClose, txtSmsNotReceivedSubtitle, txtSmsNotReceivedTitle);
    }
    // Reached only through a break. If more than one view is absent, only the first in lookup
    // order is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
