/*
 * Holds typed references to the views of the fragment_la_prima_detail layout. Both inflate methods
 * end in bind, and callers can also pass an already inflated root to bind directly. bind looks up
 * each required child by id and either builds the instance or throws, so a constructed instance
 * never holds a null view. getRoot returns the same view that bind received.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentLaPrimaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnInterested;

  @NonNull
  public final LamboImageView imgBack;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ConstraintLayout llBtnContainer;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView tvToolbar;

  private FragmentLaPrimaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnInterested, @NonNull LamboImageView imgBack,
      @NonNull ImageView imgCover, @NonNull ConstraintLayout llBtnContainer,
      @NonNull RecyclerView rvItems, @NonNull NestedScrollView scroll,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView tvToolbar) {
    this.rootView = rootView;
    this.btnInterested = btnInterested;
    this.imgBack = imgBack;
    this.imgCover = imgCover;
    this.llBtnContainer = llBtnContainer;
    this.rvItems = rvItems;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaPrimaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaPrimaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root, not the parent, comes back; the parent
    // still supplies layout params. Attaching is done by hand next, and attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_la_prima_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaPrimaDetailBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so after a break id still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_interested;
      // findChildViewById searches below rootView, not rootView itself, and its result is cast to
      // the declared type; a view with this id but another class throws ClassCastException here.
      LamboMaterialButton btnInterested = ViewBindings.findChildViewById(rootView, id);
      if (btnInterested == null) {
        break missingId;
      }

      id = R.id.imgBack;
      LamboImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      ConstraintLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      LamboTextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      return new FragmentLaPrimaDetailBinding((ConstraintLayout) rootView, btnInterested, imgBack,
          imgCover, llBtnContainer, rvItems, scroll, toolbar, tvToolbar);
    }
    // Reached only through a break. If imgCover is absent, id still equals R.id.imgCover, the
    // message ends with a name of the form package:id/imgCover, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
