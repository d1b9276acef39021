package com.telralia.library.dto;

public class InitResponse {
    public Data data;

    public static class Data {
        /** The app's id at the ad platform, when it has one. */
        public String toutiao_appid;
    }
}
