/*
 * Stand-in for the ad SDK, which is its maker's ad service and is not rebuilt here. No ad network
 * runs: every show, hide and set call logs one line, every has* call answers true (an ad is ready
 * for every placement, and a follow task), and the exit dialog is a plain one. Rewards are paid
 * only through addActiveTaskReward and completeTask, which only a test calls.
 */
package co.gamoper.oper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SDKAgent {
	private static TaskRewardsSdkListener taskRewardsListener;
	private static TaskActiveListener taskActiveListener;
	private static final List<Integer> activeTaskRewards = new ArrayList<Integer>();

	private static void log(String call, Object... args) {
		Log.i("SDKAgent", call + Arrays.toString(args));
	}

	public static void setFacebookAnalytics(boolean enabled) { log("setFacebookAnalytics", enabled); }
	public static void setUmengAnalyticsType(int type) { log("setUmengAnalyticsType", type); }
	public static void setLevel(int level) { log("setLevel", level); }

	public static void setTaskRewardsListener(TaskRewardsSdkListener listener) {
		log("setTaskRewardsListener");
		taskRewardsListener = listener;
	}

	public static void setTaskActivedListener(TaskActiveListener listener) {
		log("setTaskActivedListener");
		taskActiveListener = listener;
	}

	/** Queues an active-task reward, as the network does when the player earns one. */
	public static void addActiveTaskReward(int reward) {
		activeTaskRewards.add(reward);
	}

	/** Pays each queued active-task reward once. */
	public static void exeActiveTaskReward() {
		while (!activeTaskRewards.isEmpty() && taskActiveListener != null) {
			taskActiveListener.onReward(null, activeTaskRewards.remove(0));
		}
	}

	/** Pays a task reward, as the network does when the player finishes a task. */
	public static void completeTask(Context context, String taskName, int reward) {
		if (taskRewardsListener != null) {
			taskRewardsListener.onReward(context, taskName, reward);
		}
	}

	public static boolean hasBanner(String point) { return true; }
	public static boolean hasInterstitialGift(String point) { return true; }
	public static boolean hasNative(String point) { return true; }
	public static boolean hasVideo(String point) { return true; }
	public static boolean hasOffer() { return true; }
	public static boolean hasOffer(int type) { return true; }
	public static boolean hasOffer(int type, boolean isGreat, String groupName) { return true; }
	public static boolean hasMore() { return true; }
	public static boolean hasFollowTask() { return true; }

	public static void showInterstitialGift(String point) { log("showInterstitialGift", point); }
	public static void showInterstitial(String point) { log("showInterstitial", point); }
	public static void hideInterstitial(Activity activity) { log("hideInterstitial"); }
	public static void showVideo(String point) { log("showVideo", point); }

	public static void showNative(Activity activity, int width, int height, int x, int y, String point) {
		log("showNative", width, height, x, y, point);
	}

	public static void hideNative(Activity activity) { log("hideNative"); }
	public static void showBanner(Activity activity) { log("showBanner"); }
	public static void hideBanner(Activity activity) { log("hideBanner"); }
	public static void hideIcon(Activity activity) { log("hideIcon"); }
	public static void showOffer(int type, String point) { log("showOffer", type, point); }
	public static void showOfferTask(int type) { log("showOfferTask", type); }
	public static void showMore() { log("showMore"); }

	public static void showExit(Activity activity, final ExitListener listener) {
		log("showExit");
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onExit())
				.setNegativeButton("No", (dialog, which) -> listener.onNo())
				.show();
	}

	public static void exit(Activity activity) {
		log("exit");
		activity.finish();
	}
}
