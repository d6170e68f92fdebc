/*
 * Exercises the game board: typing on the on-screen keyboard, submitting guesses and their
 * rejection messages, the tile art cycle and how results lock it, the queued note slots, hints,
 * the menu and back key, resuming a saved board, label fitting at a fixed screen size, and the
 * word lists themselves. Tests built on newGame do not know the secret, so they assert only what
 * holds for any secret; tests that need a known word use twoPlayerGame with fixed words. Steps
 * that depend on time sleep briefly and then idle the main looper, so the clock and the tap queue
 * see real elapsed time.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class GameTest extends AppTest {

    @Test
    public void typingAndAGuessFillTheHistory() throws Exception {
        MainActivity menu = launch();
        click(menu, R.id.newGameButton);
        // Builds the Game from the started intent here instead of using follow, keeping its
        // controller so the test can later pause, stop and restart it.
        ActivityController<Game> screen = Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup();
        Game game = screen.get();
        assertEquals("Start Typing", text(game, R.id.input));
        type(game, "LIMES");
        // The input holds at most four letters, so the fifth tap, S, is dropped.
        assertEquals("LIME", text(game, R.id.input));
        click(game, R.id.backspace);
        assertEquals("LIM", text(game, R.id.input));
        for (int i = 0; i < 3; i++) click(game, R.id.backspace);
        assertEquals("Start Typing", text(game, R.id.input));
        // Once emptied, the input shows its placeholder again in the placeholder colour.
        assertEquals(0xff6e6e6e, ((TextView) game.findViewById(R.id.input)).getCurrentTextColor());

        // LIME is not on the easy list, so it is never the secret word.
        guess(game, "LIME");
        assertEquals("LIME\n", text(game, R.id.outputLeft));
        assertTrue(text(game, R.id.outputRight).matches("= [0-3]\n"));
        assertEquals("Start Typing", text(game, R.id.input));
        // A little over a second lets the clock tick once; idling then runs the posted update that
        // writes "1".
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(game, R.id.timeReadout));

        // Leaving the screen and coming back keeps one clock running, not one more each time.
        long clocks = timerThreads();
        // Three full leave-and-return cycles, each of which could start another clock.
        for (int i = 0; i < 3; i++) screen.pause().stop().restart().start().resume();
        // Waits up to 200 × 10 ms for cancelled timer threads to end, since they exit on their own
        // thread after cancellation.
        for (int wait = 0; timerThreads() > clocks && wait < 200; wait++) Thread.sleep(10);
        assertTrue(timerThreads() <= clocks);
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void rejectedGuessesShowTheirMessageUntilDismissed() throws Exception {
        Game game = newGame();
        // One case for each rejection: a wrong length, a repeated letter and a word not in the
        // player dictionary.
        String[][] cases = {{"DOG", "Your word must have 4 letters!"}, {"BOOK", "Your word cannot repeat letters!"},
                {"QXZV", "Your word is not in the dictionary!"}};
        View popup = game.findViewById(R.id.textPopup);
        for (String[] c : cases) {
            guess(game, c[0]);
            assertEquals(View.VISIBLE, popup.getVisibility());
            assertEquals(c[1], text(game, R.id.popupText));
            // Key taps are ignored while the popup is showing, so the input keeps its placeholder.
            type(game, "A");
            assertEquals("Start Typing", text(game, R.id.input));
            tap(popup, "OK");
            assertEquals(View.GONE, popup.getVisibility());
        }
        // No rejected guess reaches the history.
        assertEquals("", text(game, R.id.outputLeft));
        type(game, "A");
        assertEquals("A", text(game, R.id.input));
    }

    @Test
    public void guessResultsLockTheTiles() throws Exception {
        Game game = twoPlayerGame("JOLT", "DOGS");
        startTurn(game);
        guess(game, "LIME");
        // LIME shares no letter with DOGS, Ann's secret, so automatic marking crosses all four of
        // its tiles.
        for (String letter : "LIME".split("")) assertEquals("cross", art(view(game, "button" + letter)));

        startTurn(game);
        // Bob's turn against JOLT; this only moves play back to Ann.
        guess(game, "HYMN");
        startTurn(game);
        // Ann's board comes back; a partial match puts corners on plain tiles only.
        assertEquals("cross", art(view(game, "buttonL")));
        // DUSK shares D and S with DOGS, a partial match, so each of its four tiles gets a corner.
        guess(game, "DUSK");
        for (String letter : "DUSK".split("")) assertEquals("corner", art(view(game, "button" + letter)));
        // A tile crossed by a zero result stays crossed when tapped.
        view(game, "buttonL").performClick();
        assertEquals("cross", art(view(game, "buttonL")));

        startTurn(game);
        guess(game, "HYMN");
        startTurn(game);
        // GODS uses exactly the letters of DOGS, so those four tiles become circles and every
        // other letter is crossed.
        guess(game, "GODS");
        for (char c = 'A'; c <= 'Z'; c++) {
            String expected = "GODS".indexOf(c) >= 0 ? "circle" : "cross";
            assertEquals(expected, art(view(game, "button" + c)));
        }
    }

    @Test
    public void tilesCycleAndWriteIntoQueuedNotes() throws Exception {
        Game game = newGame();
        View tile = view(game, "buttonQ");
        // Each tap moves one step along wood, cross, corner, circle and back to wood.
        for (String kind : new String[]{"cross", "corner", "circle", "wood"}) {
            tile.performClick();
            assertEquals(kind, art(tile));
        }

        // The switch button swaps the keyboard row for the short-list note slots and changes its
        // own art.
        click(game, R.id.switchButton);
        assertEquals(View.VISIBLE, game.findViewById(R.id.shortListLayout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.qwertyRow).getVisibility());
        assertEquals("swapkey", art(game.findViewById(R.id.switchButton)));

        Button slot = (Button) view(game, "short3");
        // Tapping a slot queues it for the next tile tap and turns its text white.
        slot.performClick();
        assertEquals(0xffffffff, slot.getCurrentTextColor());
        // The queue hands out slots queued before the current millisecond, as a player's taps are.
        Thread.sleep(5);
        // While a slot is queued, a tile tap writes its letter into the slot and leaves the tile's
        // art at wood instead of advancing it.
        tile.performClick();
        assertEquals("Q", slot.getText().toString());
        assertEquals("wood", art(tile));

        // Tapping a filled slot lights it; the trash button then empties it back to "+" on its
        // plain background colour.
        slot.performClick();
        assertEquals("light", art(slot));
        Thread.sleep(5);
        click(game, R.id.trashButton);
        assertEquals("+", slot.getText().toString());
        assertEquals(0xff525252, ((ColorDrawable) slot.getBackground()).getColor());

        click(game, R.id.switchButton);
        assertEquals(View.VISIBLE, game.findViewById(R.id.qwertyRow).getVisibility());
        // Back on the keyboard, the input shows its placeholder again.
        assertEquals("Start Typing", text(game, R.id.input));
    }

    @Test
    public void hintsRevealUpToThreeLetters() throws Exception {
        Game game = newGame();
        // Each hint reveals one more leading letter and keeps stars for the rest.
        String[] patterns = {"[A-Z]\\*\\*\\*", "[A-Z]{2}\\*\\*", "[A-Z]{3}\\*"};
        String first = null;
        for (String pattern : patterns) {
            menuTap(game, "Hint");
            String hint = text(game, R.id.outputLeft).split("\n")[0];
            assertTrue(hint, hint.matches(pattern));
            // The first letter never changes between hints, so all three hints describe one
            // secret.
            if (first == null) first = hint.substring(0, 1);
            assertTrue(hint.startsWith(first));
        }
        menuTap(game, "Hint");
        assertEquals("You can't take any more hints!", text(game, R.id.popupText));
        // The refused fourth hint adds no line to the board.
        assertEquals(3, text(game, R.id.outputLeft).split("\n").length);
    }

    @Test
    public void menuNewGameAndLeaving() throws Exception {
        Game game = newGame();
        View menu = game.findViewById(R.id.menuPopup);
        click(game, R.id.menuButton);
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(menu, "Back to Game");
        assertEquals(View.GONE, menu.getVisibility());

        guess(game, "LIME");
        // Marking A before New Game checks that the new game clears tile art as well as the
        // history.
        view(game, "buttonA").performClick();
        menuTap(game, "New Game");
        assertEquals("", text(game, R.id.outputLeft));
        assertEquals("wood", art(view(game, "buttonA")));

        View dialogue = game.findViewById(R.id.dialoguePopup);
        // The back key opens the leave dialogue instead of closing the game.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, dialogue.getVisibility());
        tap(dialogue, "Cancel");
        assertEquals(View.GONE, dialogue.getVisibility());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(dialogue, "Main Menu");
        assertEquals(MainActivity.class, follow(game).getClass());
    }

    @Test
    public void resumeBringsTheBoardBack() throws Exception {
        MainActivity start = launch();
        click(start, R.id.resumeButton);
        // With no saved game, resume starts nothing.
        assertNull("nothing was saved", shadowOf(start).getNextStartedActivity());
        click(start, R.id.newGameButton);
        Game game = follow(start);
        menuTap(game, "Hint");
        guess(game, "LIME");
        // The saved state is built from three parts: a hint, a guess, a crossed tile and a note
        // slot holding a letter.
        view(game, "buttonZ").performClick();
        click(game, R.id.switchButton);
        view(game, "short1").performClick();
        // As in the note test, the slot must have been queued before the current millisecond.
        Thread.sleep(5);
        view(game, "buttonQ").performClick();
        String history = text(game, R.id.outputLeft);

        menuTap(game, "Main Menu");
        MainActivity menu = follow(game);
        click(menu, R.id.resumeButton);
        Game resumed = follow(menu);
        assertEquals(history, text(resumed, R.id.outputLeft));
        assertEquals("cross", art(view(resumed, "buttonZ")));
        assertEquals("Q", ((Button) view(resumed, "short1")).getText().toString());
        menuTap(resumed, "Hint");
        // The second hint starts with the first one's letter, so the word is the same.
        assertTrue(text(resumed, R.id.outputLeft).startsWith(history.split("\n")[1].substring(0, 1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void buttonLabelsFitOnOneLine() throws Exception {
        Game game = newGame();
        int[] board = {R.id.menuButton, R.id.switchButton, R.id.backspace, R.id.submitButton, R.id.keyW, R.id.buttonW};
        for (int id : board) assertEquals(1, ((Button) game.findViewById(id)).getLineCount());
        click(game, R.id.switchButton);
        // Idling lets the layout pass after the switch run before the short-list buttons are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.menuButton, R.id.switchButton, R.id.trashButton}) {
            assertEquals(1, ((Button) game.findViewById(id)).getLineCount());
        }
    }

    @Test
    public void secretListsHoldGuessableWords() throws Exception {
        Game game = newGame();
        List<String> player = words(game, R.raw.playerdictionary);
        // Each row pairs a secret list with its expected word count: the easy list and the medium
        // list.
        int[][] lists = {{R.raw.easydictionary, 720}, {R.raw.dictionary, 1948}};
        for (int[] list : lists) {
            List<String> secret = words(game, list[0]);
            assertEquals(list[1], secret.size());
            for (String word : secret) {
                // Four distinct capitals match the rule that rejects repeated letters.
                assertTrue(word, word.matches("[A-Z]{4}") && word.chars().distinct().count() == 4);
                // Every secret must also be in the player dictionary, or it could never be typed
                // as an accepted guess.
                assertTrue(word, player.contains(word));
            }
        }
    }
}
