/*
 * Binds the widget_entrypoint_placeholder_big layout, which holds two parallel sets of placeholder
 * content: two images, two titles, two subtitles and two shimmer containers. bind resolves all
 * eight children in a fixed order that differs from the pairing: both images, then both shimmers,
 * then both subtitles, then both titles. The inflate overloads create the root and defer to bind,
 * so every public field is non-null in any instance. A layout that lacks any one child produces a
 * NullPointerException rather than a holder.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEntrypointPlaceholderBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The image for the first set; the fields whose names end in Second belong to the other set.
   */
  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivEntryPointWidgetSecond;

  @NonNull
  public final ShimmerFrameLayout shimmer1;

  @NonNull
  public final ShimmerFrameLayout shimmer2;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitleSecond;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitleSecond;

  private WidgetEntrypointPlaceholderBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull AppCompatImageView ivEntryPointWidgetSecond, @NonNull ShimmerFrameLayout shimmer1,
      @NonNull ShimmerFrameLayout shimmer2, @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetSubtitleSecond,
      @NonNull LamboTextView textEntryPointWidgetTitle,
      @NonNull LamboTextView textEntryPointWidgetTitleSecond) {
    this.rootView = rootView;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivEntryPointWidgetSecond = ivEntryPointWidgetSecond;
    this.shimmer1 = shimmer1;
    this.shimmer2 = shimmer2;
    this.textEntryPointWidgetSubtitle = textEntryPointWidgetSubtitle;
    this.textEntryPointWidgetSubtitleSecond = textEntryPointWidgetSubtitleSecond;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
    this.textEntryPointWidgetTitleSecond = textEntryPointWidgetTitleSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntrypointPlaceholderBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: a null parent means no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEntrypointPlaceholderBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing false still lets the inflater build layout params for that
    // parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_entrypoint_placeholder_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntrypointPlaceholderBigBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, and a miss breaks out at once. With
    // shimmer2 and textEntryPointWidgetTitle both absent, the lookups stop at shimmer2, the later
    // four are never searched, and the error names shimmer2.
    missingId: {
      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidgetSecond;
      AppCompatImageView ivEntryPointWidgetSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidgetSecond == null) {
        break missingId;
      }

      id = R.id.shimmer1;
      ShimmerFrameLayout shimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmer1 == null) {
        break missingId;
      }

      id = R.id.shimmer2;
      ShimmerFrameLayout shimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmer2 == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetSubtitle;
      LamboTextView textEntryPointWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetSubtitleSecond;
      LamboTextView textEntryPointWidgetSubtitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitleSecond == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitleSecond;
      LamboTextView textEntryPointWidgetTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitleSecond == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast rather than searched and
      // must be a ConstraintLayout.
      return new WidgetEntrypointPlaceholderBigBinding((ConstraintLayout) rootView,
          ivEntryPointWidget, ivEntryPointWidgetSecond, shimmer1, shimmer2,
          textEntryPointWidgetSubtitle, textEntryPointWidgetSubtitleSecond, textEntryPointWidgetTitle,
          textEntryPointWidgetTitleSecond);
    }
    // getResourceName turns the recorded integer ID into its package:type/entry name, so the
    // message shows a layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
