/*
 * Wraps the VTS enrollment success layout in a typed holder for a divider view, a support button,
 * three images and four text views. inflate delegates to bind, which resolves all nine children by
 * id in a fixed order, breaks out on the first absent one and throws naming it. The constructor
 * only stores references; bind is where every check happens.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentEnrollmentSuccessVtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under bottomLine satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LamboButton btnNeedSupport;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Comes from R.id.tv_title, a different id from the R.id.tvTitle behind tvTitle; the layout must
   * contain both ids, or bind fails on whichever is absent.
   */
  @NonNull
  public final LamboTextView tvTitle1;

  @NonNull
  public final LamboTextView tvVTSDescription;

  private FragmentEnrollmentSuccessVtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull LamboButton btnNeedSupport,
      @NonNull AppCompatImageView ivAction, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivIcon, @NonNull LamboTextView tvSubtitle,
      @NonNull LamboTextView tvTitle, @NonNull LamboTextView tvTitle1,
      @NonNull LamboTextView tvVTSDescription) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnNeedSupport = btnNeedSupport;
    this.ivAction = ivAction;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvVTSDescription = tvVTSDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollmentSuccessVtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollmentSuccessVtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here and done by hand below, so bind always gets the inflated root
    // itself; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enrollment_success_vts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollmentSuccessVtsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Early-exit block: each null check breaks out with id still set to the view just sought, so
    // construction is skipped.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnNeedSupport;
      LamboButton btnNeedSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnNeedSupport == null) {
        break missingId;
      }

      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // Checked after tvTitle, so if both title ids are missing the message names tvTitle.
      id = R.id.tv_title;
      LamboTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvVTSDescription;
      LamboTextView tvVTSDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVTSDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException at this
      // cast.
      return new FragmentEnrollmentSuccessVtsBinding((ConstraintLayout) rootView, bottomLine,
          btnNeedSupport, ivAction, ivClose, ivIcon, tvSubtitle, tvTitle, tvTitle1,
          tvVTSDescription);
    }
    // Example: all images found but tvSubtitle absent leaves id at R.id.tvSubtitle;
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
