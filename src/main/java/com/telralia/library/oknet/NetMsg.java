/*
 * Builds the form POST requests that the SDK sends to SdkContext.serverUrl plus a path. Each
 * builder fills a form from name-value pairs, and post appends app_id, user_id and token from
 * SdkContext. As a result, values stored by init and login go with every later request. A null
 * value is left out of the form instead of being sent.
 */
package com.telralia.library.oknet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.telralia.library.common.SdkContext;
import com.telralia.library.vo.GameRoleBean;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class NetMsg {

    /**
     * The URL is plain concatenation, so a serverUrl of "s/" and the path "init" give "s/init". A
     * missing trailing slash would merge the two.
     */
    private static Request post(String path, FormBody.Builder form) {
        add(form, "app_id", SdkContext.appId);
        add(form, "user_id", SdkContext.userId);
        add(form, "token", SdkContext.token);
        return new Request.Builder().url(SdkContext.serverUrl + path).post(form.build()).build();
    }

    /** Leaves out a value that is not there. */
    private static FormBody.Builder add(FormBody.Builder form, String name, Object value) {
        return value == null ? form : form.add(name, String.valueOf(value));
    }

    /** A form of name, value, name, value... */
    private static FormBody.Builder form(Object... namesAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Expects an even count of arguments, since an odd count indexes past the end. Every even
        // position must be a String name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            add(form, (String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return form;
    }

    public static Request createInitRequest() {
        return post("init", form("app_key", SdkContext.appKey, "campaign_id", SdkContext.campaignId,
                "tt_campaign_id", SdkContext.ttAdCampaignId));
    }

    public static Request createLoginRequest(String deviceId) {
        return post("login", form("device_id", deviceId));
    }

    public static Request createRoleRequest(GameRoleBean role) {
        FormBody.Builder form = form();
        // Gson turns the role into a JSON object keyed by the field names as declared, with enums
        // as their constant names and null fields left out by default. For example, level 12 and
        // type CREATE_ROLE are sent as "12" and "CREATE_ROLE".
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(role).getAsJsonObject().entrySet()) {
            add(form, field.getKey(), field.getValue().getAsString());
        }
        return post("role", form);
    }

    public static Request createOrderRequest(String cpOrderId, String orderName, String sku, String roleId,
            String roleName, int level, int amount, String serverNo, String serverName, int balance, int power,
            int vipLevel, String ext) {
        return post("order", form("cp_order_id", cpOrderId, "order_name", orderName, "sku", sku, "role_id", roleId,
                "role_name", roleName, "level", level, "amount", amount, "server_no", serverNo,
                "server_name", serverName, "balance", balance, "power", power, "vip_level", vipLevel, "ext", ext));
    }

    public static Request createGetLogEventRequest() {
        return post("log_event", form());
    }
}
