/*
 * Main menu that sizes its logo and buttons from the screen width and sends each button tap to
 * another screen. The single-player and two-player starts both set Globals.playMode to 1 and store
 * mode settings through GameMode.saveSettings before opening the game screen or the two-player
 * setup screen. The single-player start also resets the current player to 0. Resume opens the game
 * screen only when Globals.resumeable is set, and sets willResume first. Back from this screen
 * goes to the device home screen.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.daltetra.studios.deductfour.util.GameMode;
import com.daltetra.studios.deductfour.util.Globals;

public class MainActivity extends ActionBarActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button aboutButton = (Button)findViewById(R.id.aboutButton);
        Button prefsButton = (Button)findViewById(R.id.prefsButton);
        Button newGameButton = (Button)findViewById(R.id.newGameButton);
        Button howButton = (Button)findViewById(R.id.howButton);
        Button resumeButton = (Button)findViewById(R.id.resumeButton);
        Button twoPlayerButton = (Button)findViewById(R.id.twoPlayerButton);
        Button scoreButton = (Button)findViewById(R.id.scoreButton);
        ImageView image = (ImageView) findViewById(R.id.imageView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        int pWidth = outMetrics.widthPixels;

        // The logo height is the width divided by a fixed factor, so a 1080 px width gives
        // (int)(1080 / 1.8947368421) = 570 px.
        ViewGroup.LayoutParams params=image.getLayoutParams();
        params.height = (int) ((pWidth / 1.8947368421));

        image.setLayoutParams(params);

        // Secondary buttons use width / 20 and the four main play, resume and score buttons use
        // width / 13; at 1080 px that is 54 px and 83 px.
        aboutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 20));
        prefsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 20));
        newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));
        twoPlayerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));
        howButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 20));
        resumeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));
        scoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Toggles the tapped button's label. Text equal to EXPRESS in any letter case becomes
     * Strategic, and any other text, Strategic included, becomes Express.
     */
    public void switchButton(View view) {
        Button b = (Button) view;
        if(b.getText().toString().toUpperCase().equals("EXPRESS")) {
            b.setText("Strategic");
        } else {
            b.setText("Express");
        }
    }

    public void openAbout(View view) {

        Intent i = new Intent(this, About.class);
        startActivity(i);
    }

    /**
     * Sets the player index and play mode and saves the mode, all before the game screen is
     * started.
     */
    public void startNewGame(View view) {

        Globals.currentPlayer = 0;

        Globals.playMode = 1;

        saveGameMode();

        Intent i = new Intent(this, Game.class);
        startActivity(i);
    }

    public void startTwoPlayerGame(View view) {

        Globals.playMode = 1;
        saveGameMode();
        Intent i = new Intent(this, TwoPlayerSetup.class);
        startActivity(i);
    }

    /**
     * When nothing is resumable the tap does nothing.
     */
    public void startGameResume(View view) {

        if(Globals.resumeable) {
            Globals.willResume = true;
            Intent i = new Intent(this, Game.class);
            startActivity(i);
        }
    }

    public void openScoreTable(View view) {
        Intent i = new Intent(this, ScoreTable.class);
        startActivity(i);
    }

    public void openPrefs(View view) {
        Intent i = new Intent(this, UserPrefs.class);
        startActivity(i);
    }

    public void openHowTo(View view) {
        Intent i = new Intent(this, HowToPlay.class);
        startActivity(i);
    }

    /**
     * Writes a two-element array to GameMode. After the assignments it holds {1, 0}: element 0
     * ends as 1 and element 1 stays 0.
     */
    private void saveGameMode() {
        int[] data = new int[2];

        data[0] = 0;
        data[1] = 0;

        data[0] = 1;

        GameMode.saveSettings(data, getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action; other items go to the default handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back sends the user to the home screen through a HOME-category intent in a new task, without
     * finishing this activity; other keys keep their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ans;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // back from the menu goes to the home screen
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);

            ans = true;
        } else {
            ans = super.onKeyDown(keyCode, event);
        }
        return ans;
    }
}
