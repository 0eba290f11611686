/*
 * Binds the cafebar custom progress layout. inflate loads it and passes the root to bind, which
 * looks up the action button, text, image, left bar and progress bar by ID before building the
 * object. The RelativeLayout root is stored twice: once as the private root that getRoot returns,
 * and once as the public rootView field. Both hold the same view. A missing child makes bind
 * throw, so no instance holds a null view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class CafebarCustomProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final LamboTextView cafebarText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View leftBarView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object that getRoot returns; it is taken from the view passed to bind, not found by ID.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Private so every field is filled only through bind's checked lookups.
   */
  private CafebarCustomProgressLayoutBinding(@NonNull RelativeLayout root,
      @NonNull Button btnAction, @NonNull LamboTextView cafebarText, @NonNull ImageView image,
      @NonNull View leftBarView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rootView) {
    this.root = root;
    this.btnAction = btnAction;
    this.cafebarText = cafebarText;
    this.image = image;
    this.leftBarView = leftBarView;
    this.progressBar = progressBar;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CafebarCustomProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CafebarCustomProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root; parent only lends layout
    // parameters until the addView below.
    View root = inflater.inflate(R.layout.cafebar_custom_progress_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CafebarCustomProgressLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks here with id left at the failed ID; if both image and progressBar
    // are absent, image is reported because it is checked first.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cafebar_text;
      LamboTextView cafebarText = ViewBindings.findChildViewById(rootView, id);
      if (cafebarText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.leftBarView;
      View leftBarView = ViewBindings.findChildViewById(rootView, id);
      if (leftBarView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is not searched for; the view passed in serves as both root and rootView, and the
      // cast throws ClassCastException if it is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new CafebarCustomProgressLayoutBinding((RelativeLayout) rootView, btnAction,
          cafebarText, image, leftBarView, progressBar, rootView_);
    }
    // Converts the failed numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
