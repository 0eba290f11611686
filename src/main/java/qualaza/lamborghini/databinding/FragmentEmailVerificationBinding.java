/*
 * Connects the fragment_email_verification layout to typed fields. inflate builds the view tree
 * and passes it to bind, which looks up each required child by id and hands them to the private
 * constructor, so every field is set once and is non-null afterward. The root must be a
 * ConstraintLayout, and it serves both as getRoot() and as frameLayout. A missing child stops
 * binding with a NullPointerException that names that child's resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView btnCodeNotReceived;

  @NonNull
  public final LamboButton btnConfirmCode;

  @NonNull
  public final ConstraintLayout clBtnsContainer;

  @NonNull
  public final ComposeView composeView;

  /**
   * This view is not searched for: bind assigns the root itself here, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtSmsVerificationCodeTitle;

  @NonNull
  public final LamboTextView txtSmsVerificationSubtitle;

  @NonNull
  public final LamboTextView txtTitle;

  @NonNull
  public final View vBottomLine;

  /**
   * Private, so instances come only from bind, and only after every view has been found.
   */
  private FragmentEmailVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView btnCodeNotReceived, @NonNull LamboButton btnConfirmCode,
      @NonNull ConstraintLayout clBtnsContainer, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView imgBack,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtSmsVerificationCodeTitle,
      @NonNull LamboTextView txtSmsVerificationSubtitle, @NonNull LamboTextView txtTitle,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.btnCodeNotReceived = btnCodeNotReceived;
    this.btnConfirmCode = btnConfirmCode;
    this.clBtnsContainer = clBtnsContainer;
    this.composeView = composeView;
    this.frameLayout = frameLayout;
    this.imgBack = imgBack;
    this.toolbar = toolbar;
    this.txtSmsVerificationCodeTitle = txtSmsVerificationCodeTitle;
    this.txtSmsVerificationSubtitle = txtSmsVerificationSubtitle;
    this.txtTitle = txtTitle;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here. The root is added by hand below, and the returned view is always the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_email_verification, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so a break out of this block leaves id holding the
    // first view found missing, in the order listed.
    missingId: {
      id = R.id.btnCodeNotReceived;
      LamboTextView btnCodeNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeNotReceived == null) {
        break missingId;
      }

      id = R.id.btnConfirmCode;
      LamboButton btnConfirmCode = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCode == null) {
        break missingId;
      }

      id = R.id.clBtnsContainer;
      ConstraintLayout clBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBtnsContainer == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // No lookup or null check is needed, since rootView is non-null. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtSmsVerificationCodeTitle;
      LamboTextView txtSmsVerificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsVerificationCodeTitle == null) {
        break missingId;
      }

      id = R.id.txtSmsVerificationSubtitle;
      LamboTextView txtSmsVerificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsVerificationSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new FragmentEmailVerificationBinding((ConstraintLayout) rootView, btnCodeNotReceived,
          btnConfirmCode, clBtnsContainer, composeView, frameLayout, imgBack, toolbar,
          txtSmsVerificationCodeTitle, txtSmsVerificationSubtitle, txtTitle, vBottomLine);
    }
    // Example: if imgBack is absent, id is R.id.imgBack here, and the message ends with its full
    // resource name, such as <package>:id/imgBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
