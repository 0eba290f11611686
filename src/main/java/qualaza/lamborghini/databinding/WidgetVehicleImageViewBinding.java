/*
 * Binds the widget_vehicle_image_view layout: a LinearLayout root holding two model logo images, a
 * model name text and two car images. inflate builds the view tree and hands it to bind. bind
 * checks each required child by id and throws a NullPointerException naming the first one that is
 * absent. On success every field is set once and never changes.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetVehicleImageViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView carModelLogo;

    @NonNull
    public final ImageView carModelLogoScaled;

    @NonNull
    public final TextView carModelName;

    @NonNull
    public final ImageView imageCar;

    @NonNull
    public final ImageView imageCarCentercrop;

    /**
     * Holds the same object as rootView, because bind assigns the cast root to both.
     */
    @NonNull
    public final LinearLayout layAllCarsWidget;

    private WidgetVehicleImageViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView carModelLogo,
                                          @NonNull ImageView carModelLogoScaled, @NonNull TextView carModelName, @NonNull ImageView imageCar,
                                          @NonNull ImageView imageCarCentercrop, @NonNull LinearLayout layAllCarsWidget) {
        this.rootView = rootView;
        this.carModelLogo = carModelLogo;
        this.carModelLogoScaled = carModelLogoScaled;
        this.carModelName = carModelName;
        this.imageCar = imageCar;
        this.imageCarCentercrop = imageCarCentercrop;
        this.layAllCarsWidget = layAllCarsWidget;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVehicleImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVehicleImageViewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself; the manual addView below does that, so a null
        // parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.widget_vehicle_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVehicleImageViewBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here first, so after a break the message can name the view
        // that was missing. If both logos exist but carModelName does not, the exception reports
        // R.id.carModelName.
        int id;
        missingId:
        {
            id = R.id.carModelLogo;
            ImageView carModelLogo = ViewBindings.findChildViewById(rootView, id);
            if (carModelLogo == null) {
                break missingId;
            }

            id = R.id.carModelLogoScaled;
            ImageView carModelLogoScaled = ViewBindings.findChildViewById(rootView, id);
            if (carModelLogoScaled == null) {
                break missingId;
            }

            id = R.id.carModelName;
            TextView carModelName = ViewBindings.findChildViewById(rootView, id);
            if (carModelName == null) {
                break missingId;
            }

            id = R.id.image_car;
            ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
            if (imageCar == null) {
                break missingId;
            }

            id = R.id.image_car_centercrop;
            ImageView imageCarCentercrop = ViewBindings.findChildViewById(rootView, id);
            if (imageCarCentercrop == null) {
                break missingId;
            }

            // The root is taken directly instead of being looked up. findChildViewById searches
            // only the views below rootView, so it would not match the root itself.
            LinearLayout layAllCarsWidget = (LinearLayout) rootView;

            return new WidgetVehicleImageViewBinding((LinearLayout) rootView, carModelLogo,
                    carModelLogoScaled, carModelName, imageCar, imageCarCentercrop, layAllCarsWidget);
        }
        // getResourceName converts the id recorded before the failed lookup into its full resource
        // name for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
