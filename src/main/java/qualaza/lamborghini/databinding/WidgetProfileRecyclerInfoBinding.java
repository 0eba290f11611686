/*
 * Binds the recycler-info layout: a root ConstraintLayout holding a nested ConstraintLayout, a
 * RecyclerView, three images and three LamboTextView labels. inflate builds the view tree and
 * hands its root to bind. bind looks up each child by id in a fixed order. It either returns a
 * binding with every field set or throws, naming the first id it could not find. The root itself
 * is exposed twice, through getRoot and through layoutMain.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileRecyclerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  /**
   * The same object as rootView, not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LamboTextView textView;

  @NonNull
  public final LamboTextView textView2;

  @NonNull
  public final LamboTextView textView3;

  private WidgetProfileRecyclerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout layoutMain, @NonNull RecyclerView recyclerView,
      @NonNull LamboTextView textView, @NonNull LamboTextView textView2,
      @NonNull LamboTextView textView3) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.layoutMain = layoutMain;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileRecyclerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout_ attributes get no parent to
    // produce params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileRecyclerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind requires, while a
    // non-null parent still shapes its layout params. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_profile_recycler_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileRecyclerInfoBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // layoutMain is the root, so it is cast rather than searched for, because findChildViewById
      // looks only below the root. The cast sits between lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before recyclerView and the text views
      // are checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      LamboTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      LamboTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      LamboTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new WidgetProfileRecyclerInfoBinding((ConstraintLayout) rootView, constraintLayout,
          imageView, imageView2, imageView4, layoutMain, recyclerView, textView, textView2,
          textView3);
    }
    // Example: with the first four views present and recyclerView absent, id holds
    // R.id.recyclerView when the block is left. The message then names recyclerView, not any later
    // id that may also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
