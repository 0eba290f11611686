// Stand-in for the Medallia Digital SDK's error (see MedalliaDigital).
package com.medallia.digital.mobilesdk;

public class MDExternalError {
    private final String message;

    public MDExternalError(String message) {
        this.message = message;
    }

    // The stand-in's errors carry no service error code.
    public int getErrorCode() {
        return 0;
    }

    public String getMessage() {
        return message;
    }
}
