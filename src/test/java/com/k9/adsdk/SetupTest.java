/*
 * Checks what onApplicationOnCreate sets up: config values, channel fields read from the APK, the
 * tracker adapters registered in SdkManager.adapters and the init lines the libraries log, plus
 * device info kept across starts. The channel tests write a temporary APK and point the
 * application's sourceDir at it before running onApplicationOnCreate or ChannelReader again.
 */
package com.k9.adsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.device.DeviceInfoCollector;
import com.k9.adsdk.out.K9AdSdk;
import com.k9.adsdk.platform.GdtAdapter;
import com.k9.adsdk.platform.KuaishouAdapter;
import com.k9.adsdk.platform.SdkManager;
import com.k9.adsdk.platform.ToutiaoAdapter;
import com.k9.adsdk.platform.UcAdapter;
import com.k9.adsdk.util.ChannelReader;
import com.k9.adsdk.util.ConfigLoader;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SetupTest extends SdkTestBase {
    private static Class<?>[] adapterClasses() {
        // Runtime classes in list order, so assertArrayEquals checks both which adapters are
        // registered and their order.
        Class<?>[] classes = new Class<?>[SdkManager.adapters.size()];
        for (int i = 0; i < classes.length; i++) classes[i] = SdkManager.adapters.get(i).getClass();
        return classes;
    }

    @Test
    public void theApplicationReadsConfigAndInitialisesTrackersAndAdSdks() {
        AdSdkManager sdk = AdSdkManager.getInstance();
        assertEquals("10001", sdk.getConfigValue("appId"));
        // no channel in the APK: 1-1-1-0-0, platform 0 = every tracker configured
        assertEquals("0-1-1", sdk.getConfigValue("dbAllData"));
        assertEquals("1", sdk.getConfigValue("upgradeVersion"));
        // With platform 0 all four trackers register, in this order.
        assertArrayEquals(new Class<?>[]{ToutiaoAdapter.class, KuaishouAdapter.class, GdtAdapter.class, UcAdapter.class},
                adapterClasses());
        assertEquals("init id=1100001 channel=1", log("stub.GDTAction").get(0));
        assertEquals("init appId=60001 appName=k9example channel=1", log("stub.Gism").get(0));
        assertEquals("init appId=5000001", log("stub.TTAdSdk").get(0));
        assertEquals("initWith appId=1110000001", log("stub.GDT").get(0));
    }

    @Test
    public void deviceInfoIsStoredForTheNextStart() throws Exception {
        launchGame();
        // The launch fills deviceMsg. Nulling it before freshProcess shows the id is restored from
        // storage, not kept in memory.
        String deviceId = DeviceInfoCollector.deviceMsg.deviceId;
        DeviceInfoCollector.deviceMsg = null;
        freshProcess();
        assertNotNull(deviceId);
        assertEquals(deviceId, DeviceInfoCollector.deviceMsg.deviceId);
    }

    @Test
    public void channelComesFromTheApkZipComment() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        // The reader takes the file from its end: the magic string last, before it a two-byte
        // little-endian length, here 10 and 0, and before that the comment. The 64 zero bytes only
        // stand in front of the comment.
        byte[] comment = "3-2-4-12-0".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[64]);
            out.write(comment);
            out.write(new byte[]{(byte) comment.length, 0});
            out.write("kw9665".getBytes(StandardCharsets.UTF_8));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        K9AdSdk.onApplicationOnCreate(app);
        // From "3-2-4-12-0", dbAllData is the fourth, third and first fields, "12-4-3", and
        // upgradeVersion is the second, "2".
        assertEquals("12-4-3", AdSdkManager.getInstance().getConfigValue("dbAllData"));
        assertEquals("2", AdSdkManager.getInstance().getConfigValue("upgradeVersion"));
        // platform 12: the UC tracker alone
        assertArrayEquals(new Class<?>[]{UcAdapter.class}, adapterClasses());
    }

    @Test
    public void zipCommentWithoutMagicIsRefused() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file holds only the comment text, with no length or magic, so reading must fail
            // with a message about the magic.
            out.write("3-2-4-12-0".getBytes(StandardCharsets.UTF_8));
        }
        try {
            ConfigLoader.ZipCommentReader.readZipComment(apk);
            fail();
        } catch (ConfigLoader.ZipCommentException expected) {
            assertTrue(expected.getMessage().contains("magic"));
        }
    }

    @Test
    public void channelComesFromTheMetaInfEntry() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The channel comes from the name of an empty entry after the k9ad prefix, split at
            // underscores into five parts. The manifest entry before it must not be taken for it.
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.putNextEntry(new ZipEntry("META-INF/k9ad_3_2_4_8_0"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertArrayEquals(new String[]{"3", "2", "4", "8", "0"}, ChannelReader.getChannelFromApk(app));
    }
}
