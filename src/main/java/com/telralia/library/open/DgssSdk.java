/*
 * Singleton front of the SDK that the host calls. init stores the app credentials in SdkContext
 * and posts the init request. login posts the device id and, on success, keeps the user id and
 * token in SdkContext for every later request; logout only clears them. Each network answer comes
 * back through OkHttpAsyncTask on the main thread, to the host's listener or to DgsCallback's user
 * listener. Charging is handed to PayManager and role data is posted with only a log line as its
 * result. onCreate and onDestroy track the game activity, and the other lifecycle hooks do
 * nothing.
 */
package com.telralia.library.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.telralia.library.common.SdkContext;
import com.telralia.library.dto.InitResponse;
import com.telralia.library.dto.LoginResponse;
import com.telralia.library.exception.DoogosException;
import com.telralia.library.logic.DataReportManager;
import com.telralia.library.logic.PayManager;
import com.telralia.library.oknet.NetMsg;
import com.telralia.library.oknet.OkHttpAsyncTask;
import com.telralia.library.rx.IResponse;
import com.telralia.library.util.LogUtil;
import com.telralia.library.vo.GameRoleBean;

public class DgssSdk {

    private static final String TAG = DgssSdk.class.getSimpleName();

    private static DgssSdk sInstance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DgssSdk getInstance() {
        if (sInstance == null) {
            sInstance = new DgssSdk();
        }
        return sInstance;
    }

    private DgssSdk() {

    }

    public void init(final Activity activity, String appId, String appKey, String campaignId,
            final DgsCallback.OnInitListener listener) {
        SdkContext.appId = appId;
        SdkContext.appKey = appKey;
        SdkContext.campaignId = campaignId;
        // Read before the request is built, because createInitRequest sends it as tt_campaign_id.
        // A null value is simply left out of the form.
        SdkContext.ttAdCampaignId = DataReportManager.getInstance().getTtAdCampaignId(activity);
        new OkHttpAsyncTask<InitResponse>(new IResponse<InitResponse>() {
            @Override
            public void onComplete(InitResponse response) {
                // Stored before the activation report and before the host hears of success, so
                // both see it.
                SdkContext.toutiaoAppid = response.data.toutiao_appid;
                DataReportManager.getInstance().reportActivate(activity);
                listener.onSuccess();
            }

            @Override
            public void onError(DoogosException e) {
                listener.onFailure(e.getErrorCode(), e.getMessage());
            }
        }, InitResponse.class, activity).execute(NetMsg.createInitRequest());
    }

    public void login(final Context context) {
        // Read synchronously on each login. PriveViaPluginTest shows that an empty id makes the
        // server refuse with "no device id".
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new OkHttpAsyncTask<LoginResponse>(new IResponse<LoginResponse>() {
            @Override
            public void onComplete(LoginResponse response) {
                // Stored before anyone is notified, so the register check, the host's callback and
                // every later request carry the new user.
                SdkContext.userId = response.data.user_id;
                SdkContext.token = response.data.token;
                DataReportManager.getInstance().setUserUniqueId(SdkContext.userId);
                DataReportManager.getInstance().checkReportRegister(context);
                // No null check, so DgsCallback.setOnUserListener must have been called before
                // login.
                DgsCallback.getOnUserListener().onLoginSuccess(SdkContext.userId, SdkContext.token);
            }

            @Override
            public void onError(DoogosException e) {
                DgsCallback.getOnUserListener().onLoginFailure(e.getErrorCode(), e.getMessage());
            }
        }, LoginResponse.class, context).execute(NetMsg.createLoginRequest(deviceId));
    }

    public void logout(Activity activity) {
        // Only local state is cleared; nothing is sent to the server.
        SdkContext.userId = null;
        SdkContext.token = null;
        DgsCallback.getOnUserListener().onLogout();
    }

    public void charge(Activity activity, String cpOrderId, String orderName, String sku, String roleId,
            String roleName, int level, int amount, String serverNo, String serverName, int balance, int power,
            int vipLevel, String ext, DgsCallback.OnChargeListener listener) {
        // Every order field passes through unchanged, and PayManager reports the outcome to
        // listener.
        PayManager.getInstance(activity).doCharge(activity, cpOrderId, orderName, sku, roleId, roleName, level,
                amount, serverNo, serverName, balance, power, vipLevel, ext, listener);
    }

    public void send(Activity activity, GameRoleBean role) {
        // Object.class lets Gson parse any data shape. Only success or failure is logged, and the
        // caller gets no callback.
        new OkHttpAsyncTask<Object>(new IResponse<Object>() {
            @Override
            public void onComplete(Object response) {
                LogUtil.Info.i(TAG, "role sent");
            }

            @Override
            public void onError(DoogosException e) {
                LogUtil.Info.e(TAG, "role not sent: " + e.getMessage());
            }
        }, Object.class, activity).execute(NetMsg.createRoleRequest(role));
    }

    /** Confirm is the channel's exit, cancel goes back to the game. */
    public void exit(Activity activity, final DgsCallback.OnExitListener listener) {
        // Each button calls back and then dismisses the dialog. Closing it by back press or an
        // outside touch calls neither method.
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onChannelExit())
                .setNegativeButton("取消", (dialog, which) -> listener.onGameExit())
                .show();
    }

    public void onCreate(Activity activity) {
        SdkContext.gameActivity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Cleared only when it is the stored activity, so destroying an older activity after a
        // newer onCreate keeps the newer one.
        if (SdkContext.gameActivity == activity) {
            SdkContext.gameActivity = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
