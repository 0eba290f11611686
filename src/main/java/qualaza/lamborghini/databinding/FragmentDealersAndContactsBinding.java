/*
 * Binds the dealers-and-contacts layout to typed fields. inflate loads the layout resource and
 * passes its root to bind, which resolves twenty-six required child views by id in a fixed order.
 * If every lookup finds a view, bind wraps them, together with the cast root, in an instance whose
 * fields are never null. The first lookup that finds nothing ends the search, and the exception
 * names that id. The instance holds no other state, so callers reach the containers, icons, text
 * views, the tickets list and the two widget views directly through its public fields.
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
import qualaza.lamborghini.features.caring.widgets.CaringWidget;
import qualaza.lamborghini.features.dealers.widget.LamboFavouriteDealerWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentDealersAndContactsBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value of getRoot. It is the same view that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAssistance;

    @NonNull
    public final ConstraintLayout clCaringInfo;

    @NonNull
    public final ConstraintLayout clCustomerCareContainer;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final LamboImageView imgPhone;

    @NonNull
    public final LamboImageView ivArrowCaring;

    @NonNull
    public final LamboImageView ivArrowDealers;

    @NonNull
    public final LamboImageView ivCustomerCareArrow;

    @NonNull
    public final LamboImageView ivCustomerCareIcon;

    @NonNull
    public final LamboImageView ivToolbarIcon;

    /**
     * Declared with the text view type used for the other tv fields, so code that uses it must
     * treat it as text, not as an image.
     */
    @NonNull
    public final LamboTextView ivToolbarTitle;

    @NonNull
    public final RecyclerView rvTickets;

    @NonNull
    public final LamboTextView tvAssistanceDealerName;

    @NonNull
    public final LamboTextView tvAssistanceDealerType;

    @NonNull
    public final LamboTextView tvAssistanceSub;

    @NonNull
    public final LamboTextView tvCustomerCareText;

    @NonNull
    public final LamboTextView tvHeaderCaring;

    @NonNull
    public final LamboTextView tvHeaderDealers;

    @NonNull
    public final LamboTextView tvSubtitleCaring;

    @NonNull
    public final LamboTextView tvSubtitleDealers;

    @NonNull
    public final LamboTextView tvTopDescription;

    @NonNull
    public final LamboTextView tvTopHeader;

    /**
     * Typed as plain View, so only View methods are available on it without a further cast.
     */
    @NonNull
    public final View vBottomDivider;

    /**
     * The two widget fields hold the project's own view types. bind casts the found views to these
     * types, so the layout must declare views of these classes, or subclasses of them, under these
     * ids.
     */
    @NonNull
    public final CaringWidget widgetCaring;

    @NonNull
    public final LamboFavouriteDealerWidget widgetFavouriteDealers;

    /**
     * Private, so the only way to get an instance is through bind, which passes a non-null view
     * for every parameter. The order of the arguments must match the order of the parameters,
     * because many of them share a type and a swap would still compile.
     */
    private FragmentDealersAndContactsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAssistance, @NonNull ConstraintLayout clCaringInfo,
            @NonNull ConstraintLayout clCustomerCareContainer, @NonNull ConstraintLayout clMain,
            @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView imgPhone,
            @NonNull LamboImageView ivArrowCaring, @NonNull LamboImageView ivArrowDealers,
            @NonNull LamboImageView ivCustomerCareArrow,
            @NonNull LamboImageView ivCustomerCareIcon, @NonNull LamboImageView ivToolbarIcon,
            @NonNull LamboTextView ivToolbarTitle, @NonNull RecyclerView rvTickets,
            @NonNull LamboTextView tvAssistanceDealerName,
            @NonNull LamboTextView tvAssistanceDealerType,
            @NonNull LamboTextView tvAssistanceSub,
            @NonNull LamboTextView tvCustomerCareText,
            @NonNull LamboTextView tvHeaderCaring,
            @NonNull LamboTextView tvHeaderDealers,
            @NonNull LamboTextView tvSubtitleCaring,
            @NonNull LamboTextView tvSubtitleDealers,
            @NonNull LamboTextView tvTopDescription,
            @NonNull LamboTextView tvTopHeader,
            @NonNull View vBottomDivider,
            @NonNull CaringWidget widgetCaring,
            @NonNull LamboFavouriteDealerWidget widgetFavouriteDealers) {
        this.rootView = rootView;
        this.clAssistance = clAssistance;
        this.clCaringInfo = clCaringInfo;
        this.clCustomerCareContainer = clCustomerCareContainer;
        this.clMain = clMain;
        this.clToolbar = clToolbar;
        this.imgPhone = imgPhone;
        this.ivArrowCaring = ivArrowCaring;
        this.ivArrowDealers = ivArrowDealers;
        this.ivCustomerCareArrow = ivCustomerCareArrow;
        this.ivCustomerCareIcon = ivCustomerCareIcon;
        this.ivToolbarIcon = ivToolbarIcon;
        this.ivToolbarTitle = ivToolbarTitle;
        this.rvTickets = rvTickets;
        this.tvAssistanceDealerName = tvAssistanceDealerName;
        this.tvAssistanceDealerType = tvAssistanceDealerType;
        this.tvAssistanceSub = tvAssistanceSub;
        this.tvCustomerCareText = tvCustomerCareText;
        this.tvHeaderCaring = tvHeaderCaring;
        this.tvHeaderDealers = tvHeaderDealers;
        this.tvSubtitleCaring = tvSubtitleCaring;
        this.tvSubtitleDealers = tvSubtitleDealers;
        this.tvTopDescription = tvTopDescription;
        this.tvTopHeader = tvTopHeader;
        this.vBottomDivider = vBottomDivider;
        this.widgetCaring = widgetCaring;
        this.widgetFavouriteDealers = widgetFavouriteDealers;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater has no container to build the root's layout params from.
     * Use the three-argument form when the eventual parent is known.
     */
    @NonNull
    public static FragmentDealersAndContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDealersAndContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
            // attachToRoot is always false here, so the call returns the layout root, not the
            // parent. Attaching is done separately so that bind still receives the root.
            View root = inflater.inflate(R.layout.fragment_dealers_and_contacts, parent, false);
        // A true flag with a null parent throws when addView is called on it, so callers pass true
        // only together with a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDealersAndContactsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives a break and reaches
        // the error message.
        int id;
        missingId: {
            id = R.id.clAssistance;
            // findChildViewById is generic, so this assignment casts the found view to the
            // declared type. A view of another class under this id throws ClassCastException here
            // instead of producing null.
            ConstraintLayout clAssistance = ViewBindings.findChildViewById(rootView, id);
            if (clAssistance == null) {
                break missingId;
            }

            id = R.id.clCaringInfo;
            ConstraintLayout clCaringInfo = ViewBindings.findChildViewById(rootView, id);
            if (clCaringInfo == null) {
                break missingId;
            }

            id = R.id.clCustomerCareContainer;
            ConstraintLayout clCustomerCareContainer = ViewBindings.findChildViewById(rootView, id);
            if (clCustomerCareContainer == null) {
                break missingId;
            }

            id = R.id.clMain;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.imgPhone;
            LamboImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
            if (imgPhone == null) {
                break missingId;
            }

            id = R.id.ivArrowCaring;
            LamboImageView ivArrowCaring = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowCaring == null) {
                break missingId;
            }

            id = R.id.ivArrowDealers;
            LamboImageView ivArrowDealers = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowDealers == null) {
                break missingId;
            }

            id = R.id.ivCustomerCareArrow;
            LamboImageView ivCustomerCareArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomerCareArrow == null) {
                break missingId;
            }

            id = R.id.ivCustomerCareIcon;
            LamboImageView ivCustomerCareIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomerCareIcon == null) {
                break missingId;
            }

            id = R.id.ivToolbarIcon;
            LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarIcon == null) {
                break missingId;
            }

            id = R.id.ivToolbarTitle;
            // Looked up into the text view type. If the layout places an image view under this id,
            // the cast on this line fails.
            LamboTextView ivToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarTitle == null) {
                break missingId;
            }

            id = R.id.rvTickets;
            // The tickets list is only located here. Its adapter and layout manager are not set by
            // the binding, so the caller must supply them before items appear.
            RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
            if (rvTickets == null) {
                break missingId;
            }

            id = R.id.tvAssistanceDealerName;
            LamboTextView tvAssistanceDealerName = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistanceDealerName == null) {
                break missingId;
            }

            id = R.id.tvAssistanceDealerType;
            LamboTextView tvAssistanceDealerType = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistanceDealerType == null) {
                break missingId;
            }

            id = R.id.tvAssistanceSub;
            LamboTextView tvAssistanceSub = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistanceSub == null) {
                break missingId;
            }

            id = R.id.tvCustomerCareText;
            LamboTextView tvCustomerCareText = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerCareText == null) {
                break missingId;
            }

            id = R.id.tvHeaderCaring;
            LamboTextView tvHeaderCaring = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderCaring == null) {
                break missingId;
            }

            id = R.id.tvHeaderDealers;
            LamboTextView tvHeaderDealers = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderDealers == null) {
                break missingId;
            }

            id = R.id.tvSubtitleCaring;
            LamboTextView tvSubtitleCaring = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleCaring == null) {
                break missingId;
            }

            id = R.id.tvSubtitleDealers;
            LamboTextView tvSubtitleDealers = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleDealers == null) {
                break missingId;
            }

            id = R.id.tvTopDescription;
            LamboTextView tvTopDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvTopDescription == null) {
                break missingId;
            }

            id = R.id.tvTopHeader;
            LamboTextView tvTopHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvTopHeader == null) {
                break missingId;
            }

            id = R.id.vBottomDivider;
            View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vBottomDivider == null) {
                break missingId;
            }

            id = R.id.widgetCaring;
            // Both widget lookups cast to the project's own view classes, so a plain view under
            // either id fails here rather than at first use.
            CaringWidget widgetCaring = ViewBindings.findChildViewById(rootView, id);
            if (widgetCaring == null) {
                break missingId;
            }

            id = R.id.widgetFavouriteDealers;
            LamboFavouriteDealerWidget widgetFavouriteDealers = ViewBindings.findChildViewById(rootView, id);
            if (widgetFavouriteDealers == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout happens only after all twenty-six lookups
            // succeed. So a missing child is reported as a NullPointerException before a wrong
            // root type would show up as a ClassCastException.
            return new FragmentDealersAndContactsBinding((ConstraintLayout) rootView, clAssistance,
                    clCaringInfo, clCustomerCareContainer, clMain, clToolbar, imgPhone,
                    ivArrowCaring, ivArrowDealers, ivCustomerCareArrow, ivCustomerCareIcon,
                    ivToolbarIcon, ivToolbarTitle, rvTickets, tvAssistanceDealerName,
                    tvAssistanceDealerType, tvAssistanceSub, tvCustomerCareText, tvHeaderCaring,
                    tvHeaderDealers, tvSubtitleCaring, tvSubtitleDealers, tvTopDescription,
                    tvTopHeader, vBottomDivider, widgetCaring, widgetFavouriteDealers);
        }
        // Reached only by a break. For example, if tvHeaderDealers is absent, the break leaves id
        // at R.id.tvHeaderDealers. Any lookups after it are skipped, and the message ends with
        // that id's resource name, such as package:id/tvHeaderDealers.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
