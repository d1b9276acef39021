/*
 * Sends install, registration and purchase conversion events to an ad conversion library, and does
 * nothing unless SdkContext.toutiaoAppid is set. A single shared instance holds the user id
 * attached to every event, plus the state of a background poller. checkReportRegister asks the
 * server once and reports a registration when the response type is 1. checkReportPay schedules one
 * timer task that polls the same endpoint every 30 seconds and reports a purchase for the latest
 * order name when the type is 2.
 */
package com.telralia.library.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.telralia.library.common.SdkContext;
import com.telralia.library.dto.GetLogEventResponse;
import com.telralia.library.exception.DoogosException;
import com.telralia.library.oknet.NetMsg;
import com.telralia.library.oknet.OkHttpAsyncTask;
import com.telralia.library.rx.IResponse;
import com.telralia.library.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReportManager {

    private static DataReportManager sInstance;

    private static final String TAG = DataReportManager.class.getSimpleName();

    /**
     * Counts polls since the last checkReportPay call. The timer thread reads it and callers reset
     * it, hence volatile.
     */
    private volatile int mCheckPayTimes = 0;

    /**
     * Order name that the running poll task reports. Each checkReportPay call replaces it.
     */
    private volatile String mOrderName;

    /**
     * A single Timer thread runs all pay checks, so its tasks run one after another.
     */
    Timer mTimer = new Timer();

    /**
     * Set when the poll task is scheduled and never cleared in this class, so only the first
     * checkReportPay call creates a task.
     */
    private boolean mCheckReportThreadRunning = false;

    /**
     * Set only when toutiaoAppid exists, and added to every event's extra params when it is
     * non-null.
     */
    private String mUserUniqueId;

    public static synchronized DataReportManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataReportManager();
        }
        return sInstance;
    }

    private DataReportManager() {

    }



    /**
     * With a game Activity, init receives that Activity. Otherwise the application context is cast
     * to Application for the other init overload.
     */
    public void reportActivate(Context context){
        LogUtil.Info.i(TAG,"reportActivate!");
        if (SdkContext.toutiaoAppid != null) {
            LogUtil.Info.i(TAG,"SdkContext.toutiaoAppid != null");
            BDConvertConfig buildConfig = new BDConvertConfig();
            buildConfig.setEnableLog(true); //显示log
            buildConfig.setPlaySessionEnable(true); //开启会话追踪

            /**
             * 初始化巨量云图
             * BDConvertConfig为初始化配置
             */
            Activity gameActivity = SdkContext.gameActivity;
            if (gameActivity != null) {
                BDConvert.INSTANCE.init(context, buildConfig, gameActivity);
            } else {
                BDConvert.INSTANCE.init((Application) context.getApplicationContext(), buildConfig);
            }
        }
    }

    public String getTtAdCampaignId(Context context){
        return HumeSDK.getChannel(context);
    }

    public void setUserUniqueId(String userUniqueId) {
        if (SdkContext.toutiaoAppid != null) {
            mUserUniqueId = userUniqueId;
        }
    }


    /**
     * With no user id set this returns an empty object, so events always get a non-null extras
     * object.
     */
    private JSONObject buildExtraParams() {

        JSONObject extraParams = new JSONObject();
        try {
            if (mUserUniqueId != null) {
                extraParams.put("user_unique_id", mUserUniqueId);
            }
        } catch (JSONException e) {
            LogUtil.Info.e(TAG, "buildExtraParams error: " + e.getMessage());
        }

        return extraParams;
    }


    /**
     * Sends one request with errors ignored, and reports a registration only when r_type equals 1.
     */
    public void checkReportRegister(Context context) {
        if (SdkContext.toutiaoAppid == null) {
            return;
        }

        OkHttpAsyncTask<GetLogEventResponse> getLogEventOkHttpAsyncTask = new OkHttpAsyncTask<GetLogEventResponse>(new IResponse<GetLogEventResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(GetLogEventResponse response) {
                LogUtil.Info.i(TAG, response.data.toString());
                if (response.data.getR_type() == 1) {
                    ConvertReportHelper.onEventRegister("toutiao", true, buildExtraParams());
                }
            }

            @Override
            public void onError(DoogosException e) {
                // ignore
            }
        }, GetLogEventResponse.class, context);

        getLogEventOkHttpAsyncTask.execute(NetMsg.createGetLogEventRequest());
    }

    /**
     * Synchronized on the instance, the same lock the timer task takes for its counter increment.
     */
    public synchronized void checkReportPay(Context context, final String orderName) {
        if (SdkContext.toutiaoAppid == null) {
            return;
        }
        // Every call resets the poll budget and the order name, even while a task is already
        // running. Later calls only extend polling, and the running task reports the latest order.
        mCheckPayTimes = 0;
        mOrderName = orderName;
        if (mCheckReportThreadRunning) {
            return;
        }
        mCheckReportThreadRunning = true;

        // Each tick sends one asynchronous request and counts it at once, without waiting for the
        // reply. Once 20 are counted, ticks only log and return until the next checkReportPay
        // resets the count.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.Info.i(TAG, "开始检查是否需要上报支付。" + mCheckPayTimes);
                if (mCheckPayTimes >= 20) {
                   return;
                }
                OkHttpAsyncTask<GetLogEventResponse> getLogEventOkHttpAsyncTask = new OkHttpAsyncTask<GetLogEventResponse>(new IResponse<GetLogEventResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(GetLogEventResponse response) {
                        LogUtil.Info.i(TAG, response.data.toString());
                        if (response.data.getR_type() == 2) {
                            // r_ext is parsed as a whole number and divided by 100 with integer
                            // division, so "1999" gives 19. A null r_ext reports 0.
                            ConvertReportHelper.onEventPurchase(mOrderName, mOrderName, "1", 1, "toutiao", "¥", true, response.data.getR_ext() == null ? 0 : (int) (Long.parseLong(response.data.getR_ext()) / 100), null, buildExtraParams());
                        }
                    }

                    @Override
                    public void onError(DoogosException e) {
                        // ignore
                    }
                }, GetLogEventResponse.class, context);

                getLogEventOkHttpAsyncTask.execute(NetMsg.createGetLogEventRequest());
                // The increment runs under the instance lock so it does not race the reset in
                // checkReportPay. Volatile alone does not make ++ atomic.
                synchronized (DataReportManager.this) {
                    mCheckPayTimes ++;
                }
            }
        };

        // The first run comes 30 s after scheduling, then one every 30 s, so 20 polls span about
        // ten minutes.
        mTimer.schedule(timerTask, 1000 * 30, 1000 * 30);
    }


}
