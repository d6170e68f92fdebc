/*
 * Plays single-player games to their two endings, a win and giving up, and checks each result
 * screen's text, where its buttons lead and what a win writes to the score file. A win is forced
 * by taking all three hints, then guessing, in dictionary order, each player-dictionary word that
 * starts with the three revealed letters until the game starts another screen. The same result
 * activity is tapped again after each follow, since follow only takes the started intent and
 * leaves that screen usable.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltetra.studios.deductfour.util.Score;

import org.junit.Test;

public class EndScreensTest extends AppTest {

    /** Takes the three hints, then guesses each word they allow until the game is won. */
    static String win(Game game) throws Exception {
        for (int i = 0; i < 3; i++) menuTap(game, "Hint");
        // The newest hint is on the board's first line, so its first three characters are the
        // revealed letters; a hint line "JOL*" gives the prefix "JOL".
        String prefix = text(game, R.id.outputLeft).substring(0, 3);
        for (String word : words(game, R.raw.playerdictionary)) {
            if (word.startsWith(prefix)) {
                guess(game, word);
                // A wrong guess stays on the board, so the first guess that starts another screen
                // is the winning one. peek leaves that intent queued for the caller's follow.
                if (shadowOf(game).peekNextStartedActivity() != null) return word;
            }
        }
        throw new AssertionError("no word won");
    }

    @Test
    public void winningShowsTheResultAndSavesTheScore() throws Exception {
        Game game = newGame();
        String word = win(game);
        // The board shows the three hints and the wrong guesses; the winning guess counts too.
        int tries = text(game, R.id.outputLeft).split("\n").length - 2;
        EndScreen end = follow(game);
        assertEquals(word, text(end, R.id.wordText));
        // The singular "Try" is expected only for exactly one try.
        assertEquals(tries + (tries == 1 ? " Try" : " Tries"), text(end, R.id.tryText));
        // Always three, since win takes every hint before guessing.
        assertEquals("3 Hints", text(end, R.id.hintText));
        assertTrue(text(end, R.id.timeText).matches("Time: \\d\\d:\\d\\d"));
        assertEquals("Definition", text(end, R.id.definitionText));

        click(end, R.id.dictionaryButton);
        // The dictionary button opens a market: link, not one of the app's screens, so its intent
        // is read directly rather than followed.
        Intent store = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        click(end, R.id.reviewButton);
        Game review = follow(end);
        assertEquals("Review Mode", text(review, R.id.input));
        // Review shows the secret word on its first line; the first five characters are the four
        // letters and the newline.
        assertEquals(word + "\n", text(review, R.id.outputLeft).substring(0, 5));

        click(end, R.id.menuGoButton);
        MainActivity menu = follow(end);
        click(menu, R.id.scoreButton);
        ScoreTable scores = follow(menu);
        // The score table pads the word column with one space and the tries column with four, as
        // the score table tests also expect.
        assertEquals(" " + word, text(scores, R.id.wordText));
        assertEquals("    " + tries, text(scores, R.id.triesText));

        click(end, R.id.gameNewButton);
        assertEquals("", text(follow(end), R.id.outputLeft));

        // Turning the device recreates the result screen; the score is still saved once.
        end.recreate();
        // Idling the main looper lets the recreated screen finish its setup before the file is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Score.getScoreList(end).length);
    }

    @Test
    public void givingUpShowsTheWordAndReviewIgnoresGuesses() throws Exception {
        Game game = newGame();
        guess(game, "LIME");
        menuTap(game, "Give Up");
        // Giving up starts the lose screen, which names the secret word.
        lose_screen lost = follow(game);
        String word = text(lost, R.id.wordWas);
        // Easy is the default difficulty, so the secret comes from the easy list.
        assertTrue(word, words(lost, R.raw.easydictionary).contains(word));

        click(lost, R.id.reviewButton);
        Game review = follow(lost);
        assertEquals("Review Mode", text(review, R.id.input));
        // In review, even the secret word only raises the text popup; after OK the history still
        // holds just the earlier LIME.
        guess(review, word);
        tap(review.findViewById(R.id.textPopup), "OK");
        assertEquals("LIME\n", text(review, R.id.outputLeft));

        menuTap(review, "Main Menu");
        MainActivity menu = follow(review);
        click(menu, R.id.resumeButton);
        // A game that was given up and then reviewed leaves nothing to resume, so the resume
        // button starts no screen.
        assertNull(shadowOf(menu).getNextStartedActivity());

        click(lost, R.id.gameNewButton);
        assertEquals("", text(follow(lost), R.id.outputLeft));
        click(lost, R.id.menuGoButton);
        assertEquals(MainActivity.class, follow(lost).getClass());
    }
}
