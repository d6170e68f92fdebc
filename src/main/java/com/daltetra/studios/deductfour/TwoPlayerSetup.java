/*
 * Collects each player's name and a secret word in two steps on the same screen before starting
 * Game. Player 1's word is stored as playerData[1].word and player 2's as playerData[0].word, so
 * each player's entry holds the word the other chose. Words must pass the Dictionary lookup built
 * from a raw resource. When a previous game left both names, they are offered as prefills in an
 * order picked by a stored setting.
 */
package com.daltetra.studios.deductfour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetra.studios.deductfour.util.Dictionary;
import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Settings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TwoPlayerSetup extends ActionBarActivity {

	private EditText playerName;
	private EditText playerSecret;
	private TextView description;
	private TextView title;
	private Button submitButton;
	private Dictionary dictionary;
	private String tempName1 = "";
	private String tempName2 = "";
	/**
	 * Which setup step is showing: 1 for the first player, 2 for the second; only submit changes
	 * it.
	 */
	private int player = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_player_setup);
		
		InputStream is = this.getResources().openRawResource(R.raw.playerdictionary);
		dictionary = new Dictionary(is,new BufferedReader(new InputStreamReader(is)));
		
		playerName = (EditText)findViewById(R.id.playerName);
		playerSecret = (EditText)findViewById(R.id.playerSecret);
		submitButton = (Button)findViewById(R.id.submitButton);
		title = (TextView)findViewById(R.id.title);
		description = (TextView)findViewById(R.id.description);
		
		//window variables
		Display display = getWindowManager().getDefaultDisplay();		
		DisplayMetrics outMetrics = new DisplayMetrics ();
	    display.getMetrics(outMetrics);
	    int pWidth = outMetrics.widthPixels;
	    
	    //text sizes
	    playerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/14);
	    playerSecret.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/14);
	    submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/16);
	    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/8);
	    description.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/20);
	    
	    //set player names here if there are some
	    if(Globals.playerDataInitialized && Globals.playerData[1].name != null && Globals.playerData[1].name != "" &&
	    		Globals.playerData[0].name != null && Globals.playerData[0].name != ""){
	    	// Setting index 2 chooses the order: 0 keeps playerData's order, and any other value
	    	// offers the previous second player's name first.
	    	if(Settings.getSettings(this.getApplicationContext())[2] == 0){
	    		tempName1 = Globals.playerData[0].name;
	    		tempName2 = Globals.playerData[1].name;
	    	} else{
	    		tempName1 = Globals.playerData[1].name;
	    		tempName2 = Globals.playerData[0].name;
	    	}
	    	playerName.setText(tempName1);
	    	playerSecret.requestFocus();
	    }
	    
	    //reset the player variables if they need it
	    if(Globals.playerDataInitialized){
			Globals.playerData[0].reset();
			Globals.playerData[1].reset();
		}
	}
	
	/**
	 * Checks the word first, then the name; either failure shows a centred toast and stays on the
	 * current step. The word is upper-cased before the lookup and before it is stored, so the
	 * checked value and the saved value match.
	 */
	public void submit(View view){
		if(dictionary.inDictionary(playerSecret.getText().toString().toUpperCase())){
			if(playerName.getText().length() > 0){
				if(player == 1){
					
					// playerData is created the first time it is needed, so the assignments below
					// can index it.
					if(!Globals.playerDataInitialized){
						Globals.initializePlayerData();
					}
					Globals.playerData[0].name = playerName.getText().toString();
					Globals.playerData[1].word = playerSecret.getText().toString().toUpperCase();
					player = 2;
					title.setText("Player 2 Setup");
					playerName.setText("");
					playerSecret.setText("");
					// Prefills the second name captured in onCreate if there is one; otherwise
					// focuses the empty name field.
					if(tempName2 != ""){
			    		playerName.setText(tempName2);
			    	} else{
			    		playerName.requestFocus();
			    	}
				}
				else{
					Globals.playerData[1].name = playerName.getText().toString();
					Globals.playerData[0].word = playerSecret.getText().toString().toUpperCase();
					// Marks player 1 as current before Game opens.
					Globals.currentPlayer = 1;
					Intent intent = new Intent(this, Game.class);
					startActivity(intent);
				}
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(), "Your forgot to enter your name!", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		
		} else{
			Toast toast = Toast.makeText(getApplicationContext(), "Your word must be in the dictionary!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_two_player_setup, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back returns to the main menu and consumes the key, whichever setup step is showing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
