package cn.egame.terminal.smspay;

/**
 * Stand-in for the egame SMS pay callback.
 */
public interface EgamePayListener {
	void paySuccess(String paycode);

	void payFailed(String paycode, int errorInt);

	void payCancel(String paycode);
}
