// Stand-in for the Medallia Digital SDK's callback that carries a result text (see MedalliaDigital);
// the older generation's UpdateCustomLocalCallback implements it.
package com.medallia.digital.mobilesdk;

public interface MDCallback {
    void onSuccess(String result);

    void onError(MDExternalError error);
}
