/*
 * Shows the game's preference screen: two difficulty check boxes that behave as a single choice,
 * separate auto and swap check boxes, and buttons that open the store page or return to
 * MainActivity. onCreate sizes every label from the screen width and fills the boxes from
 * Settings.getSettings. Each boxSelected call rebuilds the three values from the current boxes
 * through the get helpers and writes them back with Settings.saveSettings, so every tap is saved
 * at once rather than when the screen closes.
 */
package com.daltetra.studios.deductfour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Settings;

public class UserPrefs extends ActionBarActivity {

    private CheckBox diffMed, diffEasy, auto, swap;
    private TextView diffTitle, diffExplain, autoTitle, autoExplain, swapTitle, swapExplain;
    private int[] settings;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_prefs);

        diffMed = (CheckBox) findViewById(R.id.mediumButton);
        diffEasy = (CheckBox) findViewById(R.id.easyButton);
        auto = (CheckBox) findViewById(R.id.autoButton);
        swap = (CheckBox) findViewById(R.id.swapButton);
        diffTitle = (TextView) findViewById(R.id.diffTitle);
        diffExplain = (TextView) findViewById(R.id.diffExplain);
        autoTitle = (TextView) findViewById(R.id.autoTitle);
        autoExplain = (TextView) findViewById(R.id.autoExplain);
        swapTitle = (TextView) findViewById(R.id.swapTitle);
        swapExplain = (TextView) findViewById(R.id.swapExplain);

        // Text sizes are raw pixels taken from the display width with integer division; on a
        // 1080-pixel-wide screen the boxes get 72 px, the titles 108 px and the explanations 60
        // px.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int pWidth = outMetrics.widthPixels;


        diffMed.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/15);
        diffEasy.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/15);
        auto.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/15);
        swap.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/15);
        diffTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/10);
        diffExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/18);
        autoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/10);
        autoExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/18);
        swapTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/10);
        swapExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth/18);


        // Index 0 is difficulty (0 checks easy, 1 checks medium, and any other value leaves both
        // unchecked), index 1 is auto and index 2 is swap, where 1 means checked.
        settings = Settings.getSettings(getApplicationContext());
        if(settings[0] == 0){
            diffEasy.setChecked(true);
        }else if(settings[0] == 1) diffMed.setChecked(true);
        if(settings[1] == 1)auto.setChecked(true);
        if(settings[2] == 1)swap.setChecked(true);

    }


    /**
     * Click handler for the check boxes, given the tapped view: a tap on either difficulty box
     * forces that box on and the other off, so one difficulty stays selected, while auto and swap
     * keep whatever state the tap gave them; all three values are then saved.
     */
    public void boxSelected(View view) {
        if(view.getId() == diffMed.getId()){
            diffMed.setChecked(true);
            diffEasy.setChecked(false);
        }
        if(view.getId() == diffEasy.getId()){
            diffMed.setChecked(false);
            diffEasy.setChecked(true);
        }
        applyChanges();
    }


    public void goToStore(View view){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.storeLink));
        startActivity(intent);
    }
    public void openMain(View view){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }
    /**
     * The array order difficulty, auto, swap must match the digit order that Settings reads back.
     */
    public void applyChanges(){
        int[] settings = new int[]{getDifficulty(),getAuto(),getSwap()};
        Settings.saveSettings(settings,getApplicationContext());
    }
    /**
     * Returns 1 only when medium is checked, so easy or no checked difficulty box both give 0.
     */
    private int getDifficulty(){
        int diff = 0;
        if(diffMed.isChecked())diff =1;
        return diff;
    }
    private int getAuto(){
        int auto1 = 0;
        if(auto.isChecked())auto1 = 1;
        return auto1;
    }
    private int getSwap(){
        int swap1 = 0;
        if(swap.isChecked())swap1 = 1;
        return swap1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_user_prefs, menu);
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
            // The settings menu item is consumed without further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
