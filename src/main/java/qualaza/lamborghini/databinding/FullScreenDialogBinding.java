/*
 * Gives typed access to the views of the full_screen_dialog layout: two spinner buttons, a
 * secondary button, a horizontal progress bar, background and dialog images, a scroll view, a
 * toolbar, and title and subtitle texts. inflate inflates the layout without attaching it, adds it
 * to the parent if asked, and binds it. bind finds ten children by id in a fixed order and throws
 * on the first absent one; the eleventh public field, fullScreenRoot, is the root itself.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.CustomButtonWithSpinner;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FullScreenDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButtonWithSpinner btnOther;

  @NonNull
  public final CustomButtonWithSpinner btnRetry;

  @NonNull
  public final LamboMaterialButton btnSecondary;

  /**
   * Same object as rootView and the result of getRoot, exposed under its own name; it is never
   * looked up, so no missing check guards it.
   */
  @NonNull
  public final ConstraintLayout fullScreenRoot;

  @NonNull
  public final ProgressBar horizontalProgress;

  @NonNull
  public final LamboImageView imgBackground;

  @NonNull
  public final LamboImageView imgDialog;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Private: instances come only from bind, which has already checked that every view argument is
   * non-null.
   */
  private FullScreenDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButtonWithSpinner btnOther, @NonNull CustomButtonWithSpinner btnRetry,
      @NonNull LamboMaterialButton btnSecondary, @NonNull ConstraintLayout fullScreenRoot,
      @NonNull ProgressBar horizontalProgress, @NonNull LamboImageView imgBackground,
      @NonNull LamboImageView imgDialog, @NonNull ScrollView scrollView2,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvSubtitle,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnOther = btnOther;
    this.btnRetry = btnRetry;
    this.btnSecondary = btnSecondary;
    this.fullScreenRoot = fullScreenRoot;
    this.horizontalProgress = horizontalProgress;
    this.imgBackground = imgBackground;
    this.imgDialog = imgDialog;
    this.scrollView2 = scrollView2;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from it, and attaching
    // separately means bind always gets the layout's own root rather than the parent; when
    // attachToParent is true, parent must be non-null or addView below throws.
    View root = inflater.inflate(R.layout.full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenDialogBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Lookups run in field order and each sets id first, so a break leaves the failed id for the
    // message; with btnRetry absent, the message names btnRetry and nothing after it is checked.
    missingId: {
      id = R.id.btnOther;
      CustomButtonWithSpinner btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      CustomButtonWithSpinner btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      LamboMaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, so this step cannot break out; the cast
      // throws ClassCastException if the root is some other type.
      ConstraintLayout fullScreenRoot = (ConstraintLayout) rootView;

      id = R.id.horizontalProgress;
      ProgressBar horizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgress == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      LamboImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgDialog;
      LamboImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded, so every view passed here is non-null.
      return new FullScreenDialogBinding((ConstraintLayout) rootView, btnOther, btnRetry,
          btnSecondary, fullScreenRoot, horizontalProgress, imgBackground, imgDialog, scrollView2,
          toolbar, tvSubtitle, tvTitle);
    }
    // The numeric id is turned into its resource name, so the message names the absent view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
