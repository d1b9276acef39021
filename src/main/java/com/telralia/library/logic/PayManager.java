/*
 * Creates an order on the server, then either opens a payment web page or hands the order to a
 * channel platform. doCharge and doChannelCharge send the same order request built from the
 * caller's fields, and differ only in what they do once the order is created. doCharge always
 * shows the web dialog and starts purchase-report polling. doChannelCharge shows the dialog only
 * when the order asks to switch channel, and otherwise calls the channel platform's pay method.
 */
package com.telralia.library.logic;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.telralia.library.channel.PlatformCreater;
import com.telralia.library.dto.OrderResponse;
import com.telralia.library.exception.DoogosException;
import com.telralia.library.oknet.NetMsg;
import com.telralia.library.oknet.OkHttpAsyncTask;
import com.telralia.library.open.DgsCallback;
import com.telralia.library.rx.IResponse;
import com.telralia.library.ui.DgssWebViewDialog;
import com.telralia.library.util.ResourcesUtil;
import com.telralia.library.vo.OrderResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
	private String TAG = PayManager.class.getSimpleName();

	/**
	 * Holds the context from the first getInstance call. Contexts passed to later calls are
	 * ignored, and the pay methods use their Activity argument instead.
	 */
	private Context mContext;

	private static PayManager sInstance = null;

	private PayManager(Context context) {
		mContext = context;
	}

	public synchronized static PayManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PayManager(context);
		}
		return sInstance;
	}
	
	/**
	 * orderName is final because the success callback passes it to the purchase poller.
	 */
	public void doCharge(final Activity activity, String cpOrderId, final String orderName, String sku, String roleId, String roleName, int level,
			int amount, String serverNo, String serverName, int balance, int power, int vipLevel, String ext,
			final DgsCallback.OnChargeListener listener) {

		OkHttpAsyncTask<OrderResponse> createOrderTask = new OkHttpAsyncTask<OrderResponse>(
				new IResponse<OrderResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(OrderResponse response) {

						// Starts or refreshes purchase polling before the dialog opens, and passes
						// the application context rather than the Activity to the timer task.
						DataReportManager.getInstance().checkReportPay(activity.getApplicationContext(), orderName);

						OrderResult orderResult = OrderResult.parse(response);
						// Opens the order's switch-channel URL without checking
						// isSwitchPayChannel, unlike doChannelCharge.
						DgssWebViewDialog dialog = new DgssWebViewDialog(activity,
								orderResult.getSwitchPayChannelUrl(), true, ResourcesUtil.get(activity).getStyle("dgss_style_float_webview"));

						// Back presses and touches outside the dialog do not dismiss it.
						dialog.setCancelable(false);
						dialog.show();
						dialog.addCloseButton(Gravity.RIGHT | Gravity.TOP);
					}

					@Override
					public void onError(DoogosException e) {
						// listener is only reached on failure here. A created order does not call
						// it.
						if (listener != null) {
							listener.onFailure(e.getErrorCode(), e.getMessage());
						}
					}
				}, OrderResponse.class, activity);
		createOrderTask.execute(
				NetMsg.createOrderRequest(cpOrderId, orderName, sku, roleId, roleName, level, amount, serverNo, serverName, balance, power, vipLevel, ext));

	}

	// 渠道支付
	public void doChannelCharge(final Activity activity, String cpOrderId, final String orderName, String sku, String roleId, String roleName, int level,
								int amount, String serverNo, String serverName, int balance, int power, int vipLevel, String ext,
								final DgsCallback.OnChargeListener listener) {
		// Unlike doCharge, this path never starts purchase polling.
		OkHttpAsyncTask<OrderResponse> createOrderTask = new OkHttpAsyncTask<OrderResponse>(
				new IResponse<OrderResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(OrderResponse response) {

						OrderResult orderResult = OrderResult.parse(response);
						// When the server asks to switch channel, the same web dialog as doCharge
						// is shown and channel pay is skipped.
						if (orderResult.isSwitchPayChannel()) {
							DgssWebViewDialog dialog = new DgssWebViewDialog(activity,
									orderResult.getSwitchPayChannelUrl(), true, ResourcesUtil.get(activity).getStyle("dgss_style_float_webview"));

							dialog.setCancelable(false);
							dialog.show();
							dialog.addCloseButton(Gravity.RIGHT | Gravity.TOP);
						} else {
							// build params
							final JSONObject jsonObject = new JSONObject();
							try {
								// Repackages the caller's fields, plus the server's pay URL as
								// callbackUrl. The caller's ext is not copied, and the server's
								// ext goes separately to channelPay.
								jsonObject.put("cpOrderId", cpOrderId);
								jsonObject.put("orderName", orderName);
								jsonObject.put("sku", sku);
								jsonObject.put("roleId", roleId);
								jsonObject.put("roleName", roleName);
								jsonObject.put("level", level);
								jsonObject.put("amount", amount);
								jsonObject.put("serverNo", serverNo);
								jsonObject.put("serverName", serverName);
								jsonObject.put("balance", balance);
								jsonObject.put("power", power);
								jsonObject.put("vipLevel", vipLevel);
								jsonObject.put("callbackUrl", orderResult.getPayUrl());
								// request channel pay
								PlatformCreater.getChannelPlatform().channelPay(activity, jsonObject, response.data.getOrder_id(), response.data.getExt(), listener);
							} catch (JSONException e) {
								// If building the JSON fails, channelPay is never called and the
								// listener gets code -12.
								e.printStackTrace();
								if (listener != null) {
									listener.onFailure(-12, e.getMessage());
								}
							}
						}
					}

					@Override
					public void onError(DoogosException e) {
						// Order-request failures pass the server's error code and message through
						// unchanged.
						if (listener != null) {
							listener.onFailure(e.getErrorCode(), e.getMessage());
						}
					}
				}, OrderResponse.class, activity);
		createOrderTask.execute(
				NetMsg.createOrderRequest(cpOrderId, orderName, sku, roleId, roleName, level, amount, serverNo, serverName, balance, power, vipLevel, ext));
	}
}
