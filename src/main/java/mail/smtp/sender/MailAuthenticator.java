/*
 * Supplies JavaMail with credentials. When the server asks for a login, the session calls
 * getPasswordAuthentication and gets back the name and password fixed at construction.
 */
package mail.smtp.sender;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Answers the SMTP server's login with one fixed user name and password.
 */
public class MailAuthenticator extends Authenticator {
    private final String userName;
    private final String password;

    public MailAuthenticator(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(userName, password);
    }
}
