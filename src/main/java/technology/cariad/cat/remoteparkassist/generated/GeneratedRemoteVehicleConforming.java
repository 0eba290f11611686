package technology.cariad.cat.remoteparkassist.generated;

import java.util.ArrayList;

/**
 * The vehicle connection the native module talks through. Implemented on the Java side and called from the native module.
 */
public interface GeneratedRemoteVehicleConforming {
    void connect();

    void disconnect();

    void sendData(long address, byte priority, ArrayList<Byte> payload);

    void setDelegate(GeneratedRemoteVehicleDelegate delegate);
}
