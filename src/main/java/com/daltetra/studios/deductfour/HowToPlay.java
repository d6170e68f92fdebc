/*
 * Shows the how-to-play page: four titles, four paragraphs and two diagram images from the layout,
 * all sized to the screen width. After reading the width in pixels, it sets each diagram's height
 * to 85% of that width. Titles get width / 13 and paragraphs get width / 19 as their text size.
 * The options menu only inflates its items and consumes the settings item without acting.
 */
package com.daltetra.studios.deductfour;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class HowToPlay extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        TextView title1 = (TextView) findViewById(R.id.title1);

        TextView title2 = (TextView) findViewById(R.id.title2);

        TextView title3 = (TextView) findViewById(R.id.title3);

        TextView title4 = (TextView) findViewById(R.id.title4);

        TextView par1 = (TextView) findViewById(R.id.par1);

        TextView par2 = (TextView) findViewById(R.id.par2);

        TextView par3 = (TextView) findViewById(R.id.par3);

        TextView par4 = (TextView) findViewById(R.id.par4);

        ImageView uiDiagram = (ImageView) findViewById(R.id.uiDiagram1);
        ImageView uiDiagram2 = (ImageView) findViewById(R.id.uiDiagram2);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        int pWidth = outMetrics.widthPixels;

        // The existing LayoutParams are edited and then set back so that the view lays out again
        // at the new height. For example, a 1080 px width gives (int)(1080 * .85) = 918 px for
        // each diagram.
        ViewGroup.LayoutParams params = uiDiagram.getLayoutParams();
        params.height = (int) (pWidth * .85);
        uiDiagram.setLayoutParams(params);

        params = uiDiagram2.getLayoutParams();
        params.height = (int) (pWidth * .85);
        uiDiagram2.setLayoutParams(params);

        // Integer division: a 1080 px width gives 83 px titles and 56 px paragraphs, with the
        // remainder dropped.
        title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));

        title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));

        title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));

        title4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 13));

        par1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 19));
        par2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 19));
        par3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 19));
        par4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pWidth / 19));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_how_to_play, menu);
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
            // The settings item is consumed with no action; other items go to the default handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
