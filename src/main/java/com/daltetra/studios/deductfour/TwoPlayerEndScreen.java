/*
 * Shows the result of a two-player round from the shared Globals.playerData. Each player gets a
 * line with their word and score, a forfeit notice, or nothing while they are still playing. The
 * headline comes from determineWinningPlayer. A decided result clears Globals.resumeable. An
 * undecided one shows a continue button that reopens Game for the other player. The other buttons
 * and the back key lead to TwoPlayerSetup or MainActivity, and a dialogue popup is toggled by
 * startDialogue and stopDialogue.
 */
package com.daltetra.studios.deductfour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Score;

public class TwoPlayerEndScreen extends ActionBarActivity {

	private RelativeLayout dialoguePopup;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_player_end_screen);
		
		//layout variables
		final Button newGameButton = (Button)this.findViewById(R.id.newGameButton);
		final Button mainMenuButton = (Button)this.findViewById(R.id.mainMenuButton);
		final Button continueButton = (Button)this.findViewById(R.id.continueButton);
		TextView text1 = (TextView)this.findViewById(R.id.textRow1);
		TextView text2 = (TextView)this.findViewById(R.id.textRow2);
		TextView text3 = (TextView)this.findViewById(R.id.textRow3);
		dialoguePopup = (RelativeLayout) this.findViewById(R.id.dialoguePopup);
		
		//turn off pop up
		dialoguePopup.setVisibility(RelativeLayout.GONE);
		
		//window variables
		Display display = getWindowManager().getDefaultDisplay();		
		DisplayMetrics outMetrics = new DisplayMetrics ();
	    display.getMetrics(outMetrics);
	    int pWidth = outMetrics.widthPixels;
	    
	    //button text
	    newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
	    mainMenuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
	    continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
	    text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pWidth/8.5));
	    text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pWidth/11.0));
	    text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pWidth/11.0));
	    
	    //set up text
	    continueButton.setVisibility(Button.GONE);
	    
	    //get score strings
	    String p1ScoreText = "", p2ScoreText = "";
	    // playMode 0 scores by time and any other mode by tries. determineWinningPlayer compares
	    // scores only for modes 0 and 1.
	    if(Globals.playMode == 0){
		    p1ScoreText = Score.parseTime(Globals.playerData[0].playTime);
		    p2ScoreText = Score.parseTime(Globals.playerData[1].playTime);
	    } else{
	    	p1ScoreText = Globals.playerData[0].tries + " Tries";
	    	p2ScoreText = Globals.playerData[1].tries + " Tries";
	    }
	    
	    //bottom text
	    if(Globals.playerData[0].finished){
	    	text2.setText(Globals.playerData[0].name + ": '" + Globals.playerData[0].word + "'" 
	    			+ "\nin " + p1ScoreText + ", " + Globals.playerData[0].hints + " Hints");
	    } else if(Globals.playerData[0].forfeit){
	    	text2.setText(Globals.playerData[0].name + ": '" + Globals.playerData[0].word + "'" 
	    			+ "\nForfeited");
	    } else{
	    	text2.setText("");
	    }
	    
	    if(Globals.playerData[1].finished){
	    	text3.setText(Globals.playerData[1].name + ": '" + Globals.playerData[1].word + "'" 
	    			+ "\nin " + p2ScoreText + ", " + Globals.playerData[1].hints + " Hints");
	    } else if(Globals.playerData[1].forfeit){
	    	text3.setText(Globals.playerData[1].name + ": '" + Globals.playerData[1].word + "'" 
	    			+ "\nForfeited");
	    } else{
	    	text3.setText("");
	    }
	    
	    //top text
	    int winningPlayer = determineWinningPlayer();
	    // Codes 0 and 1 index playerData directly as the winner. Every decided outcome clears
	    // resumeable.
	    if(winningPlayer == 0 || winningPlayer == 1){
	    	text1.setText(Globals.playerData[winningPlayer].name + " Wins!");
	    	Globals.resumeable = false;
	    } else if(winningPlayer == 2){
	    	text1.setText("It's a Tie!");
	    	Globals.resumeable = false;
	    } else if(winningPlayer == 3){
	    	text1.setText("Nobody Wins.");
	    	Globals.resumeable = false;
	    } else{
	    	// Code 4 means someone is still playing. currentPlayer and otherPlayer() are 1-based,
	    	// hence the minus one when indexing.
	    	if(Globals.playerData[Globals.currentPlayer - 1].forfeit){
	    		text1.setText("You Gave Up.");
	    	} else{
	    		text1.setText("You Finished!");
	    	}
	    	continueButton.setText("Let " + Globals.playerData[Globals.otherPlayer() - 1].name + " Finish");
	    	continueButton.setVisibility(Button.VISIBLE);
	    }
	    
	}
	
	public void startDialogue(View view){
		dialoguePopup.setVisibility(RelativeLayout.VISIBLE);
	}
	
	public void stopDialogue(View view){
		dialoguePopup.setVisibility(RelativeLayout.GONE);
	}
	
	
	/**
	 * Returns 4 until both players have finished or forfeited. A finished player beats a
	 * forfeiting one, and a double forfeit gives 3. Otherwise each score is scaled as raw / (4 -
	 * hints) * 4, so hints raise the score. For example, 60 s with 1 hint becomes 80, while 70 s
	 * with no hints stays 70, so player 2 (code 1) wins.
	 */
	private int determineWinningPlayer(){
		/* NOT FINISHED YET = 4
		 * PLAYER 1 WINS = 0
		 * PLAYER 2 WINS = 1
		 * TIE = 2
		 * BOTH FORFEIT = 3
		 */
		
		int winningPlayer = 4;
		
		if(Globals.playerData[0].finished || Globals.playerData[0].forfeit){
			if(Globals.playerData[1].finished || Globals.playerData[1].forfeit){
				
				if(Globals.playerData[0].forfeit && Globals.playerData[1].finished){
					winningPlayer = 1;
				}
				else if(Globals.playerData[1].forfeit && Globals.playerData[0].finished){
					winningPlayer = 0;
				}
				else if(Globals.playerData[1].forfeit && Globals.playerData[0].forfeit){
					winningPlayer = 3;
				}
				else if (Globals.playMode == 0){//time scores
					// Times are rounded to whole units, so scores equal after rounding count as a
					// tie (code 2).
					long realTime1 = Math.round((Globals.playerData[0].playTime/(4.0 - Globals.playerData[0].hints)) * 4.0);
					long realTime2 = Math.round((Globals.playerData[1].playTime/(4.0 - Globals.playerData[1].hints)) * 4.0);
					if(realTime1 < realTime2){
						winningPlayer = 0; 
					}
					else if(realTime1 > realTime2){
						winningPlayer = 1;
					}
					else{
						winningPlayer = 2;
					}
				}
				else if(Globals.playMode == 1){//try scores
					// Tries are compared unrounded; 6 tries with 1 hint and 8 tries with none both
					// give 8.0, which is a tie.
					double realTries1 = (Globals.playerData[0].tries/(4.0 - Globals.playerData[0].hints)) * 4.0;
					double realTries2 = (Globals.playerData[1].tries/(4.0 - Globals.playerData[1].hints)) * 4.0;
					if(realTries1 < realTries2){
						winningPlayer = 0; 
					}
					else if(realTries1 > realTries2){
						winningPlayer = 1;
					}
					else{
						winningPlayer = 2;
					}
				}
			}
		}
		
		return winningPlayer;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_two_player_end_screen, menu);
		return true;
	}
	
	public void newGame(View view){
		Intent intent = new Intent(this, TwoPlayerSetup.class);
		startActivity(intent);
	}
	
	/**
	 * Reached through the continue button, which appears only while the round is undecided.
	 */
	public void resume(View view){
		Intent intent = new Intent(this, Game.class);
		startActivity(intent);
	}
	
	public void openMain(View view){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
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
		// Back goes to the main menu instead of the previous screen, and returning true consumes
		// the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
