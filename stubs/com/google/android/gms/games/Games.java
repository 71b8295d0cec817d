/* Stand-in for Play Games' leaderboards: sign-in services are not rebuilt here. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static class Leaderboards {
		/**
		 * Only logs; Play Games would submit the score to the leaderboard.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i("Games", "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}
	}
}
