/*
 * Maps four-digit channel id strings to fixed uppercase channel names, using one static table that
 * is filled once when the class loads and not changed afterwards. Callers get the shared object
 * from getInstance and pass an id to getChannel.
 */
package com.bribenex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取渠道id渠道名称工具类
 */
public class ChannelUtils {
    /**
     * Keys are exact strings running from 1000 to 1043, plus 2000. A lookup must pass, for
     * example, "1002", and neither "01002" nor a trimmed or numeric form will match.
     */
    private static final Map<String, String> CHANNEL_MAP;
    /**
     * Created lazily by getInstance. It holds no state of its own, because the table is static.
     */
    private static ChannelUtils instance;

    static
    {
        CHANNEL_MAP = new HashMap<String, String>();
        CHANNEL_MAP.put("1000", "HUAQING");
        CHANNEL_MAP.put("1001", "QIHOO");
        CHANNEL_MAP.put("1002", "XIAOMI");
        CHANNEL_MAP.put("1003", "BAIDU");
        CHANNEL_MAP.put("1004", "SOGOU");
        CHANNEL_MAP.put("1005", "WANDOUJIA");
        CHANNEL_MAP.put("1006", "UC");
        CHANNEL_MAP.put("1007", "HUAWEI");
        CHANNEL_MAP.put("1008", "LENOVO");
        CHANNEL_MAP.put("1009", "OPPO");
        CHANNEL_MAP.put("1010", "GIONEE");
        CHANNEL_MAP.put("1011", "COOLPAD");
        CHANNEL_MAP.put("1012", "VIVO");
        CHANNEL_MAP.put("1013", "MEIZU");
        CHANNEL_MAP.put("1014", "HTC");
        CHANNEL_MAP.put("1015", "YOUKU");
        CHANNEL_MAP.put("1016", "PPS");
        CHANNEL_MAP.put("1017", "ANZHI");
        CHANNEL_MAP.put("1018", "PIPAW");
        CHANNEL_MAP.put("1019", "APPCHINA");
        CHANNEL_MAP.put("1020", "DANG");
        CHANNEL_MAP.put("1021", "MUZHIWAN");
        CHANNEL_MAP.put("2000", "KUAIFA");
        CHANNEL_MAP.put("1022", "ITOOLS");
        CHANNEL_MAP.put("1023", "Nduo");
        CHANNEL_MAP.put("1024", "4399");
        CHANNEL_MAP.put("1025", "YOUMI");
        CHANNEL_MAP.put("1026", "MUMAYI");
        CHANNEL_MAP.put("1027", "JIFENG");
        CHANNEL_MAP.put("1028", "YONGLONG");
        CHANNEL_MAP.put("1029", "YOUYOU");
        CHANNEL_MAP.put("1030", "SINA");
        CHANNEL_MAP.put("1031", "KUGOU");
        CHANNEL_MAP.put("1032", "XUNLEI");
        CHANNEL_MAP.put("1033", "PPTV");
        CHANNEL_MAP.put("1034", "KUWO");
        CHANNEL_MAP.put("1035", "BAOFENG");
        CHANNEL_MAP.put("1036", "LETV");
        CHANNEL_MAP.put("1037", "UUCUN");
        CHANNEL_MAP.put("1038", "KAOPU");
        CHANNEL_MAP.put("1039", "ZHUOYI");
        CHANNEL_MAP.put("1040", "PAOJIAO");
        CHANNEL_MAP.put("1041", "XXZHUSHOU");
        CHANNEL_MAP.put("1042", "GOOGLE");
        CHANNEL_MAP.put("1043", "TENCENT");
    }

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private ChannelUtils(){
    }


    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ChannelUtils getInstance(){
        if (instance == null){
            instance = new ChannelUtils();
        }
        return instance;
    }

    public String getChannel(String channelID){
        // A null or empty id returns an empty string. A non-empty id that is not in the table,
        // such as "9999", returns null from HashMap.get, so callers can see two different
        // not-found values.
        if (channelID !=null && !"".equals(channelID)){
            return CHANNEL_MAP.get(channelID);
        }
        return "";
    }
}
