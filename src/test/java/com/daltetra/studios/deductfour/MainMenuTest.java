/*
 * Checks the main menu: that each of its six navigation buttons opens its screen, the header
 * image's size rule, the mode label's toggle and the back key. Every button is tapped on the same
 * menu instance and its intent followed at once, so a misrouted button fails at its own index.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;

public class MainMenuTest extends AppTest {

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        MainActivity menu = launch();
        int[] buttons = {R.id.newGameButton, R.id.twoPlayerButton, R.id.scoreButton, R.id.prefsButton,
                R.id.howButton, R.id.aboutButton};
        Class<?>[] screens = {Game.class, TwoPlayerSetup.class, ScoreTable.class, UserPrefs.class,
                HowToPlay.class, About.class};
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            assertEquals(screens[i], follow(menu).getClass());
        }

        int width = menu.getResources().getDisplayMetrics().widthPixels;
        // The height is the screen width divided by this ratio and truncated; a width of 1080
        // gives 570.
        assertEquals((int) (width / 1.8947368421), menu.findViewById(R.id.imageView).getLayoutParams().height);
    }

    @Test
    public void modeLabelTogglesAndBackGoesHome() throws Exception {
        MainActivity menu = launch();
        // The label alternates between Express and Strategic, so two taps bring it back.
        click(menu, R.id.modeButton);
        assertEquals("Strategic", text(menu, R.id.modeButton));
        click(menu, R.id.modeButton);
        assertEquals("Express", text(menu, R.id.modeButton));

        // Back on the menu starts the home-screen intent rather than just ending the activity.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
