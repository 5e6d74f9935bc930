// Stand-in for JavaMail's obfuscated InternetAddress (b.b.b.g): the served javax.mail 1.6.2 class.
package b.b.b;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class g extends InternetAddress {
    public g(String address) throws AddressException {
        super(address);
    }
}
