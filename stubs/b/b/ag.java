// Stand-in for JavaMail's obfuscated Transport (b.b.ag): wraps a served javax.mail 1.6.2 Transport.
package b.b;

import javax.mail.MessagingException;
import javax.mail.Transport;

public final class ag {
    private final Transport transport;

    ag(Transport transport) {
        this.transport = transport;
    }

    /** Transport.send(message) */
    public static void a(l message) throws MessagingException {
        Transport.send(message);
    }

    /** close() */
    public void b() throws MessagingException {
        transport.close();
    }
}
