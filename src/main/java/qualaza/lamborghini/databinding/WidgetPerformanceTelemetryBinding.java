/*
 * Binds the performance telemetry layout: a show-more image, a card with session image and title,
 * date, driver and car texts, two status texts and a shimmer container, all under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which finds ten children
 * by ID in a fixed order and throws a NullPointerException naming the first absent one. Since the
 * constructor is private and takes every reference at once, each binding has all its views
 * resolved.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetPerformanceTelemetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView btnShowMore;

  @NonNull
  public final MaterialCardView lightSessionCard;

  /**
   * The root itself, not a child; bind casts rootView and stores it here, so mainLay and getRoot()
   * are the same object.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  /**
   * Looked up by R.id.shimmerLay, not the shimmer_lay ID used by the operation-button binding,
   * though both fields share this name.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  @NonNull
  public final LamboImageView sivLightSession;

  @NonNull
  public final AppCompatTextView tvLightInfoCarSession;

  @NonNull
  public final AppCompatTextView tvLightSessionDate;

  @NonNull
  public final AppCompatTextView tvLightSessionDriver;

  @NonNull
  public final AppCompatTextView tvLightSessionTitle;

  @NonNull
  public final LamboTextView tvStatus;

  @NonNull
  public final LamboTextView tvStatusCountSessions;

  /**
   * Called only from bind, after every view has been found.
   */
  private WidgetPerformanceTelemetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView btnShowMore, @NonNull MaterialCardView lightSessionCard,
      @NonNull ConstraintLayout mainLay, @NonNull ShimmerFrameLayout shimmerLay,
      @NonNull LamboImageView sivLightSession, @NonNull AppCompatTextView tvLightInfoCarSession,
      @NonNull AppCompatTextView tvLightSessionDate, @NonNull AppCompatTextView tvLightSessionDriver,
      @NonNull AppCompatTextView tvLightSessionTitle, @NonNull LamboTextView tvStatus,
      @NonNull LamboTextView tvStatusCountSessions) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
    this.lightSessionCard = lightSessionCard;
    this.mainLay = mainLay;
    this.shimmerLay = shimmerLay;
    this.sivLightSession = sivLightSession;
    this.tvLightInfoCarSession = tvLightInfoCarSession;
    this.tvLightSessionDate = tvLightSessionDate;
    this.tvLightSessionDriver = tvLightSessionDriver;
    this.tvLightSessionTitle = tvLightSessionTitle;
    this.tvStatus = tvStatus;
    this.tvStatusCountSessions = tvStatusCountSessions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPerformanceTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPerformanceTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides layout params; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_performance_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPerformanceTelemetryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it naming the first absent view; the
    // checks run btnShowMore, light_session_card, then the rest top to bottom.
    missingId: {
      id = R.id.btnShowMore;
      LamboImageView btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.light_session_card;
      MaterialCardView lightSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (lightSessionCard == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after only two
      // children were checked.
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      id = R.id.shimmerLay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      id = R.id.siv_light_session;
      LamboImageView sivLightSession = ViewBindings.findChildViewById(rootView, id);
      if (sivLightSession == null) {
        break missingId;
      }

      id = R.id.tv_light_info_car_session;
      AppCompatTextView tvLightInfoCarSession = ViewBindings.findChildViewById(rootView, id);
      if (tvLightInfoCarSession == null) {
        break missingId;
      }

      id = R.id.tv_light_session_date;
      AppCompatTextView tvLightSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSessionDate == null) {
        break missingId;
      }

      id = R.id.tv_light_session_driver;
      AppCompatTextView tvLightSessionDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSessionDriver == null) {
        break missingId;
      }

      id = R.id.tv_light_session_title;
      AppCompatTextView tvLightSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSessionTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      LamboTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusCountSessions;
      LamboTextView tvStatusCountSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCountSessions == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is passed as both rootView and
      // mainLay.
      return new WidgetPerformanceTelemetryBinding((ConstraintLayout) rootView, btnShowMore,
          lightSessionCard, mainLay, shimmerLay, sivLightSession, tvLightInfoCarSession,
          tvLightSessionDate, tvLightSessionDriver, tvLightSessionTitle, tvStatus,
          tvStatusCountSessions);
    }
    // getResourceName turns the numeric id into its package:type/entry name, e.g. a missing
    // tvStatus produces a message ending in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
