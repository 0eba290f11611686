/*
 * Wraps one inflated screen layout and exposes its twelve child views as final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.fragment_remote_climatisation and pass its root to bind. bind resolves each child by id
 * in a fixed order and stops at the first absent one with a NullPointerException naming it. A
 * successful bind yields a holder whose fields never change, and getRoot returns the same
 * ConstraintLayout that bind received.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentRemoteClimatisationBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; getRoot hands it back so a caller
   * can place the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView climaDefrost;

  @NonNull
  public final LamboImageView climaSeatBottomLeft;

  @NonNull
  public final LamboImageView climaSeatBottomRight;

  @NonNull
  public final LamboImageView climaSeatTopLeft;

  @NonNull
  public final LamboImageView climaSeatTopRight;

  /**
   * Guideline fields are ConstraintLayout positioning anchors that draw nothing, yet bind still
   * requires both and fails if either is absent.
   */
  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final LamboImageView imageCar;

  @NonNull
  public final ShimmerFrameLayout imageShimmer;

  /**
   * Looked up under the id progress_bar, so a missing-view error shows that spelling rather than
   * the field name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ComposeView temperatureWidget;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view; no
   * field is ever null.
   */
  private FragmentRemoteClimatisationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView climaDefrost, @NonNull LamboImageView climaSeatBottomLeft,
      @NonNull LamboImageView climaSeatBottomRight, @NonNull LamboImageView climaSeatTopLeft,
      @NonNull LamboImageView climaSeatTopRight, @NonNull Guideline guideline24,
      @NonNull Guideline guideline26, @NonNull LamboImageView imageCar,
      @NonNull ShimmerFrameLayout imageShimmer, @NonNull ProgressBar progressBar,
      @NonNull ComposeView temperatureWidget, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.climaDefrost = climaDefrost;
    this.climaSeatBottomLeft = climaSeatBottomLeft;
    this.climaSeatBottomRight = climaSeatBottomRight;
    this.climaSeatTopLeft = climaSeatTopLeft;
    this.climaSeatTopRight = climaSeatTopRight;
    this.guideline24 = guideline24;
    this.guideline26 = guideline26;
    this.imageCar = imageCar;
    this.imageShimmer = imageShimmer;
    this.progressBar = progressBar;
    this.temperatureWidget = temperatureWidget;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteClimatisationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteClimatisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params without
    // adding the view. LayoutInflater returns the parent when attaching, so attaching here would
    // hand bind the wrong root.
    View root = inflater.inflate(R.layout.fragment_remote_climatisation, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteClimatisationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block to the error code below, with id still holding the
    // id that failed. Reaching the return means all twelve were found. Lookup order decides which
    // id is reported: if both imageCar and toolbar are absent, the message names imageCar.
    missingId: {
      id = R.id.climaDefrost;
      LamboImageView climaDefrost = ViewBindings.findChildViewById(rootView, id);
      if (climaDefrost == null) {
        break missingId;
      }

      id = R.id.climaSeatBottomLeft;
      LamboImageView climaSeatBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (climaSeatBottomLeft == null) {
        break missingId;
      }

      id = R.id.climaSeatBottomRight;
      LamboImageView climaSeatBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (climaSeatBottomRight == null) {
        break missingId;
      }

      id = R.id.climaSeatTopLeft;
      LamboImageView climaSeatTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (climaSeatTopLeft == null) {
        break missingId;
      }

      id = R.id.climaSeatTopRight;
      LamboImageView climaSeatTopRight = ViewBindings.findChildViewById(rootView, id);
      if (climaSeatTopRight == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline guideline24 = ViewBindings.findChildViewById(rootView, id);
      if (guideline24 == null) {
        break missingId;
      }

      id = R.id.guideline26;
      Guideline guideline26 = ViewBindings.findChildViewById(rootView, id);
      if (guideline26 == null) {
        break missingId;
      }

      id = R.id.imageCar;
      LamboImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.imageShimmer;
      ShimmerFrameLayout imageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.temperatureWidget;
      ComposeView temperatureWidget = ViewBindings.findChildViewById(rootView, id);
      if (temperatureWidget == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after every lookup has succeeded.
      return new FragmentRemoteClimatisationBinding((ConstraintLayout) rootView, climaDefrost,
          climaSeatBottomLeft, climaSeatBottomRight, climaSeatTopLeft, climaSeatTopRight,
          guideline24, guideline26, imageCar, imageShimmer, progressBar, temperatureWidget, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
