/*
 * Holds the ImageButton and LamboTextView of an item_favourite_choice root, which is a
 * ConstraintLayout. Both inflate overloads pass the new root to bind, which requires both children
 * and throws, naming the first missing one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemFavouriteChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivFavouriteButton;

  @NonNull
  public final LamboTextView tvFavouriteTitle;

  private ItemFavouriteChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ivFavouriteButton, @NonNull LamboTextView tvFavouriteTitle) {
    this.rootView = rootView;
    this.ivFavouriteButton = ivFavouriteButton;
    this.tvFavouriteTitle = tvFavouriteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-based layout params. The
    // optional addView afterward needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_favourite_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteChoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // If the button is missing, tv_favourite_title is not looked up and the message names
      // iv_favourite_button.
      id = R.id.iv_favourite_button;
      ImageButton ivFavouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (ivFavouriteButton == null) {
        break missingId;
      }

      id = R.id.tv_favourite_title;
      LamboTextView tvFavouriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFavouriteTitle == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top element is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemFavouriteChoiceBinding((ConstraintLayout) rootView, ivFavouriteButton,
          tvFavouriteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
