// Stand-in for JavaMail's obfuscated MimeMessage (b.b.b.n): the served javax.mail 1.6.2 MimeMessage,
// through b.b.l.
package b.b.b;

import b.b.x;

public class n extends b.b.l {
    public n(x session) {
        super(session);
    }
}
