// Stand-in for the channel store's billing (a billing service): it keeps what it
// was asked to pay and always answers unpaid.
package com.telralia.library.channel;

import android.app.Activity;

import com.telralia.library.open.DgsCallback;

import org.json.JSONObject;

public class ChannelPlatform {
    public static final int ERROR_UNPAID = -20;

    public JSONObject params;
    public String orderId;
    public String ext;

    public void channelPay(Activity activity, JSONObject params, String orderId, String ext,
            DgsCallback.OnChargeListener listener) {
        System.out.println("[store] pay " + orderId + " " + params);
        this.params = params;
        this.orderId = orderId;
        this.ext = ext;
        if (listener != null) {
            listener.onFailure(ERROR_UNPAID, "unpaid");
        }
    }
}
