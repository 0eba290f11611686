/*
 * Binds the fillable text view layout. It exposes the root, the same root again as
 * fillableTextLayout, and eight children found by ID. The inflate overloads inflate the layout and
 * hand its root to bind. bind casts the root first, then looks up the children in a fixed order
 * under it. It throws a NullPointerException naming the first absent ID, or otherwise passes
 * everything to the private constructor.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FillableTextViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as fillableTextLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind sets this from the cast root, not from an ID, so it is never reported missing.
   */
  @NonNull
  public final ConstraintLayout fillableTextLayout;

  @NonNull
  public final ImageView firstDrawable;

  /**
   * Read from R.id.image_drawable, so a missing image is reported under that resource name rather
   * than the field name.
   */
  @NonNull
  public final ImageView imageDrawable;

  @NonNull
  public final LamboImageView leftDrawable;

  @NonNull
  public final ImageView secondDrawable;

  @NonNull
  public final LamboTextView tvContent;

  @NonNull
  public final LamboTextView tvHint;

  @NonNull
  public final LamboTextView txtError;

  @NonNull
  public final View underline;

  private FillableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fillableTextLayout, @NonNull ImageView firstDrawable,
      @NonNull ImageView imageDrawable, @NonNull LamboImageView leftDrawable,
      @NonNull ImageView secondDrawable, @NonNull LamboTextView tvContent,
      @NonNull LamboTextView tvHint, @NonNull LamboTextView txtError, @NonNull View underline) {
    this.rootView = rootView;
    this.fillableTextLayout = fillableTextLayout;
    this.firstDrawable = firstDrawable;
    this.imageDrawable = imageDrawable;
    this.leftDrawable = leftDrawable;
    this.secondDrawable = secondDrawable;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.txtError = txtError;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root produce no LayoutParams and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout root, which bind needs, rather than the
    // parent. parent must be non-null whenever attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.fillable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillableTextViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Each break follows an assignment to id, so id always holds the ID that failed when the
    // message is built.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if children are missing as well.
      ConstraintLayout fillableTextLayout = (ConstraintLayout) rootView;

      id = R.id.firstDrawable;
      ImageView firstDrawable = ViewBindings.findChildViewById(rootView, id);
      if (firstDrawable == null) {
        break missingId;
      }

      id = R.id.image_drawable;
      ImageView imageDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawable == null) {
        break missingId;
      }

      id = R.id.leftDrawable;
      LamboImageView leftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawable == null) {
        break missingId;
      }

      id = R.id.secondDrawable;
      ImageView secondDrawable = ViewBindings.findChildViewById(rootView, id);
      if (secondDrawable == null) {
        break missingId;
      }

      // Lookups keep field order. For example, with tvContent and underline both absent, only
      // tvContent is named.
      id = R.id.tvContent;
      LamboTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHint;
      LamboTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.txtError;
      LamboTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      return new FillableTextViewBinding((ConstraintLayout) rootView, fillableTextLayout,
          firstDrawable, imageDrawable, leftDrawable, secondDrawable, tvContent, tvHint, txtError,
          underline);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form of the
    // failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
