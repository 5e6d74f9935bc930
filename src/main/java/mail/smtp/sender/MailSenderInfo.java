/*
 * Plain holder for everything one outgoing mail needs: server host, login, sender and recipient
 * addresses, subject and body. Only getProperties derives anything, turning the host into session
 * properties; every other member stores or returns its value unchanged, and each is null until
 * set.
 */
package mail.smtp.sender;

import java.util.Properties;

/**
 * Server, account and content of one mail.
 */
public class MailSenderInfo {
    private String mailServerHost;
    private String userName;
    private String password;
    private String fromAddress;
    private String toAddress;
    private String subject;
    private String content;

    /**
     * SMTP session properties: the server host, with authentication on, since the account's user
     * name and password are sent through a MailAuthenticator.
     */
    public Properties getProperties() {
        // Each call builds a fresh Properties, so a caller's changes do not carry into later
        // sessions.
        Properties p = new Properties();
        // Properties is a Hashtable and rejects a null value, so setMailServerHost must run first
        // or this throws NullPointerException.
        p.put("mail.smtp.host", this.mailServerHost);
        p.put("mail.smtp.auth", "true");
        return p;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
