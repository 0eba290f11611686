/*
 * Binds the widget_recording_memory layout's root and ten required children, including two
 * Guidelines and a LottieAnimationView, to final typed fields. The inflate methods create the view
 * tree and hand its root to bind. bind searches for each id in a fixed order and builds the object
 * only when every lookup returns a view. The first id that is not found ends the search and
 * becomes the subject of a NullPointerException.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetRecordingMemoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are matched by id like any visible child, so bind fails if either one is taken out
   * of the layout.
   */
  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final ImageView imvBgRecording;

  @NonNull
  public final ImageView ivRec;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LottieAnimationView lottiePauseAnimation;

  @NonNull
  public final LamboTextView tvServiceTimer;

  @NonNull
  public final LamboTextView tvTimeUnit;

  @NonNull
  public final LamboTextView txtRecord;

  @NonNull
  public final LamboTextView txtRecording;

  /**
   * Private, so instances come only from bind, with every argument already checked to be non-null.
   */
  private WidgetRecordingMemoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline14, @NonNull Guideline guideline15,
      @NonNull ImageView imvBgRecording, @NonNull ImageView ivRec, @NonNull ImageView ivSave,
      @NonNull LottieAnimationView lottiePauseAnimation, @NonNull LamboTextView tvServiceTimer,
      @NonNull LamboTextView tvTimeUnit, @NonNull LamboTextView txtRecord,
      @NonNull LamboTextView txtRecording) {
    this.rootView = rootView;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.imvBgRecording = imvBgRecording;
    this.ivRec = ivRec;
    this.ivSave = ivSave;
    this.lottiePauseAnimation = lottiePauseAnimation;
    this.tvServiceTimer = tvServiceTimer;
    this.tvTimeUnit = tvTimeUnit;
    this.txtRecord = txtRecord;
    this.txtRecording = txtRecording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecordingMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecordingMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root, which bind needs. A
    // requested attach then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.widget_recording_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRecordingMemoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // The order of lookups decides which id an error names. For example, if both guidelines are
      // present and imvBgRecording is not, the message names imvBgRecording even if later views
      // are also missing.
      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.imvBgRecording;
      ImageView imvBgRecording = ViewBindings.findChildViewById(rootView, id);
      if (imvBgRecording == null) {
        break missingId;
      }

      // The lookup uses the layout's id as written, snake case here, while the field is camel
      // case. R.id.iv_rec fills ivRec.
      id = R.id.iv_rec;
      ImageView ivRec = ViewBindings.findChildViewById(rootView, id);
      if (ivRec == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.lottie_pause_animation;
      // The result is cast to LottieAnimationView on assignment. A view of another type under this
      // id throws ClassCastException rather than taking the missing-view path.
      LottieAnimationView lottiePauseAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottiePauseAnimation == null) {
        break missingId;
      }

      id = R.id.tv_service_timer;
      LamboTextView tvServiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTimer == null) {
        break missingId;
      }

      id = R.id.tv_time_unit;
      LamboTextView tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      id = R.id.txtRecord;
      LamboTextView txtRecord = ViewBindings.findChildViewById(rootView, id);
      if (txtRecord == null) {
        break missingId;
      }

      id = R.id.txtRecording;
      LamboTextView txtRecording = ViewBindings.findChildViewById(rootView, id);
      if (txtRecording == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new WidgetRecordingMemoryBinding((ConstraintLayout) rootView, guideline14, guideline15,
          imvBgRecording, ivRec, ivSave, lottiePauseAnimation, tvServiceTimer, tvTimeUnit,
          txtRecord, txtRecording);
    }
    // getResourceName turns the last attempted id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
