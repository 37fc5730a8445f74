// Stand-in for yaacc's UpnpListener: told when a UPnP device appears or goes away.
// DLNACastManager reports the devices its search finds to these listeners.
package de.yaacc.upnp;

import org.fourthline.cling.model.meta.Device;

public interface UpnpListener {
    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
