package mail.smtp.sender;

/**
 * The reporter's mail sender. ErrorMailTask builds and sends the mail itself, so no member is
 * called on it.
 */
public class SimpleMailSender {
}
