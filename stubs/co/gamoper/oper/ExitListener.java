/* Stand-in for the ad SDK's exit-dialog listener: the ad service is not rebuilt here. */
package co.gamoper.oper;

public interface ExitListener {
	void onExit();

	void onNo();
}
