/*
 * Drives MainActivity under Robolectric through its buttons and timer dialog, and checks which of
 * its nine media players play or loop and which image each button shows. Each test gets a fresh,
 * resumed activity in which every sound reports a two-minute length. Tests then move the main
 * looper's clock forward with idleSeconds so that delayed stops fire. SOUNDS and players() share
 * one order, so row i's button drives player i. The tests read the activity's player fields and
 * its static count_down_timer directly.
 */
package com.syleno.apps.ent.orientalsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// MediaInfo(120000, 0) gives every data source a 120000 ms duration and no preparation
		// delay, so the activity's players can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
		// setup() runs the activity through create, start and resume, and the controller is kept
		// so a test can later pause and resume it.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Advances the Robolectric clock and runs each main-looper task that falls due, which is how
	 * timed stops get triggered here.
	 */
	private static void idleSeconds(long seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	/**
	 * Returns whatever dialog the timer button has just shown, so the caller must not rely on an
	 * older reference after another dialog opens.
	 */
	private Dialog openTimer() {
		click(R.id.timer);
		return ShadowDialog.getLatestDialog();
	}

	/** Taps bell and tells whether it still plays just before and just after the given minutes. */
	private boolean[] bellPlaysAround(int minutes) {
		click(R.id.bell);
		// For one minute this idles 59 seconds, checks, then idles the 60th second, so the stop
		// must land exactly on the minute.
		idleSeconds(minutes * 60 - 1);
		boolean before = activity.player.isPlaying();
		idleSeconds(1);
		return new boolean[] {before, activity.player.isPlaying()};
	}

	/** The button ids, with their players' order, and their on and off images. */
	private static final int[][] SOUNDS = {
		{R.id.bell, R.drawable.giantbell_on, R.drawable.giantbell_off},
		{R.id.flute, R.drawable.japflute_on, R.drawable.japflute_off},
		{R.id.fountain, R.drawable.japfountain_on, R.drawable.japfountain_off},
		{R.id.hyoshigi, R.drawable.hyoshigi_on, R.drawable.hyoshigi_off},
		{R.id.night, R.drawable.nightsky_on, R.drawable.nightsky_off},
		{R.id.rain, R.drawable.rain_on, R.drawable.rain_off},
		{R.id.shamisen, R.drawable.japshamisen_on, R.drawable.japshamisen_off},
		{R.id.taiko, R.drawable.taiko_on, R.drawable.taiko_off},
		{R.id.whitenoise, R.drawable.whitenoise_on, R.drawable.whitenoise_off},
	};

	/**
	 * The order must match the rows of SOUNDS, because tests index both arrays with the same i.
	 */
	private MediaPlayer[] players() {
		MainActivity a = activity;
		return new MediaPlayer[] {a.player, a.player2, a.player3, a.player4, a.player5, a.player6,
				a.player7, a.player8, a.player9};
	}

	/**
	 * A new Drawable comes back on each getDrawable call, so identity is checked through
	 * ConstantState, which matches when both come from the same resource.
	 */
	private boolean shows(int buttonId, int drawableId) {
		View button = activity.findViewById(buttonId);
		return button.getBackground().getConstantState()
				== activity.getDrawable(drawableId).getConstantState();
	}

	@Test
	public void launchShowsNineSilentLoopingSoundsOff() {
		MediaPlayer[] players = players();
		for (int i = 0; i < SOUNDS.length; i++) {
			assertTrue(shows(SOUNDS[i][0], SOUNDS[i][2]));
			assertFalse(shows(SOUNDS[i][0], SOUNDS[i][1]));
			assertTrue(players[i].isLooping());
			assertFalse(players[i].isPlaying());
		}
	}

	/**
	 * Each pass ends by stopping its sound, so at most one player is ever running when the inner
	 * loop checks that only player i plays.
	 */
	@Test
	public void eachSoundButtonTogglesItsOwnPlayer() {
		MediaPlayer[] players = players();
		for (int i = 0; i < SOUNDS.length; i++) {
			click(SOUNDS[i][0]);
			for (int j = 0; j < players.length; j++) {
				assertEquals(i == j, players[j].isPlaying());
			}
			assertTrue(shows(SOUNDS[i][0], SOUNDS[i][1]));
			click(SOUNDS[i][0]);
			assertFalse(players[i].isPlaying());
			assertTrue(shows(SOUNDS[i][0], SOUNDS[i][2]));
		}
	}

	/**
	 * With the default count, the bell stops at 60 seconds and its button falls back to the off
	 * image, yet a new tap still starts it.
	 */
	@Test
	public void startedSoundStopsAfterCountMinutesAndStartsAgain() {
		boolean[] plays = bellPlaysAround(1);
		assertTrue(plays[0]);
		assertFalse(plays[1]);
		assertTrue(shows(R.id.bell, R.drawable.giantbell_off));
		click(R.id.bell);
		assertTrue(activity.player.isPlaying());
	}

	@Test
	public void endlessSoundPlaysOnAndTheBoxKeepsTheChoice() {
		Dialog dialog = openTimer();
		dialog.findViewById(R.id.endless).performClick();
		dialog.findViewById(R.id.cancel).performClick();
		click(R.id.bell);
		idleSeconds(10 * 60);
		assertTrue(activity.player.isPlaying());
		CheckBox endless = openTimer().findViewById(R.id.endless);
		assertTrue(endless.isChecked());
		endless.performClick();
		assertTrue(activity.player.isLooping());
	}

	/**
	 * The bell's first stop would fall at 60 seconds. After pausing at 30 seconds and idling 31
	 * more (61 in all), the new bell still plays, so the old stop was dropped.
	 */
	@Test
	public void pauseAndResumeGiveNewPlayersAndDropPendingStops() {
		click(R.id.bell);
		MediaPlayer old = activity.player;
		idleSeconds(30);
		controller.pause().resume();
		assertNotSame(old, activity.player);
		for (int[] sound : SOUNDS) {
			assertTrue(shows(sound[0], sound[2]));
		}
		click(R.id.bell);
		idleSeconds(31);
		assertTrue(activity.player.isPlaying());
	}

	@Test
	public void aCountBeyondTheIntRangeOfMillisecondsStillDelaysTheStop() {
		// 40000 minutes is 2,400,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647). If
		// that value wrapped to a negative delay, the stop would come at once instead of after 60
		// seconds.
		Dialog dialog = openTimer();
		((EditText) dialog.findViewById(R.id.set_time)).setText("40000");
		dialog.findViewById(R.id.ok).performClick();
		click(R.id.bell);
		idleSeconds(60);
		assertTrue(activity.player.isPlaying());
	}

	@Test
	public void plusMinusAndTypedMinutesSetCount() {
		Dialog dialog = openTimer();
		assertEquals("Set Time", shadowOf(dialog).getTitle().toString());
		EditText field = dialog.findViewById(R.id.set_time);
		dialog.findViewById(R.id.maximize).performClick();
		assertEquals("2", field.getText().toString());
		dialog.findViewById(R.id.minimize).performClick();
		dialog.findViewById(R.id.minimize).performClick();
		// Starting from "2", two presses of minimize leave "1", so the count does not go below
		// one.
		assertEquals("1", field.getText().toString());
		field.setText("3");
		// The bell later stops at three minutes, so only "3" took effect. Zero, a number past the
		// int range and the empty text leave the count as it was, and cancel does not undo it.
		field.setText("0");
		field.setText("99999999999");
		field.setText("");
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		boolean[] plays = bellPlaysAround(3);
		assertTrue(plays[0]);
		assertFalse(plays[1]);
	}

	@Test
	public void okRestartsTheCountdownForCountMinutes() {
		Dialog dialog = openTimer();
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		// count_down_timer is static, so the test reads it from the class rather than from the
		// activity.
		Object first = MainActivity.count_down_timer;
		assertNotNull(first);
		dialog = openTimer();
		dialog.findViewById(R.id.maximize).performClick();
		dialog.findViewById(R.id.ok).performClick();
		assertNotSame(first, MainActivity.count_down_timer);
		// At 61 seconds the first one-minute countdown would have ended. The timer is still set,
		// so the two-minute one replaced it, and it clears after 121 seconds.
		idleSeconds(61);
		assertNotNull(MainActivity.count_down_timer);
		idleSeconds(60);
		assertNull(MainActivity.count_down_timer);
	}

	@Test
	public void deletingADigitSetsCountToWhatTheFieldShows() {
		Dialog dialog = openTimer();
		EditText field = dialog.findViewById(R.id.set_time);
		field.getText().append("12");
		field.getText().delete(1, 2);
		dialog.findViewById(R.id.ok).performClick();
		// After the append and the deletion, ok is pressed, and the bell must be silent at the
		// one-minute mark.
		assertFalse(bellPlaysAround(1)[1]);
	}

	@Test
	public void helpShowsTheInstructions() {
		// The help control is reached by position, as the third child of the row that holds the
		// notification button, so changing that layout's order breaks this lookup.
		ViewGroup row = (ViewGroup) activity.findViewById(R.id.notification).getParent();
		row.getChildAt(2).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.instruction), shadowOf(help).getTitle().toString());
		assertEquals(activity.getString(R.string.message3), shadowOf(help).getMessage().toString());
		assertEquals(activity.getString(R.string.close),
				help.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void notificationStopsNoSound() {
		click(R.id.bell);
		click(R.id.notification);
		assertTrue(activity.player.isPlaying());
	}
}
