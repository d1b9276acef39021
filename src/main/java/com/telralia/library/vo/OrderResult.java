/*
 * Reduces an order answer to what the pay step needs: the pay URL, whether to switch the pay
 * channel, and that page's URL.
 */
package com.telralia.library.vo;

import com.telralia.library.dto.OrderResponse;

public class OrderResult {

    private String payUrl;

    private boolean switchPayChannel;

    private String switchPayChannelUrl;

    public static OrderResult parse(OrderResponse response) {
        OrderResult result = new OrderResult();
        result.payUrl = response.data.getPay_url();
        // Any value but 1, including 0 when the field is absent from the answer, gives false.
        result.switchPayChannel = response.data.getSwitch_pay_channel() == 1;
        result.switchPayChannelUrl = response.data.getSwitch_pay_channel_url();
        return result;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public boolean isSwitchPayChannel() {
        return switchPayChannel;
    }

    public String getSwitchPayChannelUrl() {
        return switchPayChannelUrl;
    }
}
