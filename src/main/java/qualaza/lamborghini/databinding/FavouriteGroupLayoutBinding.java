/*
 * Inflates the favourite_group_layout layout and binds ten child views by id under a
 * ConstraintLayout root. The two inflate overloads both end in bind, the single place the views
 * are resolved. bind checks them in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Any instance it returns therefore holds ten non-null
 * references, all fixed for its lifetime.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FavouriteGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBackgroud;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlContents;

  @NonNull
  public final RelativeLayout rlCount;

  @NonNull
  public final LamboTextView tvNNumber;

  @NonNull
  public final LamboTextView tvTitle;

  private FavouriteGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull ConstraintLayout clHeader,
      @NonNull ImageView ivBackgroud, @NonNull ImageView ivIcon, @NonNull ImageView ivNumber,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlContents,
      @NonNull RelativeLayout rlCount, @NonNull LamboTextView tvNNumber,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clHeader = clHeader;
    this.ivBackgroud = ivBackgroud;
    this.ivIcon = ivIcon;
    this.ivNumber = ivNumber;
    this.recyclerView = recyclerView;
    this.rlContents = rlContents;
    this.rlCount = rlCount;
    this.tvNNumber = tvNNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the next step so
    // that inflate returns the group root for bind to search.
    View root = inflater.inflate(R.layout.favourite_group_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteGroupLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in field order, so a layout that lacks several ids reports only the
      // earliest of them, with btnAction checked first.
      id = R.id.btnAction;
      // Typed lookups such as this one throw ClassCastException if a view with the id exists but
      // has another type; that case does not take the missing-id path.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivBackgroud;
      ImageView ivBackgroud = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroud == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNumber;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // bind only stores this reference; no adapter or layout manager is set here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlContents;
      RelativeLayout rlContents = ViewBindings.findChildViewById(rootView, id);
      if (rlContents == null) {
        break missingId;
      }

      id = R.id.rlCount;
      RelativeLayout rlCount = ViewBindings.findChildViewById(rootView, id);
      if (rlCount == null) {
        break missingId;
      }

      // For example, if tvNNumber is missing, the first eight lookups pass, id is left at
      // R.id.tvNNumber, and the throw names that entry while tvTitle goes unchecked.
      id = R.id.tvNNumber;
      LamboTextView tvNNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed; a root of any other type throws
      // ClassCastException here.
      return new FavouriteGroupLayoutBinding((ConstraintLayout) rootView, btnAction, clHeader,
          ivBackgroud, ivIcon, ivNumber, recyclerView, rlContents, rlCount, tvNNumber, tvTitle);
    }
    // The message carries the resolved entry name rather than the raw int, so a layout change that
    // drops or renames an id shows which view went missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
