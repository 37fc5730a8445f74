// Stand-in for MobTech SMSSDK: no SMS is sent. A code is generated locally, kept per phone and
// logged (tag "SMSSDK"); submitVerificationCode checks against it. Handlers are called at once on
// the calling thread.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final int CODE_DIGITS = 6;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Issues a new code for the phone (replacing any earlier one) and logs it. */
    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("phone is empty"));
            return;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_DIGITS; i++) {
            code.append(RANDOM.nextInt(10));
        }
        codes.put(phone.trim(), code.toString());
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, result(country, phone));
    }

    /** Completes when the code equals the last one issued for the phone, otherwise reports an error. */
    public static void submitVerificationCode(String country, String phone, String code) {
        String issued = phone == null ? null : codes.get(phone.trim());
        if (issued == null) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalStateException("no verification code was requested for " + phone));
        } else if (code == null || !issued.equals(code.trim())) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("verification code is wrong"));
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, result(country, phone));
        }
    }

    /** Stand-in's helper (not in the real SDK): the last code issued for the phone, or null. */
    public static String lastCode(String phone) {
        return phone == null ? null : codes.get(phone.trim());
    }

    private static Map<String, Object> result(String country, String phone) {
        Map<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static void dispatch(int event, int result, Object data) {
        // A snapshot, since handlers usually unregister everything from inside afterEvent.
        for (EventHandler handler : new ArrayList<>(handlers)) {
            handler.afterEvent(event, result, data);
        }
    }
}
