/*
 * Extends the Unity player activity with public methods that open Play Store pages, show
 * confirmation dialogs, report locale, device and signing identifiers, and drive Google Play Games
 * leaderboards, achievements and quests. All Games work goes through the single mGoogleApiClient
 * built in onCreate. When a leaderboard, achievement or quest request arrives while signed out,
 * the request values and the static showType are stored and connect() is started; onConnected then
 * reads showType to finish that same request, so showType must be set before connect() runs. Quest
 * completion flows from onQuestCompleted to a milestone claim whose result reaches
 * onMilestoneClaimed.
 */
package com.d3.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.counter.shoot.fps.ray.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.plus.Plus;
import com.pay.common.CoinsTmp;
import com.pay.common.PaySuccessSendToU3D;
import com.savegame.SavesRestoringPortable;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import ru.lenovo.banner_2;

/**
 * Acts as its own connection, failure and quest listener, so every callback from mGoogleApiClient
 * and the quest registration arrives on this instance.
 */
public class SrMainActivity extends UnityPlayerNativeActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Both calls take this activity and run before super.onCreate sets up the Unity player.
		banner_2.lenovo(this);
	
		SavesRestoringPortable.DoSmth(this);

		// Set on the window before super.onCreate, so the screen stays on from the start of the
		// game.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// The client is only built here; it stays disconnected until a leaderboard, achievement or
		// quest request, a sign-in result or a suspension calls connect().
		CreateGoogleApiClient();
	}

	/**
	 * Prefixes completed with a package id: the market scheme is for the Play Store app, the https
	 * URL for any browser.
	 */
	final private String FromGoogle = "market://details?id=";
	final private String FromAll = "https://play.google.com/store/apps/details?id=";
	/**
	 * Filled by OpenDownload and read later by OpenMarket on the UI thread; both are empty until
	 * the first OpenDownload.
	 */
	private String downloadUrlFromGoogle = "";
	private String downloadUrlFromAll = "";

	/**
	 * Asks PackageManager for the package info; null or empty names give false without a lookup,
	 * and NameNotFoundException maps to false.
	 */
	private boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private Button downloadTxtButton;
	private Button downloadMp3Button;

	private void showDownloadButtons() {

		// requestWindowFeature has to come before setContentView, since window features are fixed
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		downloadTxtButton = findViewById(R.id.downloadTxt);
		downloadTxtButton.setOnClickListener(new DownloadTextListener());
		downloadMp3Button = findViewById(R.id.downloadMp3);
		downloadMp3Button.setOnClickListener(new DownloadMP3Listener());
	}

	class DownloadTextListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	class DownloadMP3Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		
		}
	}

	/* Client for Google Play Game services integration. */
	private GoogleApiClient mGoogleApiClient = null;

	/**
	 * RC_SIGN_IN is the code onActivityResult checks to retry connect(); RC_UNUSED is passed for
	 * the leaderboard and achievement screens, whose results are not handled.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_RESOLVE = 5000;
	private static final int RC_UNUSED = 5001;

	public static final String TAG = "fs";

	/**
	 * A client that is still connecting counts as signed out, so callers start connect() again
	 * instead of opening a screen.
	 */
	private boolean isSignedIn() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	/**
	 * Requests the Plus and Games APIs with their scopes and registers this activity for both
	 * connection success and failure.
	 */
	public void CreateGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
	}

	public void OpenDownload(String downloadID1) {

		downloadUrlFromGoogle = FromGoogle + downloadID1;

		downloadUrlFromAll = FromAll + downloadID1;

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				OpenMarket();
			}
		});
	}

	/**
	 * Prefers the Play Store app when com.android.vending is installed, starting its page activity
	 * directly in a new task; otherwise any handler of the https URL opens it. A failure to start
	 * is printed and ignored.
	 */
	public void OpenMarket() {
		try {

			if (checkApkExist(this, "com.android.vending")) {
				Uri localUri = Uri.parse(downloadUrlFromGoogle);
				Intent intent1 = new Intent(Intent.ACTION_VIEW,
						localUri);
				intent1.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
			} else {
				Uri uri = Uri.parse(downloadUrlFromAll);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts openRateDirect to the UI thread, so callers on other threads can use it.
	 */
	public void RateGame() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				openRateDirect();
			}
		});
	}

	public void showRateGame() {

		// Each call creates its own builder on the calling thread. Buttons are attached and the
		// dialog is shown on the UI thread.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The positive slot carries Cancel and the negative slot carries Rate, so Rate is
				// the button that opens the store page.
				builder.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("Rate",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								openRateDirect();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Always opens the https URL for this app's own package without checking for the Play Store
	 * app; only showRateGameExit takes this route.
	 */
	private void openRate() {
		try {
			Uri uri = Uri.parse(FromAll + getPackageName());
			Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goMarket);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same choice as OpenMarket, but the target is always this app's own package, so no stored URL
	 * is needed.
	 */
	private void openRateDirect() {
		try {

			if (checkApkExist(this, "com.android.vending")) {
				Uri localUri = Uri.parse(FromGoogle + getPackageName());
				Intent intent1 = new Intent(Intent.ACTION_VIEW,
						localUri);
				intent1.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
			} else {
				Uri uri = Uri.parse(FromAll + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins language and country of the default locale with a hyphen, e.g. en and US give en-US; a
	 * locale with an empty country gives en- with a trailing hyphen.
	 */
	public String getLandC() {
		Locale l = Locale.getDefault();
		return String.format("%s-%s", l.getLanguage(), l.getCountry());
	}

	/**
	 * Builds an id from device id, SIM serial and ANDROID_ID: the ANDROID_ID hash fills the high
	 * 64 bits, and the low 64 bits hold the device-id hash shifted up 32 with the SIM-serial hash
	 * ORed in. Any exception, such as a SecurityException when the phone permission is absent,
	 * falls through to a random UUID.
	 */
	public String getMyUUID() {

		try {

			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			final String tmDevice, tmSerial, androidId;
			// Concatenating with an empty string turns a null result into the text null, so the
			// hashCode calls below never meet a null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ Settings.Secure.getString(
							getContentResolver(),
							Settings.Secure.ANDROID_ID);

			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String deviceId = deviceUuid.toString();

			Log.d("debug", "uuid=" + deviceId);
			if ((deviceId != null) && (deviceId != "")) {
				return deviceId;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getRandomUUID();
	}

	/**
	 * A fresh random value on each call, so ids from this path differ from call to call.
	 */
	private String getRandomUUID() {

		UUID uid = UUID.randomUUID();
		String s = uid.toString();
		Log.d("debug", "----->" + "UUID" + uid);
		return s;
	}

	/**
	 * Returns the first signing certificate of this package as its character string, or null when
	 * the package lookup fails.
	 */
	public String getSign() {

		String sig = null;
		PackageManager pm = getPackageManager();

		PackageInfo pi;

		try {
			pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature s = pi.signatures[0];
			Log.i("sign", s.toString());
			sig = s.toCharsString();

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		return sig;
	}

	/**
	 * Reads the SDK level of the running device directly from Build.VERSION.
	 */
	public int getAndroidOSVersion() {
		int res = 0;
		try {
			res = Build.VERSION.SDK_INT;
		} catch (NumberFormatException localNumberFormatException) {
			return 0;
		}
		return res;
	}

	/**
	 * Both buttons only dismiss, so the dialog shows the app name and has no further effect.
	 */
	public void showDlg() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.app_name));

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				builder.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("Continue",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Last level passed to SubmitAchievement; static so onConnected can replay it after sign-in.
	 */
	static int achievementLevel = 0;

	/**
	 * The level is stored even while signed out, so a later sign-in can unlock from it.
	 */
	public void SubmitAchievement(int maxLevel) {
		achievementLevel = maxLevel;
		if (isSignedIn()) {
			SubmitAchievementE();
		}
	}

	/**
	 * Thresholds are strict and cumulative: level 25 unlocks the first three (above 5, 10 and 20),
	 * level 5 unlocks none, and level 51 unlocks all five.
	 */
	public void SubmitAchievementE() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (achievementLevel > 5) {
					Games.Achievements.unlock(
							mGoogleApiClient,
							getString(R.string.achievement_primary_counter_shoot));
				}
				if (achievementLevel > 10) {
					Games.Achievements.unlock(
							mGoogleApiClient,
							getString(R.string.achievement_senior_counter_shoot));
				}
				if (achievementLevel > 20) {
					Games.Achievements.unlock(
							mGoogleApiClient,
							getString(R.string.achievement_advanced__counter_shoot));
				}
				if (achievementLevel > 30) {
					Games.Achievements.unlock(
							mGoogleApiClient,
							getString(R.string.achievement_elite_counter_shoot));
				}
				if (achievementLevel > 50) {
					Games.Achievements.unlock(
							mGoogleApiClient,
							getString(R.string.achievement_professional_counter_shoot));
				}
			}
		});
	}

	/**
	 * Types 1 to 4 and 9 to 12 each map to one leaderboard; any other type submits nothing. While
	 * signed out nothing is sent, and the stored values wait for onConnected.
	 */
	private void submitLastScore() {

		if (isSignedIn()) {

			switch (lastScoreType) {
			case 1:
				Games.Leaderboards.submitScore(
						mGoogleApiClient,
						getString(R.string.leaderboard_fresh_city_level_rank),
						lastScore);
				break;
			case 2:
				Games.Leaderboards.submitScore(mGoogleApiClient,
						getString(R.string.leaderboard_dust_level_rank),
						lastScore);
				break;
			case 3:
				Games.Leaderboards.submitScore(
						mGoogleApiClient,
						getString(R.string.leaderboard_desert_town_level_rank),
						lastScore);
				break;
			case 4:
				Games.Leaderboards.submitScore(mGoogleApiClient,
						getString(R.string.leaderboard_arab_level_rank),
						lastScore);
				break;
			case 9:
				Games.Leaderboards.submitScore(
						mGoogleApiClient,
						getString(R.string.leaderboard_fresh_city_defuse_rank),
						lastScore);
				break;
			case 10:
				Games.Leaderboards.submitScore(
						mGoogleApiClient,
						getString(R.string.leaderboard_dust_defuse_rank),
						lastScore);
				break;
			case 11:
				Games.Leaderboards.submitScore(
						mGoogleApiClient,
						getString(R.string.leaderboard_desert_town_defuse_rank),
						lastScore);
				break;
			case 12:
				Games.Leaderboards.submitScore(
						mGoogleApiClient,
						getString(R.string.leaderboard_arab_defuse_rank),
						lastScore);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * lastScore and lastScoreType are static so onConnected can resubmit the last requested score
	 * after a delayed sign-in.
	 */
	static int lastScore = 0;
	static int lastScoreType = 0;

	/**
	 * Both values are stored before posting, so the UI-thread submission and any onConnected
	 * replay read the same pair.
	 */
	public void submitScore(int score, int type) {

		lastScore = score;
		lastScoreType = type;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				submitLastScore();
			}
		});

	}

	static int showType = 0;
	static public int increment = 0;

	/**
	 * showType 0 tells onConnected to open leaderboards. A non-numeric score or type throws
	 * NumberFormatException after showType is set but before the score is stored.
	 */
	public void ShowLeaderboardsRequested(String score, String type) {

		showType = 0;

		submitScore(Integer.parseInt(score), Integer.parseInt(type));

		if (isSignedIn()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = Games.Leaderboards
							.getAllLeaderboardsIntent(mGoogleApiClient);
					startActivityForResult(intent, RC_UNUSED);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mGoogleApiClient.connect();
				}
			});
		}
	}

	/**
	 * Unlike the leaderboard path, the signed-in branch starts the achievements screen on the
	 * calling thread rather than through runOnUiThread.
	 */
	public void ShowAchievementsRequested(String level) {

		showType = 1;

		SubmitAchievement(Integer.parseInt(level));

		if (isSignedIn()) {

			startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGoogleApiClient.connect();
				}
			});
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Called whenever the Google Play Services API encounters an error
		BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
				connectionResult, RC_SIGN_IN,
				getString(R.string.signin_other_error));
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Only sign-in results are acted on: success retries connect() and any other response
		// shows the sign-in error; results from the leaderboard, achievement and quest screens
		// pass through.
		if (requestCode == RC_SIGN_IN) {

			if (responseCode == RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
				BaseGameUtils.showActivityResultError(this, requestCode,
						responseCode, R.string.signin_other_error);
			}
		}
	}

	/**
	 * Finishes the request that started sign-in, chosen by showType. The player lookup only logs a
	 * null player. showType is never reset, so a reconnect after suspension reopens the same
	 * screen.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
		if (p == null) {
			Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
		} else {
			p.getDisplayName();
		}

		if (showType == 0) {
			// submitScore posts the submission to the UI thread, so it runs after this callback;
			// the leaderboard screen is started either way.
			submitScore(lastScore, lastScoreType);
			Intent intent = Games.Leaderboards
					.getAllLeaderboardsIntent(mGoogleApiClient);
			startActivityForResult(intent, RC_UNUSED);
		} else if (showType == 1) {
			SubmitAchievement(achievementLevel);
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else if (showType == 2) {

			// The quest listener is registered only in this branch; the signed-in path of
			// showQuests does not register it.
			Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
			// increment holds the amount showQuests last stored.
			Games.Events.increment(mGoogleApiClient, "1", increment);

			// quest selectors: open, completed but unclaimed, accepted
			startActivityForResult(
					Games.Quests.getQuestsIntent(mGoogleApiClient, new int[] {
							2, 101, 3 }), 0);

		}
	}

	/**
	 * A successful reconnect leads back to onConnected, which replays whatever showType last asked
	 * for.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		// Attempt to reconnect
		mGoogleApiClient.connect();
	}

	/**
	 * The share text embeds the https store link for this package; the chooser title is the
	 * activity title.
	 */
	public void ShareOther() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(
				Intent.EXTRA_TEXT,
				getString(R.string.app_name)
						+ " great game. Download Url:https://play.google.com/store/apps/details?id="
						+ getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * Exit calls finish on this activity, while Cancel only dismisses.
	 */
	public void exitGameDlg() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				builder.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Here the positive slot exits and Rate uses openRate, the browser route, whereas showRateGame
	 * uses openRateDirect.
	 */
	public void showRateGameExit() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				builder.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				builder.setNegativeButton("Rate",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								openRate();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Claims the quest's current milestone; the outcome arrives asynchronously at
	 * onMilestoneClaimed through mClaimMilestoneResultCallback.
	 */
	@Override
	public void onQuestCompleted(Quest quest) {
		// get the name of the quest and display a toast notification
		String message = "You successfully completed quest " + quest.getName();
		Log.i(TAG, message);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();

		// Claim your quest reward

		Games.Quests
				.claim(mGoogleApiClient, quest.getQuestId(),
						quest.getCurrentMilestone().getMilestoneId())
				.setResultCallback(mClaimMilestoneResultCallback);
	}

	/**
	 * A method reference bound to this activity, so the claim result is handled by the instance
	 * that issued it.
	 */
	private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback = this::onMilestoneClaimed;


	public void resetCoinsTmp() {
		CoinsTmp.resetCoinsTmp(this);
	}


	/**
	 * On success the milestone's reward bytes are decoded as UTF-8 only for the toast; the string
	 * 30000 and this activity are passed to SendCoinsToU3dByPay whatever the reward text says.
	 * UTF-8 is always supported in Java, so the catch only satisfies the checked exception.
	 */
	public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
		try {
			if (result.getStatus().isSuccess()) {
				byte[] incentive = result.getQuest().getCurrentMilestone()
						.getCompletionRewardData();
				String reward = new String(incentive, "UTF-8");
				Toast.makeText(this,
						"Congratulations, you got a " + reward,
						Toast.LENGTH_LONG).show();
				PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", this);
			} else {
				Log.e(TAG, "Reward was not claimed due to error.");
				Toast.makeText(this, "Reward was not claimed due to error.",
						Toast.LENGTH_LONG).show();
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Casts the generic Result to a quest load result, so it must only be attached to a quest load
	 * call, or the cast throws ClassCastException.
	 */
	class QuestCallback implements ResultCallback {
		SrMainActivity m_parent;

		public QuestCallback(SrMainActivity m_parent) {
			this.m_parent = m_parent;
		}

		@Override
		public void onResult(Result qlr) {
			// Use getQuests(); to get QuestBuffer object.
			QuestBuffer qb = ((Quests.LoadQuestsResult) qlr).getQuests();
			String quest_status = "Current quest details: \n";

			Log.i(TAG, "Number of quests: " + qb.getCount());

			for (int i = 0; i < qb.getCount(); i++) {
				quest_status += "Quest: " + qb.get(i).getName() + " id: "
						+ qb.get(i).getQuestId() + "";
			}

			// The buffer is closed once names and ids have been copied into the string, before the
			// toast is shown.
			qb.close();

			Toast.makeText(m_parent, quest_status, Toast.LENGTH_LONG).show();
		}

	}

	private static QuestCallback questCallback;

	/**
	 * Casts the generic Result to an event load result; each event adds a line of name, id and
	 * value.
	 */
	class EventCallback implements ResultCallback {
		SrMainActivity m_parent;

		public EventCallback(SrMainActivity m_parent) {
			this.m_parent = m_parent;
		}

		@Override
		public void onResult(Result elr) {
			EventBuffer events = ((Events.LoadEventsResult) elr).getEvents();

			String stats = "Current stats: \n";
			Log.i(TAG, "number of events: " + events.getCount());
			for (int i = 0; i < events.getCount(); i++) {
				stats += "event: " + events.get(i).getName() + " "
						+ events.get(i).getEventId() + " "
						+ events.get(i).getValue() + "\n";
			}
			// Closed after the text is built, since the event objects are read only inside the
			// loop.
			events.close();

			Toast.makeText(m_parent, stats, Toast.LENGTH_LONG).show();
		}

	}

	private static EventCallback eventCallback;

	/**
	 * A non-numeric amount throws before any state changes. Otherwise the amount and showType 2
	 * are stored so a sign-in can replay them; when connected, the event is incremented at once
	 * and the quest list opens with request code 0, which onActivityResult ignores.
	 */
	public void showQuests(String amount) {

		int questIncrement = Integer.parseInt(amount);

		showType = 2;
		increment = questIncrement;

		if (isSignedIn()) {

			Games.Events.increment(mGoogleApiClient, "1", increment);
			startActivityForResult(
					Games.Quests.getQuestsIntent(mGoogleApiClient, new int[] {
							2, 101, 3 }), 0);

		} else {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGoogleApiClient.connect();
				}
			});
		}
	}

}
