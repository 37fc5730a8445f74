package com.example.threelibrary.util;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.model.CastObject;
import com.example.threelibrary.model.DLNADeviceBean;

import org.fourthline.cling.model.meta.Device;

import de.yaacc.upnp.UpnpListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's side of casting to a TV: event 100050 starts the device search; each device found is
 * added to BaseApplication.dlnaDevices (event 20004 tells the screens), one that goes away is
 * removed; event 20007 casts its URL (data) to BaseApplication.selectedDevice (event 20002 once sent).
 */
public class DLNADevices implements UpnpListener {
    public static final DLNADevices instance = new DLNADevices();
    private boolean listening;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == null) {
            return;
        }
        if (event.getCode() == 100050) {
            if (!listening) {
                listening = true;
                DLNACastManager.getInstance().registerDeviceListener(this);
            }
            DLNACastManager.getInstance().search(null, 60);
        }
        if (event.getCode() == 20007) {
            cast(String.valueOf(event.getData()));
        }
    }

    /** Casts the URL to the selected device; false when none is selected. */
    @SuppressWarnings("unchecked")
    public static boolean cast(String url) {
        DLNADeviceBean selected = BaseApplication.selectedDevice;
        if (selected == null || selected.getDevice() == null) {
            TrStatic.showLongToast("请先选择投屏设备");
            return false;
        }
        DLNACastManager.getInstance().cast(selected.getDevice(), CastObject.CastVideo.newInstance(url, selected.getVideoMId(), ""));
        EventBus.getDefault().post(new EventMessage().setCode(20002));
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deviceAdded(Device device) {
        for (Object bean : BaseApplication.dlnaDevices) {
            if (((DLNADeviceBean) bean).getDevice() == device) {
                return;
            }
        }
        BaseApplication.dlnaDevices.add(new DLNADeviceBean(device));
        EventBus.getDefault().post(new EventMessage().setCode(20004));
    }

    @Override
    public void deviceRemoved(Device device) {
        BaseApplication.dlnaDevices.removeIf(bean -> ((DLNADeviceBean) bean).getDevice() == device);
        EventBus.getDefault().post(new EventMessage().setCode(20004));
    }
}
