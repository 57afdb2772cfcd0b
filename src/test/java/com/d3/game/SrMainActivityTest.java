/*
 * Robolectric tests of SrMainActivity; each test gets an activity that is already created, started
 * and resumed. Play Games, the Unity player and the banner are classes here that only log what
 * they get. Most checks therefore read the log by tag ("Games", "GoogleApiClient", "Unity"), or
 * take the next started intent and the latest dialog from Robolectric's shadows. Signing in is
 * asynchronous, because connect posts onConnected to the main looper, so tests idle the looper
 * before checking what a sign-in led to.
 */
package com.d3.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.counter.shoot.fps.ray.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.quest.Quest;
import com.pay.common.CoinsTmp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SrMainActivityTest {
	private static final String WEB = "https://play.google.com/store/apps/details?id=";

	/**
	 * JUnit makes a new instance of the class for each test, so every test builds and starts its
	 * own fresh activity.
	 */
	private final SrMainActivity a = Robolectric.buildActivity(SrMainActivity.class).setup().get();

	/**
	 * Runs the work queued on the main looper, such as the client's posted onConnected; this is
	 * how a sign-in completes in these tests.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Each call pops the next started intent, so that intent is gone from later checks; it gives
	 * null when none is left.
	 */
	private Intent started() {
		return shadowOf(a).getNextStartedActivity();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks the button on the latest dialog, then idles so the click's work (an intent or a
	 * finish) is done before the test asserts.
	 */
	private static void click(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** Signs in as the game does, through a leaderboards request, and forgets what that logged. */
	private void signIn() {
		a.ShowLeaderboardsRequested("0", "0");
		idle();
		// Pops the leaderboards screen intent so that it doesn't come back as the next started
		// activity later in the test.
		started();
		ShadowLog.clear();
	}

	@Test
	public void startKeepsScreenOnRunsBannerAndSavesWithoutSigningIn() {
		// Idles first so that anything the activity posted during start-up has run before the
		// checks.
		idle();
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1, logs("banner").size());
		// Exactly one line is expected: the restore ran once at start and found no files under the
		// assets folder saves/.
		assertEquals(Arrays.asList("restored 0 saved-game files"), logs("SavesRestoring"));
		assertTrue(logs("GoogleApiClient").isEmpty());
	}

	@Test
	public void openDownloadUsesStoreAppWhenInstalled() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(a.getPackageManager()).installPackage(store);
		a.OpenDownload("com.example.other");
		Intent intent = started();
		assertEquals("market://details?id=com.example.other", intent.getDataString());
		assertEquals("com.android.vending", intent.getComponent().getPackageName());
		// assertEquals on the whole flags value means NEW_TASK must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void rateGameOpensWebPageWithoutStoreApp() {
		a.RateGame();
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(WEB + a.getPackageName(), intent.getDataString());
		// No component is set, so with no store app the web URL goes to whichever app handles
		// ACTION_VIEW.
		assertEquals(null, intent.getComponent());
	}

	@Test
	public void showRateGameRateOpensStorePage() {
		a.showRateGame();
		assertEquals(a.getString(R.string.app_name), shadowOf(dialog()).getTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("If you like the game"));
		// In this dialog the negative button is the rate action.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(WEB + a.getPackageName(), started().getDataString());
	}

	@Test
	public void showRateGameExitRatesOnWebOrExits() {
		a.showRateGameExit();
		// In the exit dialog, negative rates the game on the web and positive exits.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(WEB + a.getPackageName(), started().getDataString());
		a.showRateGameExit();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitGameDlgExitFinishes() {
		a.exitGameDlg();
		assertEquals("Cancel", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Exit is the positive button and Cancel the negative one.
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void showDlgOffersCancelAndContinue() {
		a.showDlg();
		assertTrue(dialog().isShowing());
		// The labels here are the other way round: positive is Cancel and negative is Continue.
		assertEquals("Cancel", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Continue", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void getLandCJoinsLanguageAndCountry() {
		Locale.setDefault(Locale.CANADA_FRENCH);
		// Language and country are expected to be joined with a hyphen; for example, fr and CA
		// give fr-CA.
		assertEquals("fr-CA", a.getLandC());
	}

	@Test
	public void getMyUUIDFollowsTheIds() {
		ShadowTelephonyManager tm = shadowOf(a.getSystemService(TelephonyManager.class));
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		tm.setDeviceId("device");
		tm.setSimSerialNumber("sim-1");
		String first = a.getMyUUID();
		// The same inputs must give the same ID, and changing only the SIM serial must change it,
		// so the ID is expected to follow the SIM serial.
		assertEquals(first, a.getMyUUID());
		tm.setSimSerialNumber("sim-2");
		assertNotEquals(first, a.getMyUUID());
	}

	@Test
	public void getMyUUIDFallsBackToRandomWhenIdsCannotBeRead() {
		shadowOf(a.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		// Without the phone-state permission, two calls are expected to differ: a new random ID
		// each time, not one that is kept.
		assertNotEquals(a.getMyUUID(), a.getMyUUID());
	}

	@Test
	public void getSignGivesFirstSignature() {
		Signature signature = new Signature("30820122");
		// Two signatures are set so that the check shows only the first one is used, in its
		// character string form.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).signatures =
				new Signature[] { signature, new Signature("3082") };
		assertEquals("30820122", a.getSign());
	}

	@Test
	public void getAndroidOSVersionGivesSdkLevel() {
		assertEquals(Build.VERSION.SDK_INT, a.getAndroidOSVersion());
	}

	@Test
	public void shareOtherOffersAppNameAndStoreUrl() {
		a.ShareOther();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("FPS Shooter great game. Download Url:" + WEB + a.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void submitScoreReachesTheTypesLeaderboardOnlyWhenSignedIn() {
		// Before sign-in, nothing may reach Games at all.
		a.submitScore(100, 1);
		assertTrue(logs("Games").isEmpty());
		signIn();
		a.submitScore(1200, 1);
		a.submitScore(7, 12);
		a.submitScore(8, 5);
		// Type 1 maps to the fresh-city leaderboard and type 12 to the arab-defuse one; type 5 is
		// expected to submit nothing.
		assertEquals(Arrays.asList("submit score 1200 to leaderboard leaderboard_fresh_city_level",
				"submit score 7 to leaderboard leaderboard_arab_defuse"), logs("Games"));
	}

	@Test
	public void submitAchievementUnlocksEachTierPassed() {
		signIn();
		a.SubmitAchievement(5);
		// 5 unlocks nothing and 6 unlocks the first tier, so the first threshold lies above 5.
		assertTrue(logs("Games").isEmpty());
		a.SubmitAchievement(6);
		assertEquals(Arrays.asList("unlock achievement achievement_primary"), logs("Games"));
		ShadowLog.clear();
		a.SubmitAchievement(51);
		// 51 unlocks all five tiers, primary included once more, so each call unlocks every tier
		// its value passes, not only the new ones.
		assertEquals(Arrays.asList("unlock achievement achievement_primary",
				"unlock achievement achievement_senior", "unlock achievement achievement_advanced",
				"unlock achievement achievement_elite", "unlock achievement achievement_professional"),
				logs("Games"));
	}

	@Test
	public void showLeaderboardsSignsInThenSubmitsAndShows() {
		a.ShowLeaderboardsRequested("1200", "1");
		// The first request only connects; the score and the screen wait for onConnected, which
		// runs on idle.
		assertTrue(logs("Games").isEmpty());
		idle();
		assertEquals(Arrays.asList("connect"), logs("GoogleApiClient"));
		assertTrue(logs("Games").contains("submit score 1200 to leaderboard leaderboard_fresh_city_level"));
		assertEquals("Games.SHOW_LEADERBOARDS", started().getAction());
		ShadowLog.clear();
		// Already signed in, so this submits to the type-2 leaderboard and opens the screen at
		// once, without idling.
		a.ShowLeaderboardsRequested("30", "2");
		assertEquals(Arrays.asList("submit score 30 to leaderboard leaderboard_dust_level",
				"leaderboards screen"), logs("Games"));
		assertEquals("Games.SHOW_LEADERBOARDS", started().getAction());
	}

	@Test(expected = NumberFormatException.class)
	public void showLeaderboardsRejectsNonNumericScoreBeforeSubmitting() {
		signIn();
		// The finally block checks the log while the exception propagates: parsing fails before
		// any submit is made.
		try {
			a.ShowLeaderboardsRequested("12x", "1");
		} finally {
			assertTrue(logs("Games").isEmpty());
		}
	}

	@Test
	public void showAchievementsSignsInThenUnlocksAndShows() {
		a.ShowAchievementsRequested("11");
		idle();
		// The achievements path asks for the current player first; then 11 unlocks two tiers
		// before the screen opens.
		assertEquals(Arrays.asList("current player", "unlock achievement achievement_primary",
				"unlock achievement achievement_senior", "achievements screen"), logs("Games"));
		assertEquals("Games.SHOW_ACHIEVEMENTS", started().getAction());
	}

	@Test
	public void showQuestsSignsInThenCountsTheAmountAndShows() {
		a.showQuests("5");
		idle();
		// The first request signs in, registers the quest listener, adds the amount to event 1 and
		// opens the quests screen with these selectors.
		assertEquals(Arrays.asList("current player", "quest listener registered",
				"increment event 1 by 5", "quests screen [2, 101, 3]"), logs("Games"));
		assertEquals("Games.SHOW_QUESTS", started().getAction());
		ShadowLog.clear();
		a.showQuests("3");
		// Already signed in, the second request only increments and shows, so the listener is
		// registered just once.
		assertEquals(Arrays.asList("increment event 1 by 3", "quests screen [2, 101, 3]"), logs("Games"));
	}

	@Test
	public void connectionFailureStartsResolutionOrShowsError() {
		PendingIntent resolution = PendingIntent.getActivity(a, 0, new Intent("resolve"),
				PendingIntent.FLAG_IMMUTABLE);
		// With a resolution, the activity starts it for a result under request code 9001.
		a.onConnectionFailed(new ConnectionResult(resolution));
		assertEquals(9001, shadowOf(a).getNextStartedActivityForResult().requestCode);
		// With no resolution, an error dialog shows signin_other_error.
		a.onConnectionFailed(new ConnectionResult(null));
		assertEquals(a.getString(R.string.signin_other_error), shadowOf(dialog()).getMessage());
	}

	@Test
	public void signInResultReconnectsOrShowsError() {
		// Request 9001 with any result other than RESULT_OK shows the error; RESULT_OK connects
		// again.
		a.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(a.getString(R.string.signin_other_error), shadowOf(dialog()).getMessage());
		a.onActivityResult(9001, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("connect"), logs("GoogleApiClient"));
	}

	@Test
	public void suspendedConnectionReconnectsAndReopensLastScreen() {
		a.ShowAchievementsRequested("0");
		idle();
		started();
		// After a suspension, the reconnect is expected to reopen the last requested screen, here
		// achievements.
		a.onConnectionSuspended(1);
		idle();
		assertEquals("Games.SHOW_ACHIEVEMENTS", started().getAction());
	}

	private void completeQuest() {
		// Quest.TARGET as the amount completes the quest in one increment, and that increment
		// calls the listener at once.
		a.showQuests(String.valueOf(Quest.TARGET));
		idle();
	}

	@Test
	public void completedQuestRewardsCoinsToTheGame() {
		completeQuest();
		assertEquals("Congratulations, you got a coin bonus", ShadowToast.getTextOfLatestToast());
		// The first completion claims the milestone and grants 30000, which reaches the game as
		// the pending total.
		assertEquals(Arrays.asList("PayManager.OnCoinsGranted(30000)"), logs("Unity"));
		assertEquals(30000, CoinsTmp.getCoinsTmp(a));
		// A second completion is refused, because claim checks the client's own quest, which is
		// already claimed; a toast reports the error and the total stays the same.
		a.onQuestCompleted(new Quest());
		assertEquals("Reward was not claimed due to error.", ShadowToast.getTextOfLatestToast());
		assertEquals(30000, CoinsTmp.getCoinsTmp(a));
		// A second activity builds its own client and quest, so it can complete and claim again;
		// CoinsTmp lives in shared preferences, so the total becomes 60000.
		SrMainActivity next = Robolectric.buildActivity(SrMainActivity.class).setup().get();
		next.showQuests(String.valueOf(Quest.TARGET));
		idle();
		assertEquals(60000, CoinsTmp.getCoinsTmp(a));
	}

	@Test
	public void resetCoinsTmpClearsCoinsKeptForTheGame() {
		completeQuest();
		// The activity's resetCoinsTmp clears the stored total, for example from 30000 back to 0.
		a.resetCoinsTmp();
		assertEquals(0, CoinsTmp.getCoinsTmp(a));
	}
}
