package com.telralia.library.common;

import android.app.Activity;

public class SdkContext {
    /** The setting for the SDK server's base URL, ending in "/". */
    public static String serverUrl;
    public static String appId;
    public static String appKey;
    public static String campaignId;
    public static String ttAdCampaignId;
    public static String toutiaoAppid;
    public static String userId;
    public static String token;
    public static Activity gameActivity;
}
