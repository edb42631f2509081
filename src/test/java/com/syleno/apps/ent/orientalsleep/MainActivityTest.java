package com.syleno.apps.ent.orientalsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

	private MediaPlayer[] players() {
		MainActivity a = activity;
		return new MediaPlayer[] {a.player, a.player2, a.player3, a.player4, a.player5, a.player6,
				a.player7, a.player8, a.player9};
	}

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
}
