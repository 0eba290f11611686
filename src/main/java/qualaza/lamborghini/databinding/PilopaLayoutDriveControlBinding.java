/*
 * Binds the drive control layout to typed fields. inflate builds the view tree from
 * R.layout.pilopa_layout_drive_control and hands its root to bind. bind finds two guidelines,
 * three long-press buttons and a Lottie animation view by id, and stores them with the root. bind
 * can also wrap a tree inflated elsewhere. Either way, a binding exists only once every listed
 * child is found, so each public field is non-null for the object's life.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaLongPressMaterialButton;

public final class PilopaLayoutDriveControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to ConstraintLayout, so a tree
   * rooted in another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineButtonForwardCenterLayoutDriveControl;

  @NonNull
  public final Guideline guidelineButtonReverseCenterLayoutDriveControl;

  @NonNull
  public final PilopaLongPressMaterialButton longPressButtonDriveLayoutDriveControl;

  @NonNull
  public final PilopaLongPressMaterialButton longPressButtonReverseLayoutDriveControl;

  @NonNull
  public final PilopaLongPressMaterialButton longPressButtonStopEngineLayoutDriveControl;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Private: instances come only from bind, after it has checked every argument against null.
   */
  private PilopaLayoutDriveControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineButtonForwardCenterLayoutDriveControl,
      @NonNull Guideline guidelineButtonReverseCenterLayoutDriveControl,
      @NonNull PilopaLongPressMaterialButton longPressButtonDriveLayoutDriveControl,
      @NonNull PilopaLongPressMaterialButton longPressButtonReverseLayoutDriveControl,
      @NonNull PilopaLongPressMaterialButton longPressButtonStopEngineLayoutDriveControl,
      @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.guidelineButtonForwardCenterLayoutDriveControl = guidelineButtonForwardCenterLayoutDriveControl;
    this.guidelineButtonReverseCenterLayoutDriveControl = guidelineButtonReverseCenterLayoutDriveControl;
    this.longPressButtonDriveLayoutDriveControl = longPressButtonDriveLayoutDriveControl;
    this.longPressButtonReverseLayoutDriveControl = longPressButtonReverseLayoutDriveControl;
    this.longPressButtonStopEngineLayoutDriveControl = longPressButtonStopEngineLayoutDriveControl;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaLayoutDriveControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutDriveControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; attaching is done separately below.
    View root = inflater.inflate(R.layout.pilopa_layout_drive_control, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutDriveControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before its null test, so a break leaves id naming the absent view. For
    // example, if only the reverse guideline is missing, the first check passes and id is the
    // reverse guideline id at the break.
    missingId: {
      id = R.id.guideline_button_forward_center_layout_drive_control;
      Guideline guidelineButtonForwardCenterLayoutDriveControl = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButtonForwardCenterLayoutDriveControl == null) {
        break missingId;
      }

      id = R.id.guideline_button_reverse_center_layout_drive_control;
      Guideline guidelineButtonReverseCenterLayoutDriveControl = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButtonReverseCenterLayoutDriveControl == null) {
        break missingId;
      }

      id = R.id.longPressButton_drive_layout_drive_control;
      PilopaLongPressMaterialButton longPressButtonDriveLayoutDriveControl = ViewBindings.findChildViewById(rootView, id);
      if (longPressButtonDriveLayoutDriveControl == null) {
        break missingId;
      }

      id = R.id.longPressButton_reverse_layout_drive_control;
      PilopaLongPressMaterialButton longPressButtonReverseLayoutDriveControl = ViewBindings.findChildViewById(rootView, id);
      if (longPressButtonReverseLayoutDriveControl == null) {
        break missingId;
      }

      id = R.id.longPressButton_stop_engine_layout_drive_control;
      PilopaLongPressMaterialButton longPressButtonStopEngineLayoutDriveControl = ViewBindings.findChildViewById(rootView, id);
      if (longPressButtonStopEngineLayoutDriveControl == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new PilopaLayoutDriveControlBinding((ConstraintLayout) rootView,
          guidelineButtonForwardCenterLayoutDriveControl, guidelineButtonReverseCenterLayoutDriveControl, longPressButtonDriveLayoutDriveControl, longPressButtonReverseLayoutDriveControl, longPressButtonStopEngineLayoutDriveControl, lottieAnimation);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id yields this exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
