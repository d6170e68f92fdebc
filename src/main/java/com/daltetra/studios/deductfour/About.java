/*
 * Inflates the about layout, then fills its version line from the build's version name with
 * "Version " in front; no other view on this screen is set from code.
 */
package com.daltetra.studios.deductfour;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

/**
 * Shows the game's name and its version.
 */
public class About extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView versionText = (TextView) findViewById(R.id.versionText);
        versionText.setText("Version " + BuildConfig.VERSION_NAME);
    }
}
