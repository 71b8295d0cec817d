package com.unity3d.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import co.gamoper.oper.ExitListener;
import co.gamoper.oper.SDKAgent;
import co.gamoper.oper.TaskActiveListener;
import co.gamoper.oper.TaskRewardsSdkListener;

import com.google.android.gms.common.GoogleApiAvailability;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CallMethod {
	private static ServiceConnection m_ServiceConn = null;
	/**
	 * Activity stored by init and passed to SDKAgent by the ad cases and ShowMarket, so those ids
	 * need init to have run first.
	 */
	private static Activity m_Context;
	private static ViewGroup unityView;
	/**
	 * Screen size in pixels, overwritten in init; the 480x800 defaults apply only before init.
	 */
	private static int width 		=  480;
	private static int height 		=  800;
	/**
	 * Native ad rectangle computed once in init and reused by ids 4, 17, 18 and 19.
	 */
	private static int nativeWidth	=  0;
	private static int nativeHeight	=  0;
	private static int nativeX		=  0;
	private static int nativeY		=  0;
	private static boolean beInitialized 		= false;
	
	public static void init(Activity context,ViewGroup view) {
		Log.i("SDK_30", "Callmetho init");
		m_Context = context;
		unityView = view;
		
		width = context.getResources().getDisplayMetrics().widthPixels;
		height = context.getResources().getDisplayMetrics().heightPixels;
		
		// The native ad's height is 45% of the screen height and its width is 1.2 times that
		// height. It is centred horizontally and offset down by 5% of its own height. On a
		// 1080x1920 screen: height (int)864.0 = 864, width (int)1036.8 = 1036, x = (1080-1036)/2 =
		// 22, y = (int)43.2 = 43.
		nativeHeight = (int)(height * 0.45f);
		nativeWidth  = (int)(nativeHeight * 1.2f);
		
		nativeX = (int)((width - nativeWidth) / 2.0f);
		nativeY = (int)(nativeHeight * 0.05f);
		
		SDKAgent.setFacebookAnalytics(true);
		SDKAgent.setUmengAnalyticsType(1);
		// Task reward: reports the amount through UMGameAgent.bonus and forwards it to Unity as ID
		// 20 with intValue equal to the reward.
		SDKAgent.setTaskRewardsListener(new TaskRewardsSdkListener() {
			@Override
			public void onReward(Context rewardContext, String taskName, int reward) {
				
				Log.i("sdk_31", "task successed");
				Log.i("SDK_3029", "taskReward:" + reward);
				UMGameAgent.bonus(reward, 2);
				JSONObject Jobj = new JSONObject();
				try {
					Jobj.put("ID", 20);
					Jobj.put("intValue", reward);
					CallUnity(Jobj.toString());
				} catch (JSONException e) {
					Log.i("SDK_3029", e.toString());
				}
			}
		});
		
		// The active-task reward sends the same ID 20 payload, so Unity receives both reward kinds
		// identically.
		SDKAgent.setTaskActivedListener(new TaskActiveListener() {
			@Override
			public void onReward(Context rewardContext, int reward) {
			Log.i("SDK_3029", "taskReward:" + reward);
			UMGameAgent.bonus(reward, 2);
			JSONObject Jobj = new JSONObject();
			try {
				Jobj.put("ID", 20);
				Jobj.put("intValue", reward);
				CallUnity(Jobj.toString());
			} catch (JSONException e) {
				Log.i("SDK_3029", e.toString());
			}
		}});
		SDKAgent.exeActiveTaskReward();
		
		// The availability result is not used; GoogleIab.Init runs whether or not the services are
		// present.
		checkGooglePlayServices();
		GoogleIab.Init(m_Context);
		
		beInitialized = true;
	}

	/**
	 * Every native-to-Unity message goes through here; the GameManager object name and
	 * OnSDKMessage method must exist in the running Unity scene.
	 */
	public static void CallUnity(String stringJson)
	{	
		UnityPlayer.UnitySendMessage("GameManager", "OnSDKMessage",stringJson);
	}
	
	/**
	 * Handles Unity calls that carry a JSON payload. Each case parses stringJson itself, and a
	 * JSONException from malformed JSON or a missing key is logged and the call dropped. Ids
	 * without a case do nothing.
	 */
	public static void UnityCall(int id,String stringJson){
		switch(id) {
		case 23:
			try {
				JSONObject JObject = new JSONObject(stringJson);
				SDKAgent.setLevel(JObject.getInt("intValue"));
			}catch(JSONException e) {
				Log.i("SDK_30", e.toString());
			}
			break;
		
		// Ids 28, 29 and 30 report level start, fail and finish under the name "level-" plus
		// intValue; for example, intValue 7 gives "level-7".
		case 28:
        	try
        	{
        		JSONObject JObject = new JSONObject(stringJson);
        		int level = JObject.getInt("intValue");
        		Log.i("SDK_30", "startLevel:" + level);
        		UMGameAgent.startLevel("level-"+level);
        	}catch(JSONException e) {
        		Log.i("SDK_30", e.toString());
        	}
			break;
			
        case 29:
        	try{
        		JSONObject JObject = new JSONObject(stringJson);
        		int level = JObject.getInt("intValue");
        		Log.i("SDK_30", "failLevel:" + level);
        		UMGameAgent.failLevel("level-"+level);
        	}catch(JSONException e)
        	{
        		Log.i("SDK_30", e.toString());
        	}
			break;
        case 30:
        	try{
        		JSONObject JObject = new JSONObject(stringJson);
        		int level = JObject.getInt("intValue");
        		Log.i("SDK_30", "finishLevel:" + level);
        		UMGameAgent.finishLevel("level-"+level);
        	}catch(JSONException e)
        	{
        		Log.i("SDK_30", e.toString());
        	}
        	break;
        // Ids 34 and 35 report item use and item purchase with the item ID, count and unit price
        // from the payload.
        case 34:
    		try
    		{
    			JSONObject JObject = new JSONObject(stringJson);
    			String ID = JObject.getString("ID");
    			int number = JObject.getInt("number");
    			double price = JObject.getDouble("price");
    			Log.i("SDK_30", JObject.toString());
    			UMGameAgent.use(ID, number, price);
    		}catch(JSONException e)
    		{
    			Log.i("SDK_30", e.toString());
    		}
    		break;
    	case 35:
    		try{
    			JSONObject JObject = new JSONObject(stringJson);
    			String ID = JObject.getString("ID");
    			int number = JObject.getInt("number");
    			double price = JObject.getDouble("price");
    			Log.i("SDK_30", JObject.toString());
    			UMGameAgent.buy(ID, number, price);
    		}catch(JSONException e)
    		{
    			Log.i("SDK_30", e.toString());
    		}
    		break;
    	case 43:
    		Log.i("SDK_30", "购买金币统计");
    		try{
    			JSONObject JObject = new JSONObject(stringJson);
    			// The value is discarded, but getString still throws when the key is absent, so a
    			// payload without ID is rejected.
    			JObject.getString("ID");
    			int coinCount = JObject.getInt("coinCount");
    			String productID = JObject.getString("productID");
    			int source = JObject.getInt("source");
    			double payMoney = JObject.getDouble("payMoney");
    			Log.i("SDK_30", JObject.toString());
    			// An empty productID selects the pay overload without a product; otherwise the
    			// product is reported with quantity 1.
    			if(productID.equals("")){
    				UMGameAgent.pay(payMoney, coinCount, source);
    			}else {
    				UMGameAgent.pay(payMoney, productID, 1, coinCount, source);
    			}
    		}catch(JSONException e)
    		{
    			Log.i("SDK_30", e.toString());
    		}
    		break;
        // Starts a Play purchase for the SKU in stringValue; the result arrives later from
        // GoogleIab as an ID 40 message, not as a return value.
        case 39:
        	Log.i("GooglePlay", "支付请求");
        	try
        	{
        		JSONObject JObject = new JSONObject(stringJson);
        		JObject.getString("ID");
        		String skuid = JObject.getString("stringValue");
    			Log.i("SDK_30", JObject.toString());
    			GoogleIab.launchPurchaseFlow(skuid);
        	}catch(JSONException e)
    		{
    			Log.i("SDK_30", e.toString());
    		}
        	break;
        // Submits intValue as the leaderboard score through GoogleIab.
        case 41:
        	Log.i("GooglePlay", "提交最高等级成绩");
        	try
        	{
        		JSONObject JObject = new JSONObject(stringJson);
        		JObject.getString("ID");
        		int score = JObject.getInt("intValue");
        		Log.i("SDK_30", JObject.toString());
        		GoogleIab.submitScore(score);
        	}catch(JSONException e)
        	{
        		Log.i("SDK_30", e.toString());
        	}
        	break;
		}
	}

	/**
	 * Opens this app's store page in the Play Store app, pointing its launch intent at the
	 * activity that handles market URLs. If that app has no launch intent or the activity cannot
	 * start, it opens the web store page in a browser instead.
	 */
	public static void ShowMarket(Activity activity)
	{
		final String appPackageName = activity.getPackageName();
	    try {
	        //获取谷歌商店的启动Intent
	        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
	        //未安装谷歌商店时改用浏览器
	        if (launchIntent == null) {
	        	// Thrown deliberately so that a missing store app takes the same browser fallback
	        	// as a failed start.
	        	throw new ActivityNotFoundException();
	        }
	        //设置指定商店包名,com.android.vending：谷歌商店包名
	        ComponentName  comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
	        
	        launchIntent.setComponent(comp); 
	        //跳转到应用详情
	        launchIntent.setData(Uri.parse("market://details?id=" + appPackageName));
	        activity.startActivity(launchIntent);
	    } catch (ActivityNotFoundException e) {
	        //若跳转时出错，启用浏览器打开应用下载地址
	    	activity.startActivity(new Intent(Intent.ACTION_VIEW,
	                Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
	    }
	}
	
	/**
	 * Handles id-only calls from Unity. Ids 1 to 19 and 42 drive ads, offers and the more-games
	 * panel. Ids 24 to 32 answer availability queries by sending back the same ID with intValue 1
	 * or 0. Ids 33, 37 and 38 open the exit dialog, the store and the leaderboard, and unlisted
	 * ids are ignored.
	 */
	public static void UnityCall(int id) {
		
		Log.i("Unity","UnityCall, id:" + id);
		switch (id) {
		case 1:
		{
			if(SDKAgent.hasInterstitialGift("gift")) {
				SDKAgent.showInterstitialGift("gift");
			}
		}break;
		case 2:
		{
			SDKAgent.showInterstitial("home");
		}break;
		case 3:
  		{
  			if(SDKAgent.hasVideo("main"))
  			{
  				SDKAgent.showVideo("main");
  			}
  		}break;
  		// Pause: shows the native ad in the rectangle from init only when one is ready, then
  		// requests the pause interstitial either way.
  		case 4:{
  			Log.i("sdk", "Unity Pause Call Native");
  			if(SDKAgent.hasNative("main")) {
  				SDKAgent.showNative(m_Context,nativeWidth,nativeHeight,nativeX,nativeY,"main");
  			}
  			SDKAgent.showInterstitial("pause");
  		}break;
  		case 5:{
  			SDKAgent.hideNative(m_Context);
  		}break;
  		case 6:
  		{
  			Log.i("SDK_30", "unity call showBanner");
  			SDKAgent.showBanner(m_Context);
  		}break;
  		case 7:
  		{
  			SDKAgent.hideBanner(m_Context);
  		}break;
  		case 9:
  		{
  			SDKAgent.hideIcon(m_Context);
  		}break;
  		case 11: 
  		{
  			if(SDKAgent.hasOffer(1)) {
				SDKAgent.showOffer(1,"main");
  			}
  		}break;
  		case 12://显示更多
  			Log.i("SDK_3029", "showMoreCall");
  			if(SDKAgent.hasMore()) {
  				SDKAgent.showMore();
  			}
  		break;
  		case 13:
  			if(SDKAgent.hasFollowTask()) {
  				SDKAgent.showOfferTask(1);
  			}
  	        break;
  		case 14:
  			SDKAgent.showInterstitial("pause");
		   break;
  		case 15:
  			SDKAgent.showInterstitial("success");
  		   break;	
  		case 16:
  			SDKAgent.showInterstitial("failed");
  		   break;
  		// Ids 17 to 19 show the native ad without checking hasNative first, then the interstitial
  		// for the same placement.
  		case 17:
  			SDKAgent.showNative(m_Context,nativeWidth,nativeHeight,nativeX,nativeY,"success");
  			SDKAgent.showInterstitial("success");
  			break;
  		case 18:
  			SDKAgent.showNative(m_Context,nativeWidth,nativeHeight,nativeX,nativeY,"pause");
  			SDKAgent.showInterstitial("pause");
  			break;
  		case 19:
  			SDKAgent.showNative(m_Context,nativeWidth,nativeHeight,nativeX,nativeY,"failed");
  			SDKAgent.showInterstitial("failed");
  			break;
  		case 24:
  			try {
  				JSONObject JObject = new JSONObject();
  				JObject.put("ID", 24);
  				if(SDKAgent.hasNative("main")) {
  					JObject.put("intValue", 1);
  				}else {
  					JObject.put("intValue", 0);
  				}
  				Log.i("SDK_30", "hasNative:" + SDKAgent.hasNative("main"));
  				CallUnity(JObject.toString());
  			}catch(JSONException e) {
  			}
  			break;
  		case 25:
  			try {
  				JSONObject JObject = new JSONObject();
  				JObject.put("ID", 25);
  				// Id 25 always answers 0 without asking SDKAgent.
  				JObject.put("intValue", 0);
  				CallUnity(JObject.toString());
  			}catch(JSONException e) {
  			}
  			break;
  		case 26:
  			try {
  				JSONObject JObject = new JSONObject();
  				JObject.put("ID", 26);
  				if(SDKAgent.hasVideo("main")) {
  					JObject.put("intValue", 1);
  				}else {
  					JObject.put("intValue", 0);
  				}
  				CallUnity(JObject.toString());
  			}catch(JSONException e) {
  			}
  			break;
  		case 27:
  			try {
  				JSONObject JObject = new JSONObject();
  				JObject.put("ID", 27);
  				boolean hasInterstitialGift = SDKAgent.hasInterstitialGift("gift");
  				if(hasInterstitialGift) {
  					JObject.put("intValue", 1);
  				}else {
  					JObject.put("intValue", 0);
  				}
  				CallUnity(JObject.toString());
  				Log.i("SDK_3", "hasInterstitialGIft:" + hasInterstitialGift);
  			}catch(JSONException e) {
  			}
  			break;
  		case 31:
  			try {
  				JSONObject JObject = new JSONObject();
  				JObject.put("ID", 31);
  				if(SDKAgent.hasMore()) {
  					JObject.put("intValue", 1);
  				}else {
  					JObject.put("intValue", 0);
  				}
  				CallUnity(JObject.toString());
  			}catch(JSONException e) {
  			}
  			break;
  		case 32:
  			try {
  				JSONObject JObject = new JSONObject();
  				JObject.put("ID", 32);
  				// Uses the no-argument hasOffer, while id 11 checks hasOffer(1) before showing.
  				if(SDKAgent.hasOffer()) {
  					JObject.put("intValue", 1);
  				}else {
  					JObject.put("intValue", 0);
  				}
  				CallUnity(JObject.toString());
  			}catch(JSONException e) {
  			}
  			break;
  		case 37:
  			ShowMarket(m_Context);
  			break;
  		case 33:
  			Log.i("SDK_30", "showExit");
  			// onNo is empty, so declining only closes the dialog; onExit exits through
  			// UnityPlayer.currentActivity rather than m_Context.
  			SDKAgent.showExit(m_Context, new ExitListener() {
  						
  				@Override
  				public void onNo() {
  				
  				}
  				
  				@Override
  				public void onExit() {
  					SDKAgent.exit(UnityPlayer.currentActivity);
  				}
  			});
  			break;
  		case 38:
  			GoogleIab.showLeaderboard();
  			break;
  		case 42:
  			SDKAgent.hideInterstitial(m_Context);
		default:
			break;
		}
	}
	
    private static boolean checkGooglePlayServices()
    {
    	// Returns true only when the status code is 0, meaning the services are available. For a
    	// user-resolvable error it requests an error dialog; for any other error it only logs.
    	// Either way it returns false.
    	int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(m_Context);
    	if(code != 0 )
    	{
    		if(GoogleApiAvailability.getInstance().isUserResolvableError(code))
    		{
    			GoogleApiAvailability.getInstance().getErrorDialog(m_Context, code, 1);
    		}
    		else
    		{
    			Log.i("GooglePlay", "This device is not supported GoogleService");
    		}
    		return false;
    	}
    	else
    	{
    		Log.i("GooglePlay", "This device is supported GoogleService");
    		return true;
    	}
    }

	/**
	 * Each wrapper from here on returns false, or does nothing, until init has completed, and
	 * otherwise defers to SDKAgent.
	 */
	public static boolean hasBanner(String point){
		if(!beInitialized)
			return false;
		return SDKAgent.hasBanner(point);
	}
	
	public static boolean hasInterstitialGift(String point){
		if(!beInitialized)
			return false;
		return SDKAgent.hasInterstitialGift(point);
	}

	public static boolean hasNative(String point){
		if(!beInitialized)
			return false;
		return SDKAgent.hasNative(point);
	}

	public static boolean hasVideo(String point){
		if(!beInitialized)
			return false;
		return SDKAgent.hasVideo(point);
	}

	public static boolean hasOffer(int type,boolean isGreat){
		if(!beInitialized)
			return false;
		// Delegates to the three-argument SDKAgent form with a null name.
		return SDKAgent.hasOffer(type, isGreat,null);		
	}
    public static boolean hasOffer(int adType, boolean isGreat, String garName) {
    	if(!beInitialized)
    		return false;
    	return SDKAgent.hasOffer(adType, isGreat, garName);
    }
    
    public static boolean hasMore() {
    	if(!beInitialized)
    		return false;
    	return SDKAgent.hasMore();
    }
    
    public static void showOffer(int adType, String garName) {
    	if(!beInitialized)
    		return;
    	SDKAgent.showOffer(adType, garName);
    	Log.i("SDK_3", "show new offer system.");
    }
	
}
