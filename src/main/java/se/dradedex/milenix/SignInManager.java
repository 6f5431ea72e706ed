package se.dradedex.milenix;

/** Stand-in for the sign-in service: signIn takes credentials as given. */
public class SignInManager {

	private static final SignInManager INSTANCE = new SignInManager();
	private String userName;
	private String password;

	/** The one SignInManager. */
	public static SignInManager getInstance() {
		return INSTANCE;
	}

	/** Signs in, checking no password. */
	public void signIn(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/** Whether a user is signed in. */
	public boolean isSignedIn() {
		return userName != null;
	}

	/** The user's name. */
	public String getUserName() {
		return userName;
	}

	/** The user's password. */
	public String getPassword() {
		return password;
	}
}
