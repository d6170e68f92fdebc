/*
 * Shows the result of a finished game using values held in the shared Globals fields: the word,
 * the hint and try counts, the finishing time formatted by Score.parseTime, and a tappable
 * definition link. All text sizes are set in pixels as fractions of the screen width, so the
 * layout scales with the display. The game is recorded through Score.saveNewGame when the screen
 * is created. Each of the three button handlers sets Globals flags before starting the next
 * screen, and the back key returns to the main menu.
 */
package com.daltetra.studios.deductfour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.GameSave;
import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Score;

import java.util.Calendar;

public class EndScreen extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_screen);

        TextView winText = (TextView) findViewById(R.id.winText);
        TextView wordText = (TextView) findViewById(R.id.wordText);
        TextView definitionText = (TextView) findViewById(R.id.definitionText);
        TextView timeText = (TextView) findViewById(R.id.timeText);
        TextView hintText = (TextView) findViewById(R.id.hintText);
        TextView tryText = (TextView) findViewById(R.id.tryText);

        Button gameButton = (Button) findViewById(R.id.gameNewButton);
        Button menuButton = (Button) findViewById(R.id.menuGoButton);
        Button reviewButton = (Button) findViewById(R.id.reviewButton);

        wordText.setText(Globals.word);

        // Only a count of exactly one gets the singular label; zero and every other count get the
        // plural, e.g. 0 Hints, 1 Hint, 3 Hints.
        if(Globals.hints == 1) {
            hintText.setText(Globals.hints + " Hint");
        } else {
            hintText.setText(Globals.hints + " Hints");
        }

        long gameTime = Globals.timeToFinish;

        timeText.setText("Time: " + Score.parseTime(gameTime));

        // The same singular and plural rule applies to the try count.
        if(Globals.tries == 1) {
            tryText.setText(Globals.tries + " Try");
        } else {
            tryText.setText(Globals.tries + " Tries");
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        int pWidth = outMetrics.widthPixels;

        menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 15));
        gameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 15));
        reviewButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 15));

        winText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 6));

        wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 12));
        definitionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 12));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 12));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 12));
        tryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 12));

        // Builds an HTML anchor whose target is a web search for the word, lowercased before it
        // goes into the query.
        String str_text = "<a href=https://www.google.com/#q=define+" + Globals.word.toLowerCase() + ">Definition</a>";

        // LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps; without
        // it the link text would show but would not open.
        definitionText.setMovementMethod(LinkMovementMethod.getInstance());
        definitionText.setText(Html.fromHtml(str_text));

        //save game to score list, once: a recreated screen, as after rotation, has a saved state
        if(savedInstanceState == null) Score.saveNewGame(new GameSave(Globals.word, Globals.timeToFinish, Globals.tries, Globals.hints, Calendar.getInstance().getTimeInMillis(), Globals.singleName), getApplicationContext());

    }

    /**
     * Starts a fresh game for player 0 and sets showAd, as the other two buttons also do.
     */
    public void startGame(View view) {

        Globals.currentPlayer = 0;

        Globals.showAd = true;

        Intent i = new Intent(this, Game.class);
        startActivity(i);
    }

    public void goToMenu(View view) {

        Globals.showAd = true;

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    /**
     * Sets both willResume and review before opening the game screen. startGame sets neither flag,
     * and that is the only difference between a review and a new game from this screen.
     */
    public void reviewGame(View view) {

        Globals.showAd = true;

        //review the finished game
        Globals.willResume = true;
        Globals.review = true;
        Intent i = new Intent(this, Game.class);
        startActivity(i);
    }

    /**
     * Opens the store listing for the main app package through a market URI.
     */
    public void doToDictionary(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.daltetra.studios.deductfour"));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_end_screen, menu);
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
            // The settings item is consumed without any action; other items go to the default
            // handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back starts the main menu as a new activity instead of finishing this one; all other keys
     * keep their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ans;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);

            ans = true;
        } else {
            ans = super.onKeyDown(keyCode, event);
        }
        return ans;
    }
}
