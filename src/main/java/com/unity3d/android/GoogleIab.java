/*
 * Runs Google Play in-app billing and Play Games leaderboards for the Unity bridge. Init sets up
 * GameHelper sign-in and an IabHelper; once setup succeeds, it queries the inventory and consumes
 * any owned SKU from Constant.SKUArray. A purchase started by launchPurchaseFlow ends in the
 * purchase listener, which consumes the item. Only a successful consume calls HandleBuyItem, which
 * notifies Unity through CallMethod.CallUnity. The hosting activity must forward its results to
 * handleActivityResult for purchases to finish, and onDestory releases the helper.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.common.util.GameHelper;
import com.common.util.GameHelperListener;
import com.common.util.IabHelper;
import com.common.util.IabResult;
import com.common.util.Inventory;
import com.common.util.Purchase;
import com.crazybuzz.candycrackmania.free.Constant;
import com.gamoper.fruitsmatch.free.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIab {
	private static final String TAG = "GoogleIab";
	
	/**
	 * SKU-to-price table filled by Init; only the purchase listener reads it.
	 */
	private static HashMap<String, Object> priceMap;
	private static Activity m_Context;
	private static IabHelper m_iabHelper;
	private static GameHelper m_GameHelper;
	private static GoogleApiClient m_googleApiClient;
	private static boolean m_BeSetup = false;
	/**
	 * After a successful setup, queries the inventory so that owned but unconsumed purchases are
	 * consumed now. If another async operation is running, the query is skipped without notice.
	 */
	private static IabHelper.OnIabSetupFinishedListener m_IabSetupListener = new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult result) {
			Log.i(TAG, "Iab Setup Finished");
			if(!result.isSuccess())
			{
				print_e("Iab setup not success:" + result.getMessage());
			}
			else
			{
				print_i("Iab setup success:" + result.getMessage());
				try
				{
					m_iabHelper.queryInventoryAsync(m_QueryInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e)
				{
				}
			}
		}
	};
	
	/**
	 * Only this success branch grants an item, so Unity hears about a purchase once per successful
	 * consume.
	 */
	private static IabHelper.OnConsumeFinishedListener m_ConsumeListener = new IabHelper.OnConsumeFinishedListener() 
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if(result.isFailure())
			{
				print_e(purchase.getSku() + "消费失败：" + result.getMessage());
			}else
			{
				print_i("商品" + purchase.getSku() + "消费成功");
				HandleBuyItem(purchase);
			}
		}
		
	};
	
	private static IabHelper.QueryInventoryFinishedListener m_QueryInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) 
		{
			if(result.isFailure())
			{
				Log.i(TAG, "Failed to query in");
			}else
			{
				Log.i(TAG, "Query inventory was successful.");
				// Only SKUs listed in Constant.SKUArray are checked; each owned one is consumed
				// and then granted through the consume listener.
				for(int i = 0; i < Constant.SKUArray.length; i++)
				{
					Purchase pendingPurchase = inv.getPurchase(Constant.SKUArray[i]);
					if(pendingPurchase != null)
					{
						Log.i(TAG, "存在未消耗商品："+Constant.SKUArray[i]);
						consumeAsync(pendingPurchase);
					}
				}
			}
		}
	};
	
	private static IabHelper.OnIabPurchaseFinishedListener m_PurchaseListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			
			print_i("购买商品回调");
			if(result.isFailure())
			{
				print_e("购买商品失败：" + result.getMessage());
				print_e("购买商品失败：" + result.toString());
			}else
			{
				// The SKU must be a key in priceMap, since the looked-up value is unboxed; the
				// price is only logged before the item is consumed.
				double price = (Double)priceMap.get(info.getSku());
				Log.i("iab","price:" + price);
				consumeAsync(info);
			}
		}
	};
	
	private static  GameHelperListener m_GameHelperListener = new GameHelperListener() 
	{
	@Override
	public void onSignInFailed() {
		print_e("GameHelper登录失败");
	}
	@Override
	public void onSignInSucceeded() {
		print_i("GameHelper登录成功");
	}
	};
	public static void print_i(String msg)
	{
		Log.i(TAG, msg);
	}
	public static void print_e(String msg)
	{
		Log.e(TAG, msg);
	}
	
	public static void Init(Activity context)
	{
		print_i("GoogleIab init called");
		// With a null context nothing is set up, and later calls find m_iabHelper null.
		if(context != null)
		{
			m_Context = context;
			m_GameHelper = new GameHelper(m_Context, 1);
			m_GameHelper.enableDebugLog(true);
			m_GameHelper.setup(m_GameHelperListener);
			initPriceMap();
			InitIabHelper(m_Context);
		}
	}
	
	private static void InitIabHelper(Activity context)
	{
		// Created only once; repeated Init calls keep the first helper and do not restart setup.
		if(m_iabHelper == null)
		{
			String base64Key = context.getResources().getString(R.string.PRODUCT_64_KEY);
			m_iabHelper = new IabHelper(context, base64Key);
			m_iabHelper.enableDebugLogging(true);
			print_i("Iab starting setup--------------------->");
			m_iabHelper.startSetup(m_IabSetupListener);
		}
	}
	
	private static void initPriceMap()
	{
		priceMap = new HashMap<String, Object>();
		priceMap.put("com.crazybuzz.candycrackmania.coin100", Double.valueOf(0.99d));
		priceMap.put("com.crazybuzz.candycrackmania.coin525", Double.valueOf(4.99d));
		priceMap.put("com.crazybuzz.candycrackmania.coin1100",Double.valueOf(9.99d));
		priceMap.put("com.crazybuzz.candycrackmania.coin2300",Double.valueOf(19.99d));
		priceMap.put("com.crazybuzz.candycrackmania.coin6000",Double.valueOf(49.99d));
		priceMap.put("com.crazybuzz.candycrackmania.coin12500",Double.valueOf(99.99d));
		priceMap.put("com.crazybuzz.candycrackmania.gift", Double.valueOf(4.99d));
		priceMap.put("com.crazybuzz.candycrackmania.removeads",Double.valueOf(1.99d));
		priceMap.put("com.crazybuzz.candycrackmania.gift2",Double.valueOf(0.99d));
		priceMap.put("com.crazybuzz.candycrackmania.gift3",Double.valueOf(4.99d));
		priceMap.put("com.crazybuzz.candycrackmania.gift4",Double.valueOf(9.99d));
	}
	
	public static void launchPurchaseFlow(String SKUId) 
	{
		if(m_iabHelper == null)
		{
			print_e("handleActivityResult Failed: IabHelper is null");
		}else
		{
			print_i("准备发起商品"+SKUId+"购买订单");
			try
			{
				// Request code 10086 tags the purchase result that handleActivityResult passes to
				// the helper. If an async operation is already running, the call does nothing.
				m_iabHelper.launchPurchaseFlow(m_Context, SKUId, 10086, m_PurchaseListener);
			} catch (IabHelper.IabAsyncInProgressException e) 
			{
			}
		}
	}
	
	/**
	 * Must be called from the activity's onActivityResult so that the helper can complete purchase
	 * flows.
	 */
	public static void handleActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(m_iabHelper != null)
			m_iabHelper.handleActivityResult(requestCode, resultCode, data);
		else
			print_e("handleActivityResult Failed: IabHelper is null");
	}
	//主要提交最高关卡成绩
	public static void submitScore(int score)
	{
		String id = m_Context.getResources().getString(R.string.leaderboard_high_levels);
		// When the client is not connected, the score is not submitted and a message is only
		// logged.
		if(m_GameHelper.getApiClient().isConnected())
		{
			Games.Leaderboards.submitScore(m_GameHelper.getApiClient(), id, score);
			print_i("提交成绩成功");
		}else
		{
			try
			{
			Log.i("GooglePlay", "try login---------------------->");
			}catch(Exception e){}
		}
	}

	//显示排行榜
	public static void showLeaderboard() {
		// When the client is not connected, interactive sign-in starts instead, and the
		// leaderboard opens only on a later call after sign-in.
		if(m_GameHelper.getApiClient().isConnected())
		{
			String id = m_Context.getResources().getString(R.string.leaderboard_high_levels);
			Intent intent =Games.Leaderboards.getLeaderboardIntent(m_GameHelper.getApiClient(), id);
			m_Context.startActivityForResult(intent, 100);
			Log.i("GooglePlay", "startActivityForResult---------------------->");
		}else
		{
			try
			{
				Log.i("GooglePlay", "try login---------------------->");
				m_GameHelper.beginUserInitiatedSignIn();
			}catch(Exception e){}
		}
	}

	
	public static void onDestory()
	{
		if(m_iabHelper != null){
			try {
				m_iabHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
			}
		}
	}
	
	/**
	 * Sends ID 40 to Unity with the SKU in stringValue and intValue 1.
	 */
	private static void HandleBuyItem(Purchase purchase) {
		try {
			JSONObject Jobj = new JSONObject();
			Jobj.put("ID", 40);
			Jobj.put("stringValue", purchase.getSku());
			Jobj.put("intValue", 1);
			CallMethod.CallUnity(Jobj.toString());
			
			print_i("购买了商品：" + purchase.getSku()+",商品类型：" + purchase.getItemType() );
			
			print_i(purchase.toString());
		}catch (JSONException e){}
	}

	/**
	 * m_iabHelper is set here because both callers run inside IabHelper listeners; a consume
	 * blocked by a running async operation is dropped.
	 */
	private static void consumeAsync(Purchase purchase) {
		try {
			m_iabHelper.consumeAsync(purchase, m_ConsumeListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
		}
	}
}
