/*
 * Keeps the item_home_nav_bar layout, a ConstraintLayout root holding a Lottie animation view and
 * an AppCompat text view, plus references to both. The inflate overloads create the views and hand
 * the root to bind. bind looks up the animation first and the title second, and builds the
 * instance only if both exist; otherwise it throws and names the first id that is missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import qualaza.lamborghini.R;

public final class ItemHomeNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final AppCompatTextView navBarTitle;

  private ItemHomeNavBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimation, @NonNull AppCompatTextView navBarTitle) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.navBarTitle = navBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns this layout's root, not parent, and bind needs
    // that root. When attachToParent is true, the root is added afterwards, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_home_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNavBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If lottie_animation is missing, id still holds it and nav_bar_title is never looked up, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.nav_bar_title;
      AppCompatTextView navBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (navBarTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // instead of returning a binding.
      return new ItemHomeNavBarBinding((ConstraintLayout) rootView, lottieAnimation, navBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
