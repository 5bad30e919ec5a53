package com.tools.netgel.wifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.tools.netgel.wifile.services.WiFileService;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.theme.ConnectionCheckTask;
import app.theme.HotspotSettings;
import app.theme.ThemeSettings;
import app.theme.WifiStorageUtils;
import enums.ThemeColor;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemeTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void defaultsAreTheFieldsInitialValues() {
        HotspotSettings settings = new HotspotSettings(TestApp.app());
        assertEquals(8080, settings.getPort());
        assertEquals(1, (int) settings.getHttpsEnabled());
        assertEquals(3, (int) settings.getTheme());
        assertEquals(0, (int) settings.getPasswordEnabled());
        assertEquals("en_GB", settings.getLanguageCode());
        assertNull(settings.getStoragePath());
    }

    @Test
    public void aValueWrittenUnderOneNameIsReadUnderTheOtherAndKept() {
        HotspotSettings settings = new HotspotSettings(TestApp.app());
        settings.setPassword("secret");
        settings.setPasswordEnabled(1);
        settings.setHttpsEnabled(0);
        settings.setLanguage("de_DE");
        settings.setTheme(1);
        settings.setPort(9000);
        settings.setStoragePath("/data");

        HotspotSettings again = new HotspotSettings(TestApp.app());
        assertEquals("secret", again.getPassword());
        assertEquals(1, (int) again.getPasswordEnabled());
        assertEquals(0, (int) again.getHttpsEnabled());
        assertEquals("de_DE", again.getLanguageCode());
        assertEquals(1, (int) again.getTheme());

        new WifiStorageUtils().initialize(TestApp.app());
        assertEquals("secret", WifiStorageUtils.password);
        assertEquals(1, (int) WifiStorageUtils.passwordEnabled);
        assertEquals(0, (int) WifiStorageUtils.httpsEnabled);
        assertEquals("de_DE", WifiStorageUtils.languageCode);
        assertEquals("de", WifiStorageUtils.locale.getLanguage());
        assertEquals(1, (int) WifiStorageUtils.themeIndex);
        assertEquals(9000, WifiStorageUtils.port);
        assertEquals("/data", WifiStorageUtils.storagePath);
        assertEquals(Color.parseColor("#FF9800"), WifiStorageUtils.theme.accentColor);
    }

    @Test
    public void eachThemeHasItsOwnAccentColourEverywhere() {
        Set<String> colours = new HashSet<>();
        for (ThemeColor theme : ThemeColor.values()) {
            WifiStorageUtils.applyTheme(theme.ordinal(), TestApp.app());
            String hex = WifiStorageUtils.theme.accentColorHex;
            assertEquals(Color.parseColor("#" + hex), WifiStorageUtils.theme.accentColor);
            assertEquals(hex, ThemeSettings.current.accentColor);
            assertEquals(hex, WifiStorageUtils.FileIcons.color);
            colours.add(hex);
        }
        assertEquals(5, colours.size());
    }

    @Test
    public void connectedOnWifiSetsTheDottedAddress() throws Exception {
        TestApp.wifi("192.0.2.7");
        assertTrue(WifiStorageUtils.isConnected(TestApp.app()));
        assertEquals("192.0.2.7", WifiStorageUtils.ipAddress);

        TestApp.noNetwork();
        assertFalse(WifiStorageUtils.isConnected(TestApp.app()));
    }

    @Test
    public void connectionCheckStartsTheServiceOnlyWhenConnected() throws Exception {
        TestApp.noNetwork();
        new ConnectionCheckTask(TestApp.app()).execute();
        assertNull(TestApp.startedService());

        TestApp.wifi("192.0.2.7");
        new ConnectionCheckTask(TestApp.app()).execute();
        assertEquals(WiFileService.class.getName(), TestApp.startedService().getComponent().getClassName());
    }
}
