// Stand-in for RxGalleryFinal's RxBusResultDisposable: the callback that receives a pick result.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T t) throws Exception;

    /** Delivers one result; an exception thrown by onEvent is logged, as the bus would. */
    public void deliver(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "onEvent failed", e);
        }
    }
}
