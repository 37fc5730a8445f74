package push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UmengMsg;
import com.example.threelibrary.util.JsonParser;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Opens the screen a push message names. The message's extra is the app's UmengMsg JSON
 * {activity, bundle} (or an answer {data: {activity, bundle}}): activity is the class to start,
 * bundle its extras, where a key ending in "_int" is put as an int without that ending.
 */
public class PushHelper {

    public static void handleExtra(Activity activity, String extra) {
        try {
            UmengMsg msg = null;
            ResultBean resultBean = JsonParser.parseData(extra, UmengMsg.class, false);
            if (resultBean != null && resultBean.getData() != null) {
                msg = (UmengMsg) resultBean.getData();
            }
            if (msg == null || msg.getActivity() == null) {
                msg = new Gson().fromJson(extra, UmengMsg.class);
            }
            if (msg == null || msg.getActivity() == null) {
                return;
            }
            Intent intent = new Intent(activity, Class.forName(msg.getActivity()));
            Bundle extras = new Bundle();
            if (msg.getBundle() != null) {
                for (Map.Entry<String, String> entry : msg.getBundle().entrySet()) {
                    if (entry.getKey().endsWith("_int")) {
                        extras.putInt(entry.getKey().substring(0, entry.getKey().length() - "_int".length()), Integer.parseInt(entry.getValue()));
                    } else {
                        extras.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A message that does not parse, or names no class of the app, opens nothing.
            sb.f_2.b(e);
        }
    }
}
