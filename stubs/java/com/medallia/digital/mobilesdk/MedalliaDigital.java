// Stand-in for the Medallia Digital feedback SDK (no registry serves it): a survey service, not
// rebuilt. It keeps the custom parameters it is given and has no forms to show, so showForm
// always reports an error to its callback.
package com.medallia.digital.mobilesdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class MedalliaDigital {
    private static final Map<String, Object> customParameters = new HashMap<>();

    private MedalliaDigital() {
    }

    // Nothing to set up without the service: init reports success, so the app starts as with it.
    public static void init(Application application, String apiToken, MDResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setCustomParameters(HashMap<String, Object> parameters) {
        customParameters.putAll(parameters);
    }

    // The locale is kept beside the custom parameters and reported back as set.
    public static void updateCustomLocale(String locale, MDCallback callback) {
        customParameters.put("locale", locale);
        if (callback != null) {
            callback.onSuccess(locale);
        }
    }

    public static void showForm(String formId, MDResultCallback callback) {
        if (callback != null) {
            callback.onError(new MDExternalError("No form " + formId + " in this stand-in"));
        }
    }
}
