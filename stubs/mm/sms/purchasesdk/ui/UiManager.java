package mm.sms.purchasesdk.ui;

/**
 * Stand-in for the SDK's order screens, which this slice doesn't show.
 */
public class UiManager {
	private static UiManager instance;

	public static UiManager getInstance() {
		if (instance == null) {
			instance = new UiManager();
		}
		return instance;
	}

	public void reset() {
	}
}
