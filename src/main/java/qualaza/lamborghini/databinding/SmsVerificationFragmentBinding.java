/*
 * Gives typed access to the sms_verification_fragment layout: a toolbar with back image and title,
 * title and subtitle texts, a ComposeView, a confirm button, a code-not-received text and a
 * container ConstraintLayout. The inflate overloads create the view tree and pass its root to
 * bind. bind resolves ten children by ID, treats each as required, and throws naming the first one
 * it cannot find. The root ConstraintLayout is stored both as rootView and as frameLayout.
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

public final class SmsVerificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a LamboTextView, so its declared type here is a text view, not a button class.
   */
  @NonNull
  public final LamboTextView btnCodeNotReceived;

  @NonNull
  public final LamboButton btnConfirmCode;

  /**
   * A nested ConstraintLayout found by ID; it is a separate object from the root and from toolbar.
   */
  @NonNull
  public final ConstraintLayout clBtnsContainer;

  /**
   * Interop view that lets this View-based layout host Jetpack Compose content; it must be present
   * for bind to succeed.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Not looked up by ID: it is the root itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imgBack;

  /**
   * A child ConstraintLayout looked up by ID, distinct from the root ConstraintLayout.
   */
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

  private SmsVerificationFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static SmsVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container-based layout parameters until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done without attaching; addView below attaches only when requested, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.sms_verification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsVerificationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in this order: btnCodeNotReceived, btnConfirmCode, clBtnsContainer,
    // composeView, imgBack, toolbar, the code title, the subtitle, txtTitle, vBottomLine. Because
    // id is overwritten before each one, a break leaves it naming the child that failed. If both
    // toolbar and vBottomLine are absent, only toolbar is reported.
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

      // Casting here, between composeView and imgBack, leaves id unchanged; a non-ConstraintLayout
      // root throws ClassCastException rather than the missing-view exception.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Assigned to a ConstraintLayout variable, so a view with this ID of another type throws
      // ClassCastException at this line.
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

      return new SmsVerificationFragmentBinding((ConstraintLayout) rootView, btnCodeNotReceived,
          btnConfirmCode, clBtnsContainer, composeView, frameLayout, imgBack, toolbar,
          txtSmsVerificationCodeTitle, txtSmsVerificationSubtitle, txtTitle, vBottomLine);
    }
    // Builds a message such as "Missing required view with ID: package:id/imgBack" from the last
    // ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
