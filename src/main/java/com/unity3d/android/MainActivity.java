package com.unity3d.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher activity: shows the Unity player, starts Umeng game analytics and the bridge, and
 * hands purchase results and shut-down to GoogleIab.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer player = new UnityPlayer(this);
		setContentView(player);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		UMGameAgent.init(this);
		CallMethod.init(this, player);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GoogleIab.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		GoogleIab.onDestory();
		super.onDestroy();
	}
}
