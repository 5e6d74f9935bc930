// Stand-in for JavaMail's obfuscated Message.RecipientType (b.b.m): a = the served javax.mail 1.6.2 TO.
package b.b;

import javax.mail.Message;

public final class m {
    public static final Message.RecipientType a = Message.RecipientType.TO;
}
