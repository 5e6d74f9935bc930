package com.log.sdk.statitistics;

import android.content.Context;
import android.os.Build;

import b.b.ag;
import b.b.b.g;
import b.b.b.n;
import b.b.l;
import b.b.m;
import b.b.x;

import mail.smtp.sender.MailAuthenticator;
import mail.smtp.sender.MailSenderInfo;
import mail.smtp.sender.SimpleMailSender;

import java.util.Date;

/**
 * Builds one report mail from the message, the trace, network details and the device build, then
 * sends it on the reporter's thread.
 */
final class ErrorMailTask implements Runnable {

    private final String reportId;
    private final Throwable throwable;
    private final String message;

    ErrorMailTask(String id, Throwable throwable, String message) {
        reportId = id;
        this.throwable = throwable;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            MailSenderInfo sendInfo = new MailSenderInfo();
            sendInfo.setMailServerHost("smtp.163.com");
            sendInfo.setPassword("YOUR_MAIL_PASSWORD");
            sendInfo.setUserName("reporter@mail.example");
            sendInfo.setFromAddress("reporter@mail.example");
            sendInfo.setToAddress("recipient@mail.example");
            sendInfo.setSubject("平板的错误信息:  " + reportId);
            final StringBuilder sb = new StringBuilder();
            Context context = ErrorReporter.context;
            Throwable throwable = this.throwable;
            // Sections are separated by CRLF, and the trace itself uses CRLF line ends.
            sb.append(message).append("\r\n").append(NetworkDiagnostics.getStackTrace(throwable)).append("\r\n").append(NetworkDiagnostics.getDnsInfo(context)).append("\r\n").append(NetworkDiagnostics.getIpInfo(context)).append("\r\n").append("SystemVersionCode:" + android.os.Build.VERSION.RELEASE).append("\r\n").append("PhoneModel:" + android.os.Build.MODEL);
            sendInfo.setContent(sb.toString());
            SimpleMailSender mailer = ErrorReporter.mailer;
            // A failed send is printed and dropped. The report is never retried.
            try {
                x session = x.a(sendInfo.getProperties(), new MailAuthenticator(sendInfo.getUserName(),
                        sendInfo.getPassword()));

                ag transport = session.a("smtp");
                l msg = new n(session);

                g[] toarray = { new g(sendInfo.getToAddress()) };
                msg.a(new g(sendInfo.getFromAddress()));
                msg.a(m.a, toarray);
                msg.a(sendInfo.getSubject());
                msg.a(new Date());
                msg.b(sendInfo.getContent());

                new b.b.b.l().a((Object) "<meta http-equiv=Content-Type content=text/html; charset=gb2312>12132163", "text/html;charset=GB2312");
                msg.b();

                ag.a(msg);


                transport.b();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
