// Stand-in for JavaMail's obfuscated MimeBodyPart (b.b.b.l): a thin subclass of the served
// javax.mail 1.6.2 MimeBodyPart.
package b.b.b;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;

public class l extends MimeBodyPart {
    /** setContent(content, type) */
    public void a(Object content, String type) throws MessagingException {
        setContent(content, type);
    }
}
