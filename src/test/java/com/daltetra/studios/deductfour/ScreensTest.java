/*
 * Covers the preferences screen, how its choices change a game, and the how-to-play and about
 * screens. Choices are made on one UserPrefs instance and read back from a fresh one opened from
 * the menu, so the checks pass only if the choices outlive the first screen.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;

public class ScreensTest extends AppTest {

    private static boolean checked(UserPrefs prefs, int id) {
        return ((CheckBox) prefs.findViewById(id)).isChecked();
    }

    @Test
    public void preferencesAreSavedAndShownAgain() throws Exception {
        MainActivity menu = launch();
        click(menu, R.id.prefsButton);
        UserPrefs prefs = follow(menu);
        // Defaults: easy difficulty, automatic marking on, swap off.
        assertTrue(checked(prefs, R.id.easyButton));
        assertTrue(checked(prefs, R.id.autoButton));
        assertFalse(checked(prefs, R.id.swapButton));
        // The first tap on medium clears easy; medium shows checked after the second tap.
        click(prefs, R.id.mediumButton);
        assertFalse(checked(prefs, R.id.easyButton));
        click(prefs, R.id.mediumButton);
        assertTrue(checked(prefs, R.id.mediumButton));
        click(prefs, R.id.autoButton);
        click(prefs, R.id.swapButton);

        click(menu, R.id.prefsButton);
        UserPrefs again = follow(menu);
        assertTrue(checked(again, R.id.mediumButton));
        assertFalse(checked(again, R.id.easyButton));
        assertFalse(checked(again, R.id.autoButton));
        assertTrue(checked(again, R.id.swapButton));

        click(again, R.id.adButtonPrefs);
        Intent store = shadowOf(again).getNextStartedActivity();
        // The ad button opens a market: link, so its intent is read directly instead of followed.
        assertEquals("market", store.getData().getScheme());
        click(again, R.id.menuButton);
        assertEquals(MainActivity.class, follow(again).getClass());
    }

    @Test
    public void mediumAndAutoOffChangeTheGame() throws Exception {
        MainActivity menu = launch();
        click(menu, R.id.prefsButton);
        UserPrefs prefs = follow(menu);
        // One tap each, on a fresh screen, is enough here to switch to the medium list and turn
        // automatic marking off.
        click(prefs, R.id.mediumButton);
        click(prefs, R.id.autoButton);

        Game game = twoPlayerGame("JOLT", "DOGS");
        startTurn(game);
        guess(game, "DUSK");
        // With automatic marking off, DUSK's partial match against DOGS leaves D's tile as plain
        // wood.
        assertEquals("wood", art(view(game, "buttonD")));

        click(menu, R.id.newGameButton);
        Game single = follow(menu);
        menuTap(single, "Give Up");
        String word = text(follow(single), R.id.wordWas);
        // The medium setting draws the secret from the larger dictionary list.
        assertTrue(word, words(single, R.raw.dictionary).contains(word));
    }

    @Test
    public void howToPlayAndAboutOpenFromTheMenu() throws Exception {
        MainActivity menu = launch();
        click(menu, R.id.howButton);
        HowToPlay how = follow(menu);
        assertEquals("The Goal", text(how, R.id.title1));
        int width = how.getResources().getDisplayMetrics().widthPixels;
        // Diagram height is 0.85 of the screen width, truncated; a width of 1080 gives 918.
        assertEquals((int) (width * .85), how.findViewById(R.id.uiDiagram2).getLayoutParams().height);

        click(menu, R.id.aboutButton);
        // The about screen builds this text from the build's version name.
        assertEquals("Version 1.3", text(follow(menu), R.id.versionText));
    }
}
