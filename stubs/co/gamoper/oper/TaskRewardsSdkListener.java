/* Stand-in for the ad SDK's task reward listener: the ad service is not rebuilt here. */
package co.gamoper.oper;

import android.content.Context;

public interface TaskRewardsSdkListener {
	void onReward(Context context, String taskName, int reward);
}
