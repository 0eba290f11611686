/*
 * Binds the fragment_notification_center layout: a ConstraintLayout root, a toolbar, five
 * RecyclerView lists and five text views. Callers either inflate the layout here or pass an
 * already inflated root to bind; both paths end in bind, which finds each child by id and calls
 * the private constructor only when all eleven were found. A missing child ends the lookups and
 * throws a NullPointerException naming its resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Implementing ViewBinding lets generic code fetch the root via getRoot.
 */
public final class FragmentNotificationCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final, assigned once in the constructor, and were each null-checked by
   * bind, so they are safe to read without checks.
   */
  @NonNull
  public final RecyclerView rvLast30Days;

  @NonNull
  public final RecyclerView rvLast7Days;

  @NonNull
  public final RecyclerView rvOld;

  @NonNull
  public final RecyclerView rvPast;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtLast30Days;

  @NonNull
  public final LamboTextView txtLast7Days;

  @NonNull
  public final LamboTextView txtOldNotification;

  @NonNull
  public final LamboTextView txtPast;

  @NonNull
  public final LamboTextView txtRecent;

  /**
   * Private, so bind is the only path to an instance and no field can be null.
   */
  private FragmentNotificationCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLast30Days, @NonNull RecyclerView rvLast7Days,
      @NonNull RecyclerView rvOld, @NonNull RecyclerView rvPast, @NonNull RecyclerView rvRecent,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtLast30Days,
      @NonNull LamboTextView txtLast7Days, @NonNull LamboTextView txtOldNotification,
      @NonNull LamboTextView txtPast, @NonNull LamboTextView txtRecent) {
    this.rootView = rootView;
    this.rvLast30Days = rvLast30Days;
    this.rvLast7Days = rvLast7Days;
    this.rvOld = rvOld;
    this.rvPast = rvPast;
    this.rvRecent = rvRecent;
    this.toolbar = toolbar;
    this.txtLast30Days = txtLast30Days;
    this.txtLast7Days = txtLast7Days;
    this.txtOldNotification = txtOldNotification;
    this.txtPast = txtPast;
    this.txtRecent = txtRecent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps inflate's return value as the layout's root instead of
    // the parent, which is what bind expects; the parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root to be a ConstraintLayout; any other class makes the cast in the constructor
   * call throw ClassCastException.
   */
  @NonNull
  public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id names the first missing view;
      // with rvLast30Days and rvLast7Days present but rvOld absent, id ends as R.id.rvOld.
      id = R.id.rvLast30Days;
      RecyclerView rvLast30Days = ViewBindings.findChildViewById(rootView, id);
      if (rvLast30Days == null) {
        break missingId;
      }

      id = R.id.rvLast7Days;
      RecyclerView rvLast7Days = ViewBindings.findChildViewById(rootView, id);
      if (rvLast7Days == null) {
        break missingId;
      }

      id = R.id.rvOld;
      RecyclerView rvOld = ViewBindings.findChildViewById(rootView, id);
      if (rvOld == null) {
        break missingId;
      }

      id = R.id.rvPast;
      RecyclerView rvPast = ViewBindings.findChildViewById(rootView, id);
      if (rvPast == null) {
        break missingId;
      }

      id = R.id.rvRecent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      // The search is confined to this root's tree, so other layouts that use the same toolbar id
      // do not interfere.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtLast30Days;
      LamboTextView txtLast30Days = ViewBindings.findChildViewById(rootView, id);
      if (txtLast30Days == null) {
        break missingId;
      }

      id = R.id.txtLast7Days;
      LamboTextView txtLast7Days = ViewBindings.findChildViewById(rootView, id);
      if (txtLast7Days == null) {
        break missingId;
      }

      id = R.id.txtOldNotification;
      LamboTextView txtOldNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtOldNotification == null) {
        break missingId;
      }

      id = R.id.txtPast;
      LamboTextView txtPast = ViewBindings.findChildViewById(rootView, id);
      if (txtPast == null) {
        break missingId;
      }

      id = R.id.txtRecent;
      LamboTextView txtRecent = ViewBindings.findChildViewById(rootView, id);
      if (txtRecent == null) {
        break missingId;
      }

      return new FragmentNotificationCenterBinding((ConstraintLayout) rootView, rvLast30Days,
          rvLast7Days, rvOld, rvPast, rvRecent, toolbar, txtLast30Days, txtLast7Days,
          txtOldNotification, txtPast, txtRecent);
    }
    // Only reachable through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
