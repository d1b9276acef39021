package com.telralia.library.dto;

public class OrderResponse {
    public Data data;

    public static class Data {
        private String order_id;
        private String ext;
        private String pay_url;
        private int switch_pay_channel;
        private String switch_pay_channel_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getExt() {
            return ext;
        }

        public String getPay_url() {
            return pay_url;
        }

        /** 1 when the order is to be paid on the switch-pay page instead of the channel. */
        public int getSwitch_pay_channel() {
            return switch_pay_channel;
        }

        public String getSwitch_pay_channel_url() {
            return switch_pay_channel_url;
        }
    }
}
