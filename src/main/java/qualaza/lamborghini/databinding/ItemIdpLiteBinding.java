/*
 * Holds typed references to the thirteen child views of the item_idp_lite layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind, and bind
 * can also be called on a view inflated elsewhere. bind looks up every child by id and passes them
 * all to the private constructor, so a returned binding never has a null field. If any id is
 * missing, bind throws instead. Each call makes a new, independent binding, and nothing is shared
 * between instances.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemIdpLiteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final View dotView;

  @NonNull
  public final View dotViewEnd1;

  @NonNull
  public final View dotViewInternal;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final View lineAboveDot;

  @NonNull
  public final View lineBelowDot;

  @NonNull
  public final RelativeLayout lineNearImage;

  @NonNull
  public final RelativeLayout lineNearText;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final LamboImageView playButton;

  @NonNull
  public final LamboTextView title;

  /**
   * Private, so bind is the only way to create an instance. It stores each argument as given and
   * checks nothing itself, relying on bind having rejected every missing view first.
   */
  private ItemIdpLiteBinding(@NonNull LinearLayout rootView,
      @NonNull LamboTextView description, @NonNull LinearLayout descriptionLayout,
      @NonNull View dotView, @NonNull View dotViewEnd1, @NonNull View dotViewInternal,
      @NonNull ImageView ivPhoto, @NonNull View lineAboveDot, @NonNull View lineBelowDot,
      @NonNull RelativeLayout lineNearImage, @NonNull RelativeLayout lineNearText,
      @NonNull LinearLayout photoLayout, @NonNull LamboImageView playButton,
      @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.dotView = dotView;
    this.dotViewEnd1 = dotViewEnd1;
    this.dotViewInternal = dotViewInternal;
    this.ivPhoto = ivPhoto;
    this.lineAboveDot = lineAboveDot;
    this.lineBelowDot = lineBelowDot;
    this.lineNearImage = lineNearImage;
    this.lineNearText = lineNearText;
    this.photoLayout = photoLayout;
    this.playButton = playButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdpLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root
    // element's layout attributes in the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdpLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params for the root. The
    // attach is done by hand below, which keeps root, not parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.item_idp_lite, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException after
    // the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so if bind throws, the inflated view stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemIdpLiteBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // The lookups run in this fixed order, and only the first missing id is reported. For example,
    // if dot_view and title are both absent, description and descriptionLayout are found, id holds
    // R.id.dot_view at the break, and the message names dot_view.
    missingId: {
      id = R.id.description;
      // The generic result type comes from the local variable, so a view with this id but of
      // another class fails with ClassCastException here rather than being treated as missing.
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.dot_view;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.dot_view_end_1;
      View dotViewEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (dotViewEnd1 == null) {
        break missingId;
      }

      id = R.id.dot_view_internal;
      View dotViewInternal = ViewBindings.findChildViewById(rootView, id);
      if (dotViewInternal == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lineAboveDot;
      View lineAboveDot = ViewBindings.findChildViewById(rootView, id);
      if (lineAboveDot == null) {
        break missingId;
      }

      id = R.id.lineBelowDot;
      View lineBelowDot = ViewBindings.findChildViewById(rootView, id);
      if (lineBelowDot == null) {
        break missingId;
      }

      id = R.id.lineNearImage;
      RelativeLayout lineNearImage = ViewBindings.findChildViewById(rootView, id);
      if (lineNearImage == null) {
        break missingId;
      }

      id = R.id.lineNearText;
      RelativeLayout lineNearText = ViewBindings.findChildViewById(rootView, id);
      if (lineNearText == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.playButton;
      LamboImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast then throws ClassCastException
      // if the root is not a LinearLayout, even though every child was found.
      return new ItemIdpLiteBinding((LinearLayout) rootView, description, descriptionLayout,
          dotView, dotViewEnd1, dotViewInternal, ivPhoto, lineAboveDot, lineBelowDot, lineNearImage,
          lineNearText, photoLayout, playButton, title);
    }
    // Runs only on the failure path and turns the int id left by the break back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers of bind and
    // inflate need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
