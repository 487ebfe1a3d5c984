/*
 * Loads the SDK configuration from assets/k9adAssets/config.xml and stops early if appId, gameId,
 * appKey or wx_appid is empty. It then reads a dash-separated channel string, either from a custom
 * trailer at the end of the APK's zip data or from a META-INF entry name through ChannelReader,
 * depending on whether typeOfdb is set. Derived keys are added, the map is handed to AdSdkManager,
 * and SdkManager is initialised with the media id and sub-channel id. ZipCommentReader parses the
 * trailer layout: the comment bytes, then a 2-byte little-endian length, then the marker bytes at
 * the very end of the file.
 */
package com.k9.adsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.AppHelper;
import com.k9.adsdk.platform.SdkManager;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public final class ConfigLoader {

    /**
     * The error captured in MarketInfo is dropped here; callers only see the market string or the
     * fallback.
     */
    public static synchronized String getChannel(Context context, String fallbackChannel) {
        MarketInfo marketInfo = readMarketInfo(context, fallbackChannel);
        return marketInfo.market;
    }

    /**
     * 读取配置信息
     */
    public static void loadConfig(final Context context) {
        // A missing or unreadable file stops loading before anything is stored in AdSdkManager or
        // passed to SdkManager.
        Map<String, String> xmlMap = XmlParamsReader.readParams(context, "k9adAssets/config.xml");
        if (null == xmlMap) {
            Logger.error("assets下k9adAssets/config.xml配置异常！！！");
            return;
        }

        // 判断必填项是否已配置
        if (TextUtils.isEmpty(xmlMap.get("appId"))) {
            Logger.error("未配置assets下：k9adAssets/config.xml中的：appId");
            return;
        }
        if (TextUtils.isEmpty(xmlMap.get("gameId"))) {
            Logger.error("未配置assets下：k9adAssets/config.xml中的：gameId");
            return;
        }
        if (TextUtils.isEmpty(xmlMap.get("appKey"))) {
            Logger.error("未配置assets下：k9adAssets/config.xml中的：appKey");
            return;
        }
        if (TextUtils.isEmpty(xmlMap.get("wx_appid"))) {
            Logger.error("未配置assets下：k9adAssets/config.xml中的：wx_appid");
            return;
        }

        // 是否打开debug模式
        Logger.debug = "1".equals(xmlMap.get("openDebug"));

        String[] params = null;

        // Any failure while reading the channel is swallowed and leaves params null, so it falls
        // back to the default below.
        try {
            // 未配置typeOfdb时读取zip注释，否则读取META-INF/k9ad条目
            if (TextUtils.isEmpty(xmlMap.get("typeOfdb"))) {
                params = getChannelInfo(context);
            } else {
                params = ChannelReader.getChannelFromApk(context);
            }
        } catch (Throwable e) {
        }
        // 获取失败即为默认
        if (null == params) {
            params = "1-1-1-0-0".split("-");
        }

        // Index 0 is the sub-channel id, 1 the version, 2 the channel id and 3 the media id. The
        // array must have at least four parts, and a fifth part is never read.
        Logger.logInfo(String.format("子渠道id:%s\n版本号:%s\n渠道id:%s\n媒体id:%s", params[0], params[1], params[2], params[3]));

        // With the default 1-1-1-0-0 this stores dbAllData "0-1-1", channelId "1" and
        // upgradeVersion "1", and SdkManager.init receives 0 and "1".
        xmlMap.put("dbAllData", String.format("%s-%s-%s", params[3], params[2], params[0]));
        xmlMap.put("channelId", params[0]);
        xmlMap.put("upgradeVersion", params[1]);

        // appKey不写入日志
        Map<String, String> loggedMap = new HashMap<>(xmlMap);
        loggedMap.remove("appKey");
        Logger.logInfo("配置信息：" + loggedMap.toString());

        // 配置到全局
        AdSdkManager.getInstance().setConfigMap(xmlMap);

        // 初始化sdk
        SdkManager.init(AppHelper.getApp(), Integer.valueOf(params[3]), params[0]);
    }

    /**
     * Only a null result is replaced by the default; an empty string passes through unchanged
     * after the warning is logged.
     */
    private static MarketInfo readMarketInfo(Context context, String defaultValue) {
        String market = null;
        Exception error = null;
        try {
            String apkPath = ZipCommentReader.getApkPath(context);
            File apkFile = new File(apkPath);
            market = ZipCommentReader.getZipComment(apkFile);
        } catch (Exception e) {
            error = e;
        }
        if (TextUtils.isEmpty(market)) {
            Log.w("db_and_db", "get zip the default channel");
        }
        if (market == null) market = defaultValue;
        return new MarketInfo(market, error);
    }

    /**
     * 从apk的zip注释中加载渠道
     */
    public static String[] getChannelInfo(Context context) {
        // A trailer text of "12-3-4-5-0" is trimmed and split into 12, 3, 4, 5, 0.
        String channel = ConfigLoader.getChannel(context, "1-1-1-0-0");
        return channel.trim().split("-");
    }

    public static final class MarketInfo {
        public final String market;
        public final Exception error;

        public MarketInfo(String market, Exception error) {
            this.market = market;
            this.error = error;
        }

        @Override
        public String toString() {
            return "MarketInfo{" +
                    "market='" + market + '\'' +
                    ", error=" + error +
                    '}';
        }
    }

    /**
     * apk zip文件comment内容读取
     */
    public static class ZipCommentReader {
        static final byte[] magic = {107, 119, 57, 54, 54, 53};

        public static String getZipComment(File file) throws IOException {
            return ZipCommentReader.readZipComment(file);
        }

        /**
         * For a 10000-byte file the marker is read from offsets 9994 to 9999 and the length from
         * 9992 to 9993. A length of 12 means the comment occupies offsets 9980 to 9991 and is
         * decoded as UTF-8.
         */
        public static String readZipComment(File f) throws IOException {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(f, "r");
                long size = raf.length();
                byte[] buffer = new byte[ZipCommentReader.magic.length];
                raf.seek(size - ZipCommentReader.magic.length);
                raf.readFully(buffer);
                if (ZipCommentReader.hasMagic(buffer)) {
                    raf.seek(size - ZipCommentReader.magic.length - 2);
                    // The length is read as a signed short, so a value of zero, or a value above
                    // 32767 that reads as negative, leads to the exception below.
                    int commentLen = readShortLE(raf);
                    if (commentLen > 0) {
                        raf.seek(size - ZipCommentReader.magic.length - 2 - commentLen);
                        buffer = new byte[commentLen];
                        raf.readFully(buffer);
                        return new String(buffer, "UTF-8");
                    }
                    throw new ZipCommentException("Zip comment content not found");
                }
                throw new ZipCommentException("Zip comment magic bytes not found");
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }
        }

        private static short readShortLE(DataInput in) throws IOException {
            byte[] bytes = new byte[2];
            in.readFully(bytes);
            return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
        }

        private static boolean hasMagic(byte[] commentMagic) {
            if (commentMagic.length != ZipCommentReader.magic.length) {
                return false;
            }
            int i = 0;
            while (i < ZipCommentReader.magic.length) {
                if (commentMagic[i] != ZipCommentReader.magic[i]) {
                    return false;
                }
                i++;
            }
            return true;
        }

        /**
         * Tries sourceDir, then publicSourceDir, then the package code path.
         */
        private static String getApkPath(Context context) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String apkPath = appInfo.sourceDir;
            if (apkPath == null) {
                apkPath = appInfo.publicSourceDir;
            }
            if (apkPath == null) {
                return context.getPackageCodePath();
            }
            return apkPath;
        }
    }

    /**
     * Being an IOException, it is caught by the generic Exception handler in readMarketInfo, which
     * falls back to the default channel.
     */
    public static class ZipCommentException extends IOException {
        public ZipCommentException(String message) {
            super(message);
        }

        public ZipCommentException() {
            super();
        }
    }
}
