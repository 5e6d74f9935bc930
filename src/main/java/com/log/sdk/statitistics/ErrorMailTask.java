/*
 * Builds and sends one error-report email on a background thread. run assembles a plain-text body
 * from five parts: the message, a trimmed stack trace, Wi-Fi DNS and IP details read through
 * ErrorReporter.context, the Android release and the device model. It then mails that body over
 * SMTP with JavaMail. ErrorReporter queues each instance on its single-thread executor, so reports
 * go out one at a time in call order. Every failure is caught and printed, so a report that cannot
 * be built or sent is dropped without reaching the caller.
 */
package com.log.sdk.statitistics;

import android.content.Context;
import android.os.Build;

import mail.smtp.sender.MailAuthenticator;
import mail.smtp.sender.MailSenderInfo;
import mail.smtp.sender.SimpleMailSender;

import java.util.Date;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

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
            // The subject is a fixed prefix followed by the report id, so each mail can be matched
            // to the logError call that queued it.
            sendInfo.setSubject("平板的错误信息:  " + reportId);
            final StringBuilder sb = new StringBuilder();
            Context context = ErrorReporter.context;
            Throwable throwable = this.throwable;
            // Body sections are joined with CRLF in a fixed order. A null DNS or IP result is
            // appended as the text null rather than failing, and a null throwable throws here and
            // is caught by the outer handler.
            sb.append(message).append("\r\n").append(NetworkDiagnostics.getStackTrace(throwable)).append("\r\n").append(NetworkDiagnostics.getDnsInfo(context)).append("\r\n").append(NetworkDiagnostics.getIpInfo(context)).append("\r\n").append("SystemVersionCode:" + android.os.Build.VERSION.RELEASE).append("\r\n").append("PhoneModel:" + android.os.Build.MODEL);
            sendInfo.setContent(sb.toString());
            SimpleMailSender mailer = ErrorReporter.mailer;
            try {
                Session session = Session.getInstance(sendInfo.getProperties(), new MailAuthenticator(sendInfo.getUserName(),
                        sendInfo.getPassword()));

                Transport transport = session.getTransport("smtp");
                Message msg = new MimeMessage(session);

                InternetAddress[] toarray = { new InternetAddress(sendInfo.getToAddress()) };
                msg.setFrom(new InternetAddress(sendInfo.getFromAddress()));
                msg.setRecipients(Message.RecipientType.TO, toarray);
                msg.setSubject(sendInfo.getSubject());
                msg.setSentDate(new Date());
                msg.setText(sendInfo.getContent());

                new MimeBodyPart().setContent("<meta http-equiv=Content-Type content=text/html; charset=gb2312>12132163", "text/html;charset=GB2312");
                msg.saveChanges();

                // Transport.send opens its own connection from the session's properties and
                // authenticator, sends the message and closes the connection.
                Transport.send(msg);


                transport.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
