package com.telralia.library.dto;

public class GetLogEventResponse {
    public Data data;

    public static class Data {
        /** 1: report the register, 2: report a purchase of r_ext (fen), else nothing. */
        private int r_type;
        private String r_ext;

        public int getR_type() {
            return r_type;
        }

        public String getR_ext() {
            return r_ext;
        }

        @Override
        public String toString() {
            return "r_type=" + r_type + ", r_ext=" + r_ext;
        }
    }
}
