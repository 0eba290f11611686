/*
 * Binds the memory list item layout to typed fields: a cover image, a card, a share icon, date and
 * title text, and a nested binding for a performance section. bind looks up each child by id in
 * order and throws on the first one absent. It builds the nested binding as soon as that section's
 * view is found. Both inflate overloads create the tree and route it through bind, so every path
 * checks the same views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import qualaza.lamborghini.R;

public final class ItemMemoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final MaterialCardView ivMemories;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final MemoriesYourPerformanceBinding performance;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so that only bind, after every null check, can create instances; performance holds a
   * binding object rather than a view.
   */
  private ItemMemoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull MaterialCardView ivMemories,
      @NonNull ImageView ivShare, @NonNull MemoriesYourPerformanceBinding performance,
      @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMemories = ivMemories;
    this.ivShare = ivShare;
    this.performance = performance;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The view is added to parent by hand only when attachToParent is
   * true, which is the only case where parent is used beyond layout params.
   */
  @NonNull
  public static ItemMemoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_memory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each missing view breaks to the throw below with id still set to that view's id, so the
    // message names exactly the first absent child.
    missingId: {
      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMemories;
      MaterialCardView ivMemories = ViewBindings.findChildViewById(rootView, id);
      if (ivMemories == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.performance;
      // Typed as a plain View, since only its own binding, built next, needs its concrete
      // children.
      View performance = ViewBindings.findChildViewById(rootView, id);
      if (performance == null) {
        break missingId;
      }
      // Built before txt_date and txt_title are checked, so it is created even when a later lookup
      // fails, and it is then discarded. Callers reach the section's views through the performance
      // field.
      MemoriesYourPerformanceBinding binding_performance = MemoriesYourPerformanceBinding.bind(performance);

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups, so a root of
      // another type throws ClassCastException at this point.
      return new ItemMemoryListBinding((ConstraintLayout) rootView, ivCover, ivMemories, ivShare,
          binding_performance, txtDate, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
