/*
 * Checks ChannelUtils lookups by id string: two known ids map to channel names, an unknown id
 * gives null, and an empty id gives back an empty string.
 */
package com.bribenex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * 渠道名称查询测试
 */
public class ChannelUtilsTest {

    @Test
    public void channelNameById() {
        ChannelUtils channels = ChannelUtils.getInstance();
        assertEquals("XIAOMI", channels.getChannel("1002"));
        assertEquals("KUAIFA", channels.getChannel("2000"));
        assertNull(channels.getChannel("9999"));
        assertEquals("", channels.getChannel(""));
    }
}
