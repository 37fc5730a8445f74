// Paths of the replacement API server (see ApiServer) for the app's account jobs: the accounts
// are the store's "users" (uuid, tel, password, nickname, avatar, sex, birthday, openid, unionID).
// The older account screens (com.belsatra.laiyiduan.login) read their answers as plain JSON (or,
// for the upload token, plain text); the newer ones get the encrypted envelope.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiqu.delete2019818.DopenSsl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class RoutesAccount {
    /** The fields a profile edit may change (the others are the account's identity and password). */
    private static final String[] PROFILE_FIELDS = {"nickname", "sex", "birthday", "avatar", "tel"};

    static void register(ApiServer server) {
        JsonObject store = server.store;

        // --- the older screens (plain answers) ---

        // log in with phone and password
        server.routePlain("/login", request -> {
            JsonObject user = Routes.findUser(store, "tel", trim(request.get("tel")));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return plain(0, "手机号或密码错误", null);
            }
            return plain(1, "登录成功", account(user));
        });

        // register a phone (its SMS code is checked by the app); the invitation code is kept
        server.routePlain("/register", request -> {
            String error = checkNew(store, request.get("tel"), request.get("password"));
            if (error != null) {
                return plain(0, error, null);
            }
            return plain(1, "注册成功", account(addUser(store, trim(request.get("tel")), request.get("password"), request.get("yaoqingcode"))));
        });

        // change the profile of the user given by uuid: the fields sent
        server.routePlain("/alterUser", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            if (user == null) {
                return plain(0, "用户不存在", null);
            }
            alter(user, request);
            return plain(1, "修改成功", account(user));
        });

        // a new password for a registered phone (its SMS code is checked by the app)
        server.routePlain("/reRegister", request -> {
            JsonObject user = Routes.findUser(store, "tel", trim(request.get("tel")));
            String password = request.get("password");
            if (user == null) {
                return plain(0, "该手机号还没有注册", null);
            }
            if (password == null || password.trim().isEmpty()) {
                return plain(0, "请输入密码", null);
            }
            user.addProperty("password", password);
            return plain(1, "密码修改成功", null);
        });

        // an upload token, the answer's whole text (the upload stand-in does not check it)
        server.routePlain("/getQiniuToken", request -> "upload-" + UUID.randomUUID());

        // --- the newer screens (encrypted answers) ---

        // register: the password arrives encrypted with the app's key
        server.route("/new_userinfo", request -> {
            String password = decrypt(request.get("password"));
            String error = checkNew(store, request.get("tel"), password);
            if (error != null) {
                return ApiServer.answer(0, error, null, null);
            }
            return ApiServer.answer(1, "注册成功", account(addUser(store, trim(request.get("tel")), password, request.get("yaoqingcode"))), null);
        });

        // the logged-in user's profile and bindings (nickname, phone, QQ unionID, WeChat openid...);
        // a visitor coming with a QQ or WeChat profile logs in as the account bound to it, or a new one
        server.route("/userinfo", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            if (user == null) {
                String unionID = request.get("unionID");
                String openid = request.get("openid");
                if (!isEmpty(unionID)) {
                    user = Routes.findUser(store, "unionID", unionID);
                } else if (!isEmpty(openid)) {
                    user = Routes.findUser(store, "openid", openid);
                } else {
                    return ApiServer.answer(1003, "请先登录", null, null);
                }
                if (user == null) {
                    user = addUser(store, "", "", null);
                }
            }
            String tel = trim(request.get("tel"));
            if (!isEmpty(tel)) {
                JsonObject owner = Routes.findUser(store, "tel", tel);
                if (owner != null && owner != user) {
                    return ApiServer.answer(0, "该手机号已绑定其他账号", null, null);
                }
            }
            alter(user, request);
            for (String field : new String[]{"unionID", "openid", "we_unionid", "we_province", "we_country", "we_city"}) {
                if (!isEmpty(request.get(field))) {
                    user.addProperty(field, request.get(field));
                }
            }
            return ApiServer.answer(1, "", account(user), null);
        });

        // unbind QQ (type=qq) or WeChat (type=weixin); one of the two stays bound
        server.route("/unUserInfo", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            if (user == null) {
                return ApiServer.answer(1003, "请先登录", null, null);
            }
            String field = "qq".equals(request.get("type")) ? "unionID" : "weixin".equals(request.get("type")) ? "openid" : null;
            String other = "unionID".equals(field) ? "openid" : "unionID";
            if (field == null) {
                return ApiServer.answer(0, "未知的绑定类型", null, null);
            }
            if (!user.has(other) || isEmpty(user.get(other).getAsString())) {
                return ApiServer.answer(0, "微信和QQ必须绑定一个哦", null, null);
            }
            user.addProperty(field, "");
            return ApiServer.answer(1, "解绑成功", account(user), null);
        });

        // delete the logged-in user's account
        server.route("/cancellation", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            if (user == null) {
                return ApiServer.answer(1003, "请先登录", null, null);
            }
            store.getAsJsonArray("users").remove(user);
            return ApiServer.answer(1, "账号已注销", null, null);
        });

        // the newest version against the app's (version): whether it can update, and the release's text
        server.route("/appUpdate", request -> {
            JsonObject release = store.getAsJsonObject("appRelease");
            int latest = store.get("latestVersionCode").getAsInt();
            JsonObject update = new JsonObject();
            update.addProperty("showDialog", true);
            update.addProperty("canUpdate", request.getInt("version", 0) < latest);
            update.addProperty("force", release.get("force").getAsBoolean());
            update.addProperty("version", latest);
            update.addProperty("appUrl", release.get("appUrl").getAsString());
            update.addProperty("title", release.get("title").getAsString());
            update.addProperty("content", release.get("content").getAsString());
            return ApiServer.answer(1, "", update, null);
        });

        // what a share of the app (or of an item, by detailType) shows
        server.route("/shareInfo", request -> {
            JsonObject share = store.getAsJsonObject("appShare").deepCopy();
            share.addProperty("detailType", request.get("detailType") == null ? "" : request.get("detailType"));
            share.addProperty("shareUrl", share.get("shareUrl").getAsString() + "?app=" + request.get("app"));
            return ApiServer.answer(1, "", share, null);
        });
    }

    /** Why a phone and password can't register, or null. */
    private static String checkNew(JsonObject store, String tel, String password) {
        if (isEmpty(tel) || !trim(tel).matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (password == null || password.trim().isEmpty()) {
            return "请输入密码";
        }
        if (Routes.findUser(store, "tel", trim(tel)) != null) {
            return "该手机号已经注册";
        }
        return null;
    }

    private static JsonObject addUser(JsonObject store, String tel, String password, String invitedBy) {
        JsonArray users = store.getAsJsonArray("users");
        int max = 1000;
        for (JsonElement u : users) {
            try {
                max = Math.max(max, Integer.parseInt(u.getAsJsonObject().get("uuid").getAsString().substring(1)));
            } catch (RuntimeException ignored) {
                // a uuid of another form
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("uuid", "u" + (max + 1));
        user.addProperty("tel", tel);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        user.addProperty("sex", "0");
        user.addProperty("birthday", "");
        user.addProperty("invitedBy", invitedBy == null ? "" : invitedBy);
        users.add(user);
        return user;
    }

    private static void alter(JsonObject user, ApiServer.Request request) {
        for (String field : PROFILE_FIELDS) {
            String value = request.get(field);
            if (value != null) {
                user.addProperty(field, "tel".equals(field) ? value.trim() : value);
            }
        }
    }

    /**
     * The account as the app keeps it, with its password: the profile screen (InfoActivity) logs in
     * again with the kept phone and password after a change, whichever screen made the account.
     */
    private static JsonObject account(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("invitedBy");
        for (String field : new String[]{"nickname", "avatar", "sex", "birthday", "tel"}) {
            if (!copy.has(field)) {
                copy.addProperty(field, "");
            }
        }
        return copy;
    }

    /** The older screens' answer: {typeCode, msg, data} as plain JSON. */
    private static String plain(int typeCode, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("typeCode", typeCode);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result.toString();
    }

    /** A value the app encrypted with its key (TrStatic.decryptString); the text itself when it is not. */
    private static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DopenSsl.getAesKey(null).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(DopenSsl.getAesIv(null).getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
