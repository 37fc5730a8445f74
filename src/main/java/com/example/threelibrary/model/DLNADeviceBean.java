package com.example.threelibrary.model;

import org.fourthline.cling.model.meta.Device;

/**
 * A DLNA renderer found on the network, with the user's selection and the video to cast to it.
 */
public class DLNADeviceBean {
    public boolean isSelected;
    private final Device device;
    private String videoMId;

    public DLNADeviceBean(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getVideoMId() {
        return videoMId;
    }

    public void setVideoMId(String videoMId) {
        this.videoMId = videoMId;
    }
}
