/*
 * Maps the pilopa_fragment_engine_start layout onto typed final fields: a PilopaEngineStartButton,
 * an inner ConstraintLayout container, a background image, a progress bar, three text views, a
 * toolbar and one included vehicle-image layout wrapped in PilopaLayoutScreensVehicleBinding.
 * inflate creates the views and always routes through bind, the only place the private constructor
 * is called. bind checks nine ids in a fixed order and builds the nested binding as soon as its
 * view is found. The first missing id aborts the whole bind with a NullPointerException that names
 * it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaEngineStartButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentEngineStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PilopaEngineStartButton btnEngineStart;

  @NonNull
  public final ConstraintLayout constraintLayoutEngineStartContainerRpaFragmentEngineStart;

  @NonNull
  public final ImageView imgBgEngineBtn;

  /**
   * Nested binding rather than a view; the included layout's children are reached through this
   * object.
   */
  @NonNull
  public final PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentEngineStart;

  @NonNull
  public final ProgressBar progressBarEngineStarting;

  @NonNull
  public final LamboTextView subtitleEngineStart;

  @NonNull
  public final LamboTextView titleEngineStart;

  @NonNull
  public final LamboTextView titleTapEngineStart;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Arguments arrive in the order bind looks them up and are already non-null; private so bind is
   * the only way in.
   */
  private PilopaFragmentEngineStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull PilopaEngineStartButton btnEngineStart,
      @NonNull ConstraintLayout constraintLayoutEngineStartContainerRpaFragmentEngineStart,
      @NonNull ImageView imgBgEngineBtn,
      @NonNull PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentEngineStart,
      @NonNull ProgressBar progressBarEngineStarting, @NonNull LamboTextView subtitleEngineStart,
      @NonNull LamboTextView titleEngineStart, @NonNull LamboTextView titleTapEngineStart,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnEngineStart = btnEngineStart;
    this.constraintLayoutEngineStartContainerRpaFragmentEngineStart = constraintLayoutEngineStartContainerRpaFragmentEngineStart;
    this.imgBgEngineBtn = imgBgEngineBtn;
    this.layoutVehicleImageRpaFragmentEngineStart = layoutVehicleImageRpaFragmentEngineStart;
    this.progressBarEngineStarting = progressBarEngineStarting;
    this.subtitleEngineStart = subtitleEngineStart;
    this.titleEngineStart = titleEngineStart;
    this.titleTapEngineStart = titleTapEngineStart;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to turn them into
   * layout params.
   */
  @NonNull
  public static PilopaFragmentEngineStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentEngineStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root below keeps the return value the inflated
    // root. A non-null parent is still used for layout params, and attachToParent true needs one,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.pilopa_fragment_engine_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a ConstraintLayout with every id
   * below among its descendants.
   */
  @NonNull
  public static PilopaFragmentEngineStartBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_engine_start;
      PilopaEngineStartButton btnEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (btnEngineStart == null) {
        break missingId;
      }

      id = R.id.constraintLayout_engine_start_container_rpa_fragment_engine_start;
      ConstraintLayout constraintLayoutEngineStartContainerRpaFragmentEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutEngineStartContainerRpaFragmentEngineStart == null) {
        break missingId;
      }

      id = R.id.imgBgEngineBtn;
      ImageView imgBgEngineBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBgEngineBtn == null) {
        break missingId;
      }

      id = R.id.layout_vehicle_image_rpa_fragment_engine_start;
      // Taken as a plain View so the null check runs before the nested bind gets it.
      View layoutVehicleImageRpaFragmentEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleImageRpaFragmentEngineStart == null) {
        break missingId;
      }
      // Built before the later lookups, so a missing progress bar, text view or toolbar discards
      // this nested binding along with the exception.
      PilopaLayoutScreensVehicleBinding binding_layoutVehicleImageRpaFragmentEngineStart = PilopaLayoutScreensVehicleBinding.bind(layoutVehicleImageRpaFragmentEngineStart);

      id = R.id.progressBar_engine_starting;
      ProgressBar progressBarEngineStarting = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEngineStarting == null) {
        break missingId;
      }

      id = R.id.subtitle_engine_start;
      LamboTextView subtitleEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEngineStart == null) {
        break missingId;
      }

      id = R.id.title_engine_start;
      LamboTextView titleEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (titleEngineStart == null) {
        break missingId;
      }

      id = R.id.title_tap_engine_start;
      LamboTextView titleTapEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (titleTapEngineStart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast needs the layout's root element to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new PilopaFragmentEngineStartBinding((ConstraintLayout) rootView, btnEngineStart,
          constraintLayoutEngineStartContainerRpaFragmentEngineStart, imgBgEngineBtn,
          binding_layoutVehicleImageRpaFragmentEngineStart, progressBarEngineStarting,
          subtitleEngineStart, titleEngineStart, titleTapEngineStart, toolbar);
    }
    // Example: with every view present except subtitle_engine_start, id equals
    // R.id.subtitle_engine_start at the break and the message ends with that entry's resource
    // name; views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
