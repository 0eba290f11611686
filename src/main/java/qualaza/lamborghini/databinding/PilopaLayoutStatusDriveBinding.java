/*
 * Binds the drive status layout. inflate builds R.layout.pilopa_layout_status_drive, and bind
 * finds a warning icon, a nested ConstraintLayout, a progress bar and a disclaimer text view by
 * id, storing them with the root. The lookups run in a fixed order and stop at the first absent
 * view. A binding therefore exists only when all four are present, and every field is non-null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class PilopaLayoutStatusDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconWarningStatus;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView and found by id like the
   * other children.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ProgressBar progressBarStatusDrive;

  @NonNull
  public final LamboTextView textViewDisclaimerRpaLayoutStatusDrive;

  private PilopaLayoutStatusDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconWarningStatus, @NonNull ConstraintLayout layout2,
      @NonNull ProgressBar progressBarStatusDrive,
      @NonNull LamboTextView textViewDisclaimerRpaLayoutStatusDrive) {
    this.rootView = rootView;
    this.iconWarningStatus = iconWarningStatus;
    this.layout2 = layout2;
    this.progressBarStatusDrive = progressBarStatusDrive;
    this.textViewDisclaimerRpaLayoutStatusDrive = textViewDisclaimerRpaLayoutStatusDrive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaLayoutStatusDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutStatusDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the addView below decides attaching; passing parent still lets
    // it supply layout params.
    View root = inflater.inflate(R.layout.pilopa_layout_status_drive, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutStatusDriveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_warning_status;
      AppCompatImageView iconWarningStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconWarningStatus == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.progressBar_status_drive;
      ProgressBar progressBarStatusDrive = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStatusDrive == null) {
        break missingId;
      }

      id = R.id.textView_disclaimer_rpa_layout_status_drive;
      LamboTextView textViewDisclaimerRpaLayoutStatusDrive = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimerRpaLayoutStatusDrive == null) {
        break missingId;
      }

      // Only reached after all four checks pass; the root must be a ConstraintLayout for the cast.
      return new PilopaLayoutStatusDriveBinding((ConstraintLayout) rootView, iconWarningStatus,
          layout2, progressBarStatusDrive, textViewDisclaimerRpaLayoutStatusDrive);
    }
    // If the progress bar is absent, the icon and layout2 checks pass, id is
    // R.id.progressBar_status_drive at the break, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
