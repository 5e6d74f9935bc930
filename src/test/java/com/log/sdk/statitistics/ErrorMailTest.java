/*
 * Checks end to end that the app's error reporting actually sends mail. Each test starts a local
 * GreenMail SMTP receiver and makes the app report something. It then polls the receiver and
 * inspects the mail's subject, recipient and text. One test logs an error under a faked Wi-Fi
 * setup; the other crashes a worker thread after start has installed CrashHandler.
 */
package com.log.sdk.statitistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.zalrito.ZAKER_HD.CrashHandler;
import com.zalrito.start.AppStart;

import jakarta.mail.internet.MimeMessage;

import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Error and crash reports go out by SMTP to smtp.163.com, port 25 (JavaMail's default), which the
 * test JVM's hosts file (surefire argLine) maps to this machine, where GreenMail receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorMailTest {
    /**
     * Recreated before each test and stopped after it, so one test never sees another test's
     * mails.
     */
    private GreenMail receiver;

    @Before
    public void startReceiver() {
        // With authentication disabled, the sender's login is accepted whatever account it names.
        receiver = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        receiver.start();
    }

    @After
    public void stopReceiver() {
        receiver.stop();
    }

    /** Waits up to 10 s for a report whose body contains the text. */
    private MimeMessage awaitReport(String text) throws Exception {
        // Polls every 100 ms for 10 s, about 100 rounds. Returning null lets the caller's
        // assertNotNull report what never arrived.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (MimeMessage mail : receiver.getReceivedMessages()) {
                // The cast assumes a plain-text body; a multipart mail would throw
                // ClassCastException here.
                if (((String) mail.getContent()).contains(text)) {
                    return mail;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void loggedErrorArrivesAsMail() throws Exception {
        // What the Wi-Fi service gives: DNS 192.168.0.1 and 8.8.8.8, this device at 192.168.0.7.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // The ints keep the first octet in the lowest byte, which is how they turn into the dotted
        // forms asserted below.
        dhcp.dns1 = 0x0100A8C0;
        dhcp.dns2 = 0x08080808;
        Shadows.shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(connection).setInetAddress(InetAddress.getByName("192.168.0.7"));
        Shadows.shadowOf(wifi).setConnectionInfo(connection);
        // The app's debug activity logs a real NullPointerException with the info "测试使用".
        Robolectric.buildActivity(TestActivity.class).setup();
        MimeMessage mail = awaitReport("测试使用");
        assertNotNull("report mail received", mail);
        assertEquals("平板的错误信息:  com.zalrito.ZAKER_HD", mail.getSubject());
        assertEquals("recipient@mail.example", mail.getAllRecipients()[0].toString());
        String body = (String) mail.getContent();
        assertTrue(body, body.contains("java.lang.NullPointerException"));
        // Each frame appears as a tab followed by the frame text, without the usual at.
        assertTrue(body, body.contains("\tcom.log.sdk.statitistics.TestActivity.onCreate("));
        // The network block holds both DNS ints in decimal, then their dotted forms, then the
        // device address as an int beside its dotted form, each line ending in CRLF.
        assertTrue(body, body.contains("\r\n16820416 : 134744072\r\n192.168.0.1:8.8.8.8\r\n117483712 : 192.168.0.7\r\n"));
        assertTrue(body, body.contains("SystemVersionCode:" + android.os.Build.VERSION.RELEASE));
        assertTrue(body, body.contains("PhoneModel:" + android.os.Build.MODEL));
    }

    @Test
    public void crashIsMailedByTheHandlerTheStartInstalls() throws Exception {
        // The default handler is a CrashHandler only after launch, so the throw below reaches it.
        AppStart.launch();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash from a worker");
        });
        crashing.start();
        // The handler logs, then sleeps 3 s before killing the process: stop it short of the kill.
        for (int i = 0; i < 200 && crashing.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(10);
        }
        // Ends the thread inside that sleep, so the handler never reaches the kill and the test
        // JVM lives on while the mail is awaited.
        crashing.stop();
        MimeMessage mail = awaitReport("crash from a worker");
        assertNotNull("crash report received", mail);
        // Class.toString puts class before the name, so the subject ends in class
        // com.zalrito.ZAKER_HD.CrashHandler.
        assertEquals("平板的错误信息:  " + CrashHandler.class, mail.getSubject());
        assertTrue(((String) mail.getContent()).contains("未捕获的异常"));
    }
}
