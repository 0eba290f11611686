/*
 * Inflates the driving_experience_telemetry_session_list_item layout and holds typed references to
 * ten of its child views plus its ConstraintLayout root. Both inflate overloads end in bind, which
 * looks up every child by id once and hands them all to the private constructor, so a built
 * instance never holds a null view. The fields are final and set only in that constructor, so one
 * binding always stays tied to the one view tree it was built from; binding another tree takes a
 * fresh call to bind.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class DrivingExperienceTelemetrySessionListItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardTelemetrySessionContainer;

  @NonNull
  public final ConstraintLayout clTelemetrySessionContainer;

  @NonNull
  public final LamboImageView ivTelemetryArrow;

  @NonNull
  public final LamboImageView ivTelemetrySession;

  @NonNull
  public final LamboTextView tvTelemetryDate;

  @NonNull
  public final LamboTextView tvTelemetryDriver;

  @NonNull
  public final LamboTextView tvTelemetrySessions;

  @NonNull
  public final LamboTextView tvTelemetryStatus;

  @NonNull
  public final LamboTextView tvTelemetryTitle;

  @NonNull
  public final LamboTextView tvTelemetryVin;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null by the
   * time it is stored.
   */
  private DrivingExperienceTelemetrySessionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardTelemetrySessionContainer,
      @NonNull ConstraintLayout clTelemetrySessionContainer, @NonNull LamboImageView ivTelemetryArrow,
      @NonNull LamboImageView ivTelemetrySession, @NonNull LamboTextView tvTelemetryDate,
      @NonNull LamboTextView tvTelemetryDriver, @NonNull LamboTextView tvTelemetrySessions,
      @NonNull LamboTextView tvTelemetryStatus, @NonNull LamboTextView tvTelemetryTitle,
      @NonNull LamboTextView tvTelemetryVin) {
    this.rootView = rootView;
    this.cardTelemetrySessionContainer = cardTelemetrySessionContainer;
    this.clTelemetrySessionContainer = clTelemetrySessionContainer;
    this.ivTelemetryArrow = ivTelemetryArrow;
    this.ivTelemetrySession = ivTelemetrySession;
    this.tvTelemetryDate = tvTelemetryDate;
    this.tvTelemetryDriver = tvTelemetryDriver;
    this.tvTelemetrySessions = tvTelemetrySessions;
    this.tvTelemetryStatus = tvTelemetryStatus;
    this.tvTelemetryTitle = tvTelemetryTitle;
    this.tvTelemetryVin = tvTelemetryVin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingExperienceTelemetrySessionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the item's root are not turned into
    // layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingExperienceTelemetrySessionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params built for it, but attaching is always
    // false here and done by hand below; that way inflate returns the item root itself and bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.driving_experience_telemetry_session_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingExperienceTelemetrySessionListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets every failed lookup share the single throw after it; id is set just
    // before each lookup, so on a break it holds the id that was not found.
    missingId: {
      id = R.id.cardTelemetrySessionContainer;
      MaterialCardView cardTelemetrySessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardTelemetrySessionContainer == null) {
        break missingId;
      }

      id = R.id.clTelemetrySessionContainer;
      ConstraintLayout clTelemetrySessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTelemetrySessionContainer == null) {
        break missingId;
      }

      id = R.id.ivTelemetryArrow;
      // These lookups are typed: a view that has this id but is not a LamboImageView makes the
      // assignment throw ClassCastException instead of taking the missing-id path.
      LamboImageView ivTelemetryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetryArrow == null) {
        break missingId;
      }

      id = R.id.ivTelemetrySession;
      LamboImageView ivTelemetrySession = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetrySession == null) {
        break missingId;
      }

      id = R.id.tvTelemetryDate;
      LamboTextView tvTelemetryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryDate == null) {
        break missingId;
      }

      id = R.id.tvTelemetryDriver;
      LamboTextView tvTelemetryDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryDriver == null) {
        break missingId;
      }

      id = R.id.tvTelemetrySessions;
      LamboTextView tvTelemetrySessions = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetrySessions == null) {
        break missingId;
      }

      id = R.id.tvTelemetryStatus;
      LamboTextView tvTelemetryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryStatus == null) {
        break missingId;
      }

      id = R.id.tvTelemetryTitle;
      LamboTextView tvTelemetryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryTitle == null) {
        break missingId;
      }

      id = R.id.tvTelemetryVin;
      LamboTextView tvTelemetryVin = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryVin == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DrivingExperienceTelemetrySessionListItemBinding((ConstraintLayout) rootView,
          cardTelemetrySessionContainer, clTelemetrySessionContainer, ivTelemetryArrow,
          ivTelemetrySession, tvTelemetryDate, tvTelemetryDriver, tvTelemetrySessions,
          tvTelemetryStatus, tvTelemetryTitle, tvTelemetryVin);
    }
    // For example, if tvTelemetryDate is absent, the first four lookups pass, id is left at
    // R.id.tvTelemetryDate, and the message ends with that id's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
