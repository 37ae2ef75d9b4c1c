package mm.sms.purchasesdk.auth;

/**
 * Stand-in for the session the billing operator grants after auth.
 */
public class AuthSession {
	private boolean authorized;

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}
}
