/* Stand-in for the ad SDK's active-task reward listener: the ad service is not rebuilt here. */
package co.gamoper.oper;

import android.content.Context;

public interface TaskActiveListener {
	void onReward(Context context, int reward);
}
