// Stand-in for cling's Device: a UPnP device found on the network, with its details.
package org.fourthline.cling.model.meta;

public class Device {
    private final DeviceDetails details;

    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "Device(" + details.getFriendlyName() + ")";
    }
}
