/*
 * Holds the single static user listener that DgssSdk calls on login success, login failure and
 * logout, plus the callback interfaces the host implements for init, charge and exit. The user
 * listener must be set before login or logout, because those paths call it without checking for
 * null.
 */
package com.telralia.library.open;

public class DgsCallback {

    private static OnUserListener sOnUserListener;

    public static void setOnUserListener(OnUserListener listener) {
        sOnUserListener = listener;
    }

    static OnUserListener getOnUserListener() {
        return sOnUserListener;
    }

    public interface OnUserListener {
        void onLoginSuccess(String userId, String token);

        void onLoginFailure(int errorCode, String errorMessage);

        void onLogout();
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int errorCode, String errorMessage);
    }

    public interface OnChargeListener {
        void onSuccess(long amount);

        void onFailure(int errorCode, String errorMessage);
    }

    public interface OnExitListener {
        void onGameExit();

        void onChannelExit();
    }
}
