// Stand-in for JavaMail's obfuscated Session (b.b.x): wraps the served javax.mail 1.6.2 Session
// (final, so it cannot be subclassed).
package b.b;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;

public final class x {
    final Session session;

    private x(Session session) {
        this.session = session;
    }

    /** Session.getInstance(properties, authenticator) */
    public static x a(Properties properties, Authenticator authenticator) {
        return new x(Session.getInstance(properties, authenticator));
    }

    /** getTransport(protocol) */
    public ag a(String protocol) throws NoSuchProviderException {
        return new ag(session.getTransport(protocol));
    }
}
