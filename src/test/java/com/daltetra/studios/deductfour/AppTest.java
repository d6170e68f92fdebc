/*
 * Drives the real app under Robolectric for the test classes that extend it. A test starts from
 * the launcher intent, taps views by id, by resource name or by visible label, and then follows
 * the intent the screen started instead of building the next activity directly. Before each test
 * the process-wide Globals fields are put back to their starting values, so state from one test
 * cannot reach the next. Navigation always comes in two steps: a helper taps something that starts
 * a screen, then follow asserts an intent was started and brings that activity up.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Player;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher entry and follows the screens as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() {
        // Globals lives as long as the process; each test is a fresh start of the app.
        Globals.showAd = false;
        Globals.mInterstitialAd = null;
        Globals.playerData = new Player[2];
        Globals.playerDataInitialized = false;
        Globals.currentPlayer = 0;
        Globals.willResume = false;
        Globals.resumeable = false;
        Globals.review = false;
    }

    /**
     * Uses the same launcher intent the home screen would, so the cast fails with
     * ClassCastException if the manifest's launcher activity stops being MainActivity.
     */
    static MainActivity launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainActivity) start(intent);
    }

    /**
     * Loads the class named in the intent's explicit component and runs it through create, start
     * and resume with that same intent, so the screen reads the extras the app put on it. An
     * implicit intent with no component throws here.
     */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the last tap on this one opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so following the same screen twice
        // needs a second tap in between.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return (T) start(next);
    }

    static void click(Activity activity, int id) {
        // performClick runs the click listener at once on the test thread; an id missing from the
        // current layout gives a NullPointerException.
        activity.findViewById(id).performClick();
    }

    /** Taps the button with this label inside the given view, as a popup's buttons have no ids. */
    static void tap(View root, String label) {
        View button = find(root, label);
        assertNotNull("no button " + label, button);
        button.performClick();
    }

    /**
     * Depth-first search that returns the first view whose whole text equals the label. Buttons
     * match because they are TextViews, and the result is null when no view matches.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up by resource name at run time, for keys and tiles named by letter, such as
     * keyL or buttonQ. An unknown name gives id 0, so findViewById returns null and the caller's
     * click throws.
     */
    static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Each character taps the key whose id is "key" plus that character, so the letters must be
     * upper case, as in the key ids.
     */
    static void type(Activity game, String letters) {
        for (char c : letters.toCharArray()) view(game, "key" + c).performClick();
    }

    /**
     * Submitting straight after typing matches a player's taps: everything typed goes in as one
     * guess.
     */
    static void guess(Activity game, String word) {
        type(game, word);
        click(game, R.id.submitButton);
    }

    /** The kind of art a tile shows: wood, cross, corner, circle or light, whichever variant. */
    static String art(View tile) {
        // Reads the drawable resource the background was created from, then drops one trailing
        // variant word. For example, a name ending in "three" loses that ending and only the base
        // kind is compared. The $ anchor strips the word only at the end of the name.
        String name = tile.getResources().getResourceEntryName(shadowOf(tile.getBackground()).getCreatedFromResId());
        return name.replaceAll("(two|three|four|five|six|seven|eight|nine|ten)$", "");
    }

    /**
     * The menu's new-game button starts a single-player Game, which follow returns.
     */
    static Game newGame() throws Exception {
        MainActivity menu = launch();
        click(menu, R.id.newGameButton);
        return follow(menu);
    }

    /** Ann and Bob set each other's secret words; the game opens on Ann's turn. */
    static Game twoPlayerGame(String wordForBob, String wordForAnn) throws Exception {
        // Each enter submits one player's name and secret; the Game is taken from the intents the
        // setup screen started after the second submission.
        MainActivity menu = launch();
        click(menu, R.id.twoPlayerButton);
        TwoPlayerSetup setup = follow(menu);
        enter(setup, "Ann", wordForBob);
        enter(setup, "Bob", wordForAnn);
        return follow(setup);
    }

    static void enter(TwoPlayerSetup setup, String name, String word) {
        ((EditText) setup.findViewById(R.id.playerName)).setText(name);
        ((EditText) setup.findViewById(R.id.playerSecret)).setText(word);
        click(setup, R.id.submitButton);
    }

    static void startTurn(Game game) {
        // The reminder overlay blocks the board until Start is tapped, so two-player tests call
        // this before every turn's guess.
        tap(game.findViewById(R.id.playerReminder), "Start");
    }

    static void menuTap(Game game, String label) {
        // Opens the menu first, because the label search is confined to the menu popup.
        click(game, R.id.menuButton);
        tap(game.findViewById(R.id.menuPopup), label);
    }

    /**
     * One word per line of the raw resource, in file order; the win helper relies on that order
     * when it tries words in turn.
     */
    static List<String> words(Activity activity, int list) throws Exception {
        List<String> words = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(list)));
        for (String line; (line = reader.readLine()) != null; ) words.add(line);
        return words;
    }
}
