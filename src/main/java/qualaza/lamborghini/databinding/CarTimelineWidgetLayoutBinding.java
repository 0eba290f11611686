/*
 * Wraps the car timeline widget layout in typed, non-null references to its views. Callers either
 * inflate the layout with one of the inflate overloads or pass an already inflated root to bind.
 * Both paths end in bind, which looks up every required child by ID and throws if one is absent.
 * The resulting object holds only these references, so it matches exactly one view tree: the one
 * it was bound to.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class CarTimelineWidgetLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view; carTimelineLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final ConstraintLayout carService;

  @NonNull
  public final LamboTextView carServiceIn;

  @NonNull
  public final ConstraintLayout carTimeline;

  @NonNull
  public final LamboImageView carTimelineBg;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this is the same view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout carTimelineLayout;

  @NonNull
  public final LamboTextView carTimelineTitle;

  @NonNull
  public final LamboTextView days;

  @NonNull
  public final LamboTextView discoverTheFullStory;

  @NonNull
  public final View hover;

  @NonNull
  public final LamboTextView lastService;

  @NonNull
  public final LamboTextView serviceBelow;

  @NonNull
  public final AppCompatImageView serviceIcon;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor only stores them.
   */
  private CarTimelineWidgetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull ConstraintLayout carService,
      @NonNull LamboTextView carServiceIn, @NonNull ConstraintLayout carTimeline,
      @NonNull LamboImageView carTimelineBg, @NonNull ConstraintLayout carTimelineLayout,
      @NonNull LamboTextView carTimelineTitle, @NonNull LamboTextView days,
      @NonNull LamboTextView discoverTheFullStory, @NonNull View hover,
      @NonNull LamboTextView lastService, @NonNull LamboTextView serviceBelow,
      @NonNull AppCompatImageView serviceIcon) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.carService = carService;
    this.carServiceIn = carServiceIn;
    this.carTimeline = carTimeline;
    this.carTimelineBg = carTimelineBg;
    this.carTimelineLayout = carTimelineLayout;
    this.carTimelineTitle = carTimelineTitle;
    this.days = days;
    this.discoverTheFullStory = discoverTheFullStory;
    this.hover = hover;
    this.lastService = lastService;
    this.serviceBelow = serviceBelow;
    this.serviceIcon = serviceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTimelineWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument overload when the view will be placed in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTimelineWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that parent, while false
    // keeps the inflater from attaching the view, so attachment happens in one place below.
    View root = inflater.inflate(R.layout.car_timeline_widget_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTimelineWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    // The labelled block is the success path: each failed lookup breaks out to the throw below,
    // and only a full set of views reaches the constructor.
    missingId: {
      id = R.id.arrowImage;
      // findChildViewById searches the views under the root, not the root itself, and returns null
      // when no view there carries the ID.
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.carService;
      ConstraintLayout carService = ViewBindings.findChildViewById(rootView, id);
      if (carService == null) {
        break missingId;
      }

      id = R.id.carServiceIn;
      LamboTextView carServiceIn = ViewBindings.findChildViewById(rootView, id);
      if (carServiceIn == null) {
        break missingId;
      }

      id = R.id.carTimeline;
      ConstraintLayout carTimeline = ViewBindings.findChildViewById(rootView, id);
      if (carTimeline == null) {
        break missingId;
      }

      id = R.id.carTimelineBg;
      LamboImageView carTimelineBg = ViewBindings.findChildViewById(rootView, id);
      if (carTimelineBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; no null
      // check is needed because rootView is the argument itself.
      ConstraintLayout carTimelineLayout = (ConstraintLayout) rootView;

      id = R.id.carTimelineTitle;
      LamboTextView carTimelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (carTimelineTitle == null) {
        break missingId;
      }

      id = R.id.days;
      LamboTextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.discoverTheFullStory;
      LamboTextView discoverTheFullStory = ViewBindings.findChildViewById(rootView, id);
      if (discoverTheFullStory == null) {
        break missingId;
      }

      id = R.id.hover;
      View hover = ViewBindings.findChildViewById(rootView, id);
      if (hover == null) {
        break missingId;
      }

      id = R.id.lastService;
      LamboTextView lastService = ViewBindings.findChildViewById(rootView, id);
      if (lastService == null) {
        break missingId;
      }

      id = R.id.serviceBelow;
      LamboTextView serviceBelow = ViewBindings.findChildViewById(rootView, id);
      if (serviceBelow == null) {
        break missingId;
      }

      id = R.id.serviceIcon;
      AppCompatImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      return new CarTimelineWidgetLayoutBinding((ConstraintLayout) rootView, arrowImage,
          carService, carServiceIn, carTimeline, carTimelineBg, carTimelineLayout, carTimelineTitle,
          days, discoverTheFullStory, hover, lastService, serviceBelow, serviceIcon);
    }
    // Reached only after a break, with id still holding the ID that failed; getResourceName turns
    // it into a readable name of the form package:id/name, so a missing carService view is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
