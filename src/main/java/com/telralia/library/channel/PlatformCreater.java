package com.telralia.library.channel;

/**
 * Gives the channel store's platform, which pays an order in the store.
 */
public class PlatformCreater {

    private static final ChannelPlatform sChannelPlatform = new ChannelPlatform();

    public static ChannelPlatform getChannelPlatform() {
        return sChannelPlatform;
    }
}
