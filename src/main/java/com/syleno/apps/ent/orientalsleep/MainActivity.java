/*
 * Plays a set of looping sleep sounds with an optional time limit. Nine MediaPlayers, one per
 * button, are made in onResume and released in onPause, so the buttons always act on the players
 * from the latest onResume. A tap on a sound button toggles its player and, unless endless mode is
 * on, posts a delayed Runnable on mhandler that stops the sound after Count minutes. The timer
 * dialog edits the shared Count and the endless flag check, which later taps read, and its OK
 * button restarts a static CountDownTimer of Count minutes. The Help button shows an instruction
 * alert.
 */
package com.syleno.apps.ent.orientalsleep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Each of the nine sound buttons gets this activity as its click listener in onResume, so a single
 * onClick tells them apart by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Tag for the Log.d line at the top of onClick.
	 */
	static private final String TAG = "AudioDemo";
	private static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	private Button timer_button,plus_button,minus_button,ok_Button;
	/**
	 * Static, so every instance of this activity shares it. setStopSleepTime cancels whatever
	 * timer it holds before starting a new one, and onFinish sets it back to null.
	 */
	public static CountDownTimer count_down_timer = null;
	CheckBox endless_button;
    EditText TextViewCount;
	
    /**
     * player to player9 go with playerButton to playerButton9 and mrunnable to mrunnable9 by their
     * number. All nine players are replaced on each onResume.
     */
    MediaPlayer m_player,player,player2,player3,player4,player5,player6,player7,player8,player9;
    Button playerButton,playerButton2,playerButton3,playerButton4,playerButton5,playerButton6,playerButton7,playerButton8,playerButton9;
    boolean pause = false; 
    /**
     * Endless-mode flag: while true, taps post no delayed stop. It outlives each dialog, and the
     * next dialog's check box starts from it.
     */
    boolean check= false;
    /**
     * Minutes before a sound stops, and also the sleep timer's length. It starts at 1, and the
     * dialog keeps it at 1 or more.
     */
    private int Count = 1;
    /**
     * Made while the activity is built on the main thread, so the Runnables posted to it also run
     * there and may change the buttons.
     */
    private Handler mhandler = new Handler();
    
    /**
     * Runs on the main thread once the delay posted in onClick has passed. After stop() the player
     * cannot start again until it is prepared, so prepareAsync() readies it for the next tap of
     * its button, and the button shows its off image. mrunnable2 to mrunnable9 do the same for
     * player2 to player9.
     */
    private Runnable mrunnable = new Runnable() {
    	@Override
    	public void run() {
    		player.stop();
    		player.prepareAsync();
    		playerButton.setBackgroundResource(R.drawable.giantbell_off);
    	}
    	
    };
    
    private Runnable mrunnable2 = new Runnable() {
    	@Override
    	public void run() {
    		player2.stop();
    		player2.prepareAsync();
    		playerButton2.setBackgroundResource(R.drawable.japflute_off);
    	}
    	
    };
    
    private Runnable mrunnable3 = new Runnable() {
    	@Override
    	public void run() {
    		player3.stop();
    		player3.prepareAsync();
    		playerButton3.setBackgroundResource(R.drawable.japfountain_off);
    	}
    	
    };
    
    private Runnable mrunnable4 = new Runnable() {
    	@Override
    	public void run() {
    		player4.stop();
    		player4.prepareAsync();
    		playerButton4.setBackgroundResource(R.drawable.hyoshigi_off);
    	}
    	
    };
    
    private Runnable mrunnable5 = new Runnable() {
    	@Override
    	public void run() {
    		player5.stop();
    		player5.prepareAsync();
    		playerButton5.setBackgroundResource(R.drawable.nightsky_off);
    	}
    	
    };
    
    private Runnable mrunnable6 = new Runnable() {
    	@Override
    	public void run() {
    		player6.stop();
    		player6.prepareAsync();
    		playerButton6.setBackgroundResource(R.drawable.rain_off);
    	}
    	
    };
    
    private Runnable mrunnable7 = new Runnable() {
    	@Override
    	public void run() {
    		player7.stop();
    		player7.prepareAsync();
    		playerButton7.setBackgroundResource(R.drawable.japshamisen_off);
    	}
    	
    };
    
    private Runnable mrunnable8 = new Runnable() {
    	@Override
    	public void run() {
    		player8.stop();
    		player8.prepareAsync();
    		playerButton8.setBackgroundResource(R.drawable.taiko_off);
    	}
    	
    };
    
    private Runnable mrunnable9 = new Runnable() {
    	@Override
    	public void run() {
    		player9.stop();
    		player9.prepareAsync();
    		playerButton9.setBackgroundResource(R.drawable.whitenoise_off);
    	}
    	
    };
    
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Only the timer button is wired here. The sound buttons are found and wired in onResume.
		timer_button=findViewById(R.id.timer);
		
		// ========================================================================
		// Opens the sleep timer dialog from the main timer button
		// ========================================================================    
		timer_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {    
	            // A new dialog is built on each tap, so TextViewCount, ok_Button, endless_button
	            // and the plus and minus buttons always point at the newest dialog's views.
	            final Dialog dialog = new Dialog(MainActivity.this);
	            dialog.setContentView(R.layout.timer_layout);
	            dialog.setTitle("Set Time");
	            dialog.setCancelable(true);

	            Button cancel_button = dialog.findViewById(R.id.cancel);
	            cancel_button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

	            // Count already holds the minutes from the buttons or the typed text, so OK only
	            // starts the timer and then closes the dialog.
	            ok_Button = dialog.findViewById(R.id.ok);
	            ok_Button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						setStopSleepTime();
						dialog.dismiss();
					}
				});

	            TextViewCount = dialog.findViewById(R.id.set_time);
	            
	            TextViewCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});

	            endless_button = dialog.findViewById(R.id.endless);
	            // Shows the endless mode chosen last time, since check outlives each dialog.
	            endless_button.setChecked(check);
	            endless_button.setOnClickListener(new View.OnClickListener(){
	    			public void onClick(View v) {
	    				if (endless_button.isChecked()) {
	    					check=true;
	    					// Sounds already playing play on: their pending stops are dropped.
	    					mhandler.removeCallbacksAndMessages(null);
	    				} else {
	    					check=false;
	    				}
	    				// Either way all nine players keep looping, as onResume set them, so a sound
	    				// plays until its stop after Count minutes, or for good in endless mode.
	    				player.setLooping(true);
    					player2.setLooping(true);
    					player3.setLooping(true);
    					player4.setLooping(true);
    					player5.setLooping(true);
    					player6.setLooping(true);
    					player7.setLooping(true);
    					player8.setLooping(true);
    					player9.setLooping(true);
	    			}
	    		});
	    		
	    		minus_button=dialog.findViewById(R.id.minimize);
	    		minus_button.setOnClickListener(new View.OnClickListener() {
	    			
	    			public void onClick(View v) {
	    				// Keeps Count at 1 or more. At 1, a tap only writes 1 into the field
	    				// again.
	    				if (Count > 1) {
	    					Count--;
	    				}
	    				TextViewCount.setText(""+Count);
	    			}
	    		});
	    		plus_button=dialog.findViewById(R.id.maximize);
	    		plus_button.setOnClickListener(new View.OnClickListener() {
	    			
	    			public void onClick(View v) {
	    				// Each tap adds a minute, so 5 becomes 6, and the field shows the new
	    				// value.
	    				Count++;
	    				TextViewCount.setText(""+Count);
	    			}
	    		});
	    		
	    		
	    		
	    		TextViewCount.addTextChangedListener(new TextWatcher() {

					public void afterTextChanged(Editable arg0) {
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					// Any text left after an insertion or a deletion sets Count when it is a whole
					// number of at least 1, the least the minus button gives. An empty field, 0, or
					// text that parseInt refuses (a lone minus sign, a number beyond int) leaves
					// Count at its last value. setText from the plus and minus buttons also lands
					// here and parses the same number again.
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (s.length()>0) {
							try{
								int minutes=Integer.parseInt(s.toString());
								if (minutes>0) {
									Count=minutes;
								}
							}
							catch(NumberFormatException e){
							}
    					}
						
					}
	    		});
	    		
	            dialog.show();
	    		
				
		}});
    }
       
    
  // Restarts the sleep countdown for Count minutes
   
    public void setStopSleepTime(){
            // Converts minutes to milliseconds: Count 5 gives 300000. The product is a long, as
            // a Count above 35791 would overflow int.
            long finalTime = Count * (1000L*60);
        
            
            // Cancelling first means at most one timer is held in the static field at any time.
            if(count_down_timer != null){
            	count_down_timer.cancel();
            }
           
            // Ticks once a second. onTick does nothing, so the only effect comes when onFinish
            // runs after the full time has passed.
            count_down_timer = new CountDownTimer(finalTime,1000){
            	
            	public void onTick(long millisUntilFinished){
            	}
            	
            	public void onFinish(){
            		// Clearing the field lets the null check above skip cancel() on the next call.
            		count_down_timer = null;
            	}
            }.start();	
    }
		
	/**
	 * Toggles the sound whose button was tapped: a playing sound is stopped and made ready again,
	 * an idle one is started, and the button image follows. The ids are distinct, so at most one
	 * of the nine blocks runs.
	 */
	public void onClick(View v) {
		Log.d(TAG, "onClick: " + v);
		if (v.getId() == R.id.bell) {
    		if (player.isPlaying()) {
    			// After stop() the player must be prepared again before start() can work, so
    			// prepareAsync follows. Any exception from it is swallowed, and the button still
    			// turns off.
    			player.stop();

        	     try{
        	           player.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton.setBackgroundResource(R.drawable.giantbell_off);
    		} else {
   			 // MediaPlayer.create hands back a player that is already prepared, so the first tap
   			 // after onResume can start it at once.
   			 player.start();
   			 playerButton.setBackgroundResource(R.drawable.giantbell_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		// Removing the earlier post keeps one pending stop per player, so the delay counts
    		// from the latest tap, whether that tap started or stopped the sound. With Count 5,
    		// the stop comes 300000 ms later.
    		mhandler.removeCallbacks(mrunnable);
    		mhandler.postDelayed(mrunnable, (Count*60000L) );
    		} 
    	}
		// Same steps for player2, playerButton2 and mrunnable2. The blocks below repeat them for
		// players 3 to 9, each with its own images and Runnable.
		if (v.getId() == R.id.flute) {
    		if (player2.isPlaying()) {
    			player2.stop();

        	     try{
        	           player2.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton2.setBackgroundResource(R.drawable.japflute_off);
    		} else {
   			 player2.start();
   			 playerButton2.setBackgroundResource(R.drawable.japflute_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable2);
    		mhandler.postDelayed(mrunnable2, (Count*60000L) );
    		} 
    		
    	}
		if (v.getId() == R.id.fountain) {
    		if (player3.isPlaying()) {
    			player3.stop();

        	     try{
        	           player3.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton3.setBackgroundResource(R.drawable.japfountain_off);
    		} else {
   			 player3.start();
   			 playerButton3.setBackgroundResource(R.drawable.japfountain_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable3);
    		mhandler.postDelayed(mrunnable3, (Count*60000L) );
    		} 
    		
    	}
		if (v.getId() == R.id.hyoshigi) {
    		if (player4.isPlaying()) {
    			player4.stop();

        	     try{
        	           player4.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton4.setBackgroundResource(R.drawable.hyoshigi_off);
    		} else {
   			 player4.start();
   			 playerButton4.setBackgroundResource(R.drawable.hyoshigi_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable4);
    		mhandler.postDelayed(mrunnable4, (Count*60000L) );
    		} 
    		
    	}
		if (v.getId() == R.id.night) {
    		if (player5.isPlaying()) {
    			player5.stop();

        	     try{
        	           player5.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton5.setBackgroundResource(R.drawable.nightsky_off);
    		} else {
   			 player5.start();
   			 playerButton5.setBackgroundResource(R.drawable.nightsky_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable5);
    		mhandler.postDelayed(mrunnable5, (Count*60000L) );
    		} 
    		
    	}
		// Rain uses player6, playerButton6 and mrunnable6. The view ids and the player numbers do
		// not follow the same order.
		if (v.getId() == R.id.rain) {
    		if (player6.isPlaying()) {
    			player6.stop();

        	     try{
        	           player6.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton6.setBackgroundResource(R.drawable.rain_off);
    		} else {
   			 player6.start();
   			 playerButton6.setBackgroundResource(R.drawable.rain_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable6);
    		mhandler.postDelayed(mrunnable6, (Count*60000L) );
    		} 
    		
    	}
		if (v.getId() == R.id.shamisen) {
    		if (player7.isPlaying()) {
    			player7.stop();

        	     try{
        	           player7.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton7.setBackgroundResource(R.drawable.japshamisen_off);
    		} else {
   			 player7.start();
   			 playerButton7.setBackgroundResource(R.drawable.japshamisen_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable7);
    		mhandler.postDelayed(mrunnable7, (Count*60000L) );
    		} 
    		
    	}
		if (v.getId() == R.id.taiko) {
    		if (player8.isPlaying()) {
    			player8.stop();

        	     try{
        	           player8.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton8.setBackgroundResource(R.drawable.taiko_off);
    		} else {
   			 player8.start();
   			 playerButton8.setBackgroundResource(R.drawable.taiko_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable8);
    		mhandler.postDelayed(mrunnable8, (Count*60000L) );
    		} 
    		
    	}
		// The last block, for player9, playerButton9 and mrunnable9, follows the same toggle and
		// delayed-stop steps as the first.
		if (v.getId() == R.id.whitenoise) {
    		if (player9.isPlaying()) {
    			player9.stop();

        	     try{
        	           player9.prepareAsync();
        	       }
        	       catch(Exception e){
        	       }
    			playerButton9.setBackgroundResource(R.drawable.whitenoise_off);
    		} else {
   			 player9.start();
   			 playerButton9.setBackgroundResource(R.drawable.whitenoise_on);
	   	 }
    		// stop the sound after Count minutes unless endless mode is on
    		if (!check) {
    		mhandler.removeCallbacks(mrunnable9);
    		mhandler.postDelayed(mrunnable9, (Count*60000L) );
    		}    		
    	}
	}	
		
	/**
	 * Builds fresh players each time the activity comes to the front, because onPause released the
	 * previous ones. Every player loops, so a sound runs until it is stopped.
	 */
	@Override
	protected void onResume() {		
		super.onResume();		
		
		player = MediaPlayer.create(this, R.raw.wn2_sound_bell);
		player.setLooping(true);
		player2 = MediaPlayer.create(this, R.raw.wn2_sound_flute);
		player2.setLooping(true);
		player3 = MediaPlayer.create(this, R.raw.wn2_sound_fountain);
		player3.setLooping(true);
		player4 = MediaPlayer.create(this, R.raw.wn2_sound_hyoshigi);
		player4.setLooping(true);
		player5 = MediaPlayer.create(this, R.raw.wn2_sound_nightsky);
		player5.setLooping(true);
		player6 = MediaPlayer.create(this, R.raw.wn2_sound_rain);
		player6.setLooping(true);
		player7 = MediaPlayer.create(this, R.raw.wn2_sound_shamisen);
		player7.setLooping(true);
		player8 = MediaPlayer.create(this, R.raw.wn2_sound_taiko);
		player8.setLooping(true);
		player9 = MediaPlayer.create(this, R.raw.wn2_sound_whitenoise);
		player9.setLooping(true);
		
		// The new players are not playing, so each button is reset to its off image and registered
		// again with this activity's onClick.
		playerButton = findViewById(R.id.bell);
		playerButton.setBackgroundResource(R.drawable.giantbell_off);
		playerButton.setOnClickListener(this);
		playerButton2 = findViewById(R.id.flute);
		playerButton2.setBackgroundResource(R.drawable.japflute_off);
		playerButton2.setOnClickListener(this);
		playerButton3 = findViewById(R.id.fountain);
		playerButton3.setBackgroundResource(R.drawable.japfountain_off);
		playerButton3.setOnClickListener(this);
		playerButton4 = findViewById(R.id.hyoshigi);
		playerButton4.setBackgroundResource(R.drawable.hyoshigi_off);
		playerButton4.setOnClickListener(this);
		playerButton5 = findViewById(R.id.night);
		playerButton5.setBackgroundResource(R.drawable.nightsky_off);
		playerButton5.setOnClickListener(this);
		playerButton6 = findViewById(R.id.rain);
		playerButton6.setBackgroundResource(R.drawable.rain_off);
		playerButton6.setOnClickListener(this);
		playerButton7 = findViewById(R.id.shamisen);
		playerButton7.setBackgroundResource(R.drawable.japshamisen_off);
		playerButton7.setOnClickListener(this);
		playerButton8 = findViewById(R.id.taiko);
		playerButton8.setBackgroundResource(R.drawable.taiko_off);
		playerButton8.setOnClickListener(this);
		playerButton9 = findViewById(R.id.whitenoise);		
		playerButton9.setBackgroundResource(R.drawable.whitenoise_off);
		playerButton9.setOnClickListener(this);
    		    	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Pending stops are removed first. A Runnable that ran after release() would call stop()
		// on a released player, and MediaPlayer throws IllegalStateException for that.
		mhandler.removeCallbacks(mrunnable);
		mhandler.removeCallbacks(mrunnable2);
		mhandler.removeCallbacks(mrunnable3);
		mhandler.removeCallbacks(mrunnable4);
		mhandler.removeCallbacks(mrunnable5);
		mhandler.removeCallbacks(mrunnable6);
		mhandler.removeCallbacks(mrunnable7);
		mhandler.removeCallbacks(mrunnable8);
		mhandler.removeCallbacks(mrunnable9);
		// Each player is paused and then released, which frees its resources. The fields keep
		// pointing at released players until the next onResume replaces them.
		player.pause();
		player2.pause();
		player3.pause();
		player4.pause();
		player5.pause();
		player6.pause();
		player7.pause();
		player8.pause();
		player9.pause();
		player.release();
		player2.release();
		player3.release();
		player4.release();
		player5.release();
		player6.release();
		player7.release();
		player8.release();
		player9.release();
		
	}
	 
	// ========================================================================
	// Implements the behaviour of the "Notification" button
	// ========================================================================       
	public void Notification(View target) {
			
			if (this.m_player != null) 
			{
				StopSound();
			}
	} 
	
	// ========================================================================
	// Implements the behaviour of the "Help" button
	// ========================================================================        
	public void Help(View view) {
		
			if (this.m_player != null) 
			{
				StopSound();
			}
			
			
			// Shows the instruction title and the message3 text. The close button has no listener,
			// so a tap on it only dismisses the alert.
			new AlertDialog.Builder(this)
				.setTitle(R.string.instruction)
				.setMessage(R.string.message3)
				.setNeutralButton(R.string.close, null)
				.show();
	} 
	
	// ========================================================================
	// User-defined function to stop sound  
	// ========================================================================   		
	private void StopSound() {
		// Stops and releases m_player, then sets it to null so that a second call does nothing.
		if (m_player != null) 
		{
			m_player.stop();
			m_player.release();
			m_player = null;
		}				
	}

		
@Override

	protected void onDestroy() {

		// Nothing more to free here, because onPause runs before onDestroy and has already
		// released the players.
		super.onDestroy();

	}
	
}
