/*
 * Binds the correction-control layout to typed fields: forward and backward drive buttons with
 * matching Lottie animation views, a stop-engine image button and two guidelines. Both inflate
 * overloads read the layout and pass its root to bind, which resolves the seven children in a
 * fixed order and builds the instance only when all are found. No included layouts are involved,
 * so every field is a view found directly under the root. The first missing child aborts binding
 * with a NullPointerException naming its ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaLongPressMaterialButton;

public final class PilopaLayoutCorrectionControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both drive buttons share the PilopaLongPressMaterialButton type, so a view of a different
   * class under either ID fails the cast at lookup.
   */
  @NonNull
  public final PilopaLongPressMaterialButton driveBackwardButton;

  @NonNull
  public final PilopaLongPressMaterialButton driveForwardButton;

  /**
   * Guidelines are views in the ConstraintLayout hierarchy, so they carry IDs and are bound like
   * any other child even though they only act as constraint anchors.
   */
  @NonNull
  public final Guideline guidelineButtonForwardCenterLayoutCorrectionControl;

  @NonNull
  public final Guideline guidelineButtonReverseCenterLayoutCorrectionControl;

  /**
   * Bound as LottieAnimationView, so callers can control the animations directly without casting.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationDriveBackward;

  @NonNull
  public final LottieAnimationView lottieAnimationDriveForward;

  @NonNull
  public final AppCompatImageButton stopEngineButton;

  /**
   * Private so that bind, after every lookup has passed, is the only way to obtain an instance.
   */
  private PilopaLayoutCorrectionControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull PilopaLongPressMaterialButton driveBackwardButton,
      @NonNull PilopaLongPressMaterialButton driveForwardButton,
      @NonNull Guideline guidelineButtonForwardCenterLayoutCorrectionControl,
      @NonNull Guideline guidelineButtonReverseCenterLayoutCorrectionControl,
      @NonNull LottieAnimationView lottieAnimationDriveBackward,
      @NonNull LottieAnimationView lottieAnimationDriveForward,
      @NonNull AppCompatImageButton stopEngineButton) {
    this.rootView = rootView;
    this.driveBackwardButton = driveBackwardButton;
    this.driveForwardButton = driveForwardButton;
    this.guidelineButtonForwardCenterLayoutCorrectionControl = guidelineButtonForwardCenterLayoutCorrectionControl;
    this.guidelineButtonReverseCenterLayoutCorrectionControl = guidelineButtonReverseCenterLayoutCorrectionControl;
    this.lottieAnimationDriveBackward = lottieAnimationDriveBackward;
    this.lottieAnimationDriveForward = lottieAnimationDriveForward;
    this.stopEngineButton = stopEngineButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaLayoutCorrectionControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachment off, so no addView call can be reached from this
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutCorrectionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. parent only supplies layout parameters, and attaching is
    // done below so bind receives this layout's root.
    View root = inflater.inflate(R.layout.pilopa_layout_correction_control, parent, false);
    // A true flag requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutCorrectionControlBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first null. If only the stop-engine button is
    // missing, all six earlier lookups succeed and id holds R.id.stop_engine_button when the throw
    // runs.
    missingId: {
      id = R.id.drive_backward_button;
      PilopaLongPressMaterialButton driveBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (driveBackwardButton == null) {
        break missingId;
      }

      id = R.id.drive_forward_button;
      PilopaLongPressMaterialButton driveForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (driveForwardButton == null) {
        break missingId;
      }

      // Both guidelines are required, so a layout lacking either one makes bind throw even when
      // every button is present.
      id = R.id.guideline_button_forward_center_layout_correction_control;
      Guideline guidelineButtonForwardCenterLayoutCorrectionControl = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButtonForwardCenterLayoutCorrectionControl == null) {
        break missingId;
      }

      id = R.id.guideline_button_reverse_center_layout_correction_control;
      Guideline guidelineButtonReverseCenterLayoutCorrectionControl = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButtonReverseCenterLayoutCorrectionControl == null) {
        break missingId;
      }

      id = R.id.lottie_animation_drive_backward;
      LottieAnimationView lottieAnimationDriveBackward = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationDriveBackward == null) {
        break missingId;
      }

      id = R.id.lottie_animation_drive_forward;
      LottieAnimationView lottieAnimationDriveForward = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationDriveForward == null) {
        break missingId;
      }

      id = R.id.stop_engine_button;
      AppCompatImageButton stopEngineButton = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException after all seven children were found.
      return new PilopaLayoutCorrectionControlBinding((ConstraintLayout) rootView,
          driveBackwardButton, driveForwardButton,
          guidelineButtonForwardCenterLayoutCorrectionControl,
          guidelineButtonReverseCenterLayoutCorrectionControl, lottieAnimationDriveBackward,
          lottieAnimationDriveForward, stopEngineButton);
    }
    // Only a break reaches this line, so id names the failing lookup; getResourceName converts it
    // to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
