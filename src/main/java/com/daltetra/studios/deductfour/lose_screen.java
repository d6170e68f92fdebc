/*
 * Shows the end-of-game screen with the hidden word from Globals.word and three ways out: a new
 * game, a review of the finished game, or the main menu. onCreate sizes all text from the screen
 * width. Each button handler sets shared Globals fields before starting the next activity, so they
 * are already in place when that activity launches. The Back key is redirected to MainActivity
 * instead of returning to the previous screen.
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
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.Globals;

public class lose_screen extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_screen);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        TextView wordWas = (TextView) findViewById(R.id.wordWas);
        TextView wordWasDesc = (TextView) findViewById(R.id.wordWasDesc);
        Button menuButton = (Button) findViewById(R.id.menuGoButton);
        Button gameButton = (Button) findViewById(R.id.gameNewButton);
        Button reviewButton = (Button) findViewById(R.id.reviewButton);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int pWidth = outMetrics.widthPixels;

        wordWas.setText(Globals.word);

        // Sizes are raw pixels from the width; at 1080 px the title is 166 px (1080 / 6.5
        // truncated), the word 120 px, its caption 108 px and the buttons 72 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pWidth / 6.5));
        wordWas.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 9);
        wordWasDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 10);
        menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 15);
        gameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 15);
        reviewButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 15);
    }

    /**
     * Resets currentPlayer to 0 before launching Game for a fresh round.
     */
    public void startGame(View view){
        Globals.currentPlayer = 0;
        Intent intent = new Intent(this, Game.class);
        startActivity(intent);
    }
    /**
     * Sets willResume and review together before launching Game, so the new activity starts with
     * both flags already on.
     */
    public void reviewGame(View view){
        Globals.willResume = true;
        Globals.review = true;
        Intent intent = new Intent(this, Game.class);
        startActivity(intent);
    }

    public void goToMenu(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Back is consumed by returning true and opens MainActivity, so it never pops back to the
     * previous screen; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean ans;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            ans = true;
        }
        else
        {
            ans = super.onKeyDown(keyCode, event);
        }
        return ans;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lose_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
