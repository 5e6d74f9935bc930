// Stand-in for JavaMail's obfuscated Message (b.b.l): a thin abstract subclass of the served
// javax.mail 1.6.2 MimeMessage, the only Message the code builds (b.b.b.n).
package b.b;

import java.util.Date;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

public abstract class l extends MimeMessage {
    protected l(x session) {
        super(session.session);
    }

    /** setFrom(address) */
    public void a(Address from) throws MessagingException {
        setFrom(from);
    }

    /** setRecipients(type, addresses) */
    public void a(Message.RecipientType type, Address[] addresses) throws MessagingException {
        setRecipients(type, addresses);
    }

    /** setSubject(subject) */
    public void a(String subject) throws MessagingException {
        setSubject(subject);
    }

    /** setSentDate(date) */
    public void a(Date date) throws MessagingException {
        setSentDate(date);
    }

    /** setText(text) */
    public void b(String text) throws MessagingException {
        setText(text);
    }

    /** saveChanges() */
    public void b() throws MessagingException {
        saveChanges();
    }
}
