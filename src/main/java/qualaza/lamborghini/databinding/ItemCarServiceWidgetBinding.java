/*
 * Gives typed access to the nine views of the item_car_service_widget layout: a close icon, an
 * action button, three text views, a nested container, a background image, a shimmer layout and a
 * plain View used as a darkening layer. inflate builds the layout and passes its root to bind,
 * which resolves the views by ID one after another. bind creates the instance only if none is
 * missing; otherwise it throws with the name of the first absent ID.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemCarServiceWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LamboButton button;

  @NonNull
  public final LamboTextView carModel;

  /**
   * A ConstraintLayout nested below the root and separate from rootView; bind finds it by
   * R.id.clMainContainer.
   */
  @NonNull
  public final ConstraintLayout clMainContainer;

  /**
   * Typed only as View, so any view class in the layout with the darkening_layer ID satisfies
   * bind.
   */
  @NonNull
  public final View darkeningLayer;

  @NonNull
  public final LamboImageView imgBackground;

  /**
   * From the shimmer library; the assignment in bind casts the found view, so a different class
   * under R.id.shImageBg throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shImageBg;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  private ItemCarServiceWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull LamboButton button,
      @NonNull LamboTextView carModel, @NonNull ConstraintLayout clMainContainer,
      @NonNull View darkeningLayer, @NonNull LamboImageView imgBackground,
      @NonNull ShimmerFrameLayout shImageBg, @NonNull LamboTextView subtitle,
      @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.button = button;
    this.carModel = carModel;
    this.clMainContainer = clMainContainer;
    this.darkeningLayer = darkeningLayer;
    this.imgBackground = imgBackground;
    this.shImageBg = shImageBg;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarServiceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarServiceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only, and attaching happens in the next step so bind always
    // receives the inflated item root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_car_service_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarServiceWidgetBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Each lookup searches the root's children and their descendants. A view whose class differs
      // from the declared local type fails with ClassCastException on assignment.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.button;
      LamboButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.carModel;
      LamboTextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.darkening_layer;
      View darkeningLayer = ViewBindings.findChildViewById(rootView, id);
      if (darkeningLayer == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      LamboImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.shImageBg;
      ShimmerFrameLayout shImageBg = ViewBindings.findChildViewById(rootView, id);
      if (shImageBg == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine lookups passed; the cast of rootView requires the layout root to be a
      // ConstraintLayout.
      return new ItemCarServiceWidgetBinding((ConstraintLayout) rootView, btnClose, button,
          carModel, clMainContainer, darkeningLayer, imgBackground, shImageBg, subtitle, title);
    }
    // Ordering matters for the message: if both subtitle and title are absent, the block exits at
    // subtitle, so only R.id.subtitle is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
