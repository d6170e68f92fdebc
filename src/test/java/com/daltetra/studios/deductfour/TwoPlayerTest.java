/*
 * Drives the two-player flow end to end under Robolectric: name and word entry on the setup
 * screen, alternating turns in the game, and the end screen's verdict and buttons. The first three
 * tests go through the app's own screens, using helpers inherited from AppTest to click, type and
 * follow each started activity. The last test skips play entirely and writes player data into the
 * shared static Globals before opening the end screen, so the verdict depends only on those
 * values.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.daltetra.studios.deductfour.util.GameSave;
import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Score;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TwoPlayerTest extends AppTest {

    @Test
    public void setupChecksEntriesAndOffersTheNamesAgain() throws Exception {
        MainActivity menu = launch();
        click(menu, R.id.twoPlayerButton);
        TwoPlayerSetup setup = follow(menu);
        // A word that is not in the dictionary is refused first, then an empty name, each with its
        // own toast; the setup screen stays open for both.
        enter(setup, "Ann", "QXZV");
        assertEquals("Your word must be in the dictionary!", ShadowToast.getTextOfLatestToast());
        enter(setup, "", "JOLT");
        assertEquals("Your forgot to enter your name!", ShadowToast.getTextOfLatestToast());
        // A lowercase word is accepted, and the screen moves on to the second player's entry.
        enter(setup, "Ann", "jolt");
        assertEquals("Player 2 Setup", text(setup, R.id.title));
        enter(setup, "Bob", "DOGS");
        Game game = follow(setup);
        assertEquals("Ann's", text(game, R.id.playerName));

        // Reopening setup from the menu fills in the name that was entered first last time.
        click(menu, R.id.twoPlayerButton);
        assertEquals("Ann", text(follow(menu), R.id.playerName));

        // With the swap preference on, Bob is offered first.
        click(menu, R.id.prefsButton);
        // Turning on the swap preference changes which remembered name is offered first, and after
        // that entry the other name is offered.
        click(follow(menu), R.id.swapButton);
        click(menu, R.id.twoPlayerButton);
        TwoPlayerSetup again = follow(menu);
        assertEquals("Bob", text(again, R.id.playerName));
        enter(again, text(again, R.id.playerName), "JOLT");
        assertEquals("Ann", text(again, R.id.playerName));
    }

    @Test
    public void turnsAlternateUntilEachPlayerIsDone() throws Exception {
        Game game = twoPlayerGame("JOLT", "DOGS");
        startTurn(game);
        guess(game, "LIME");
        assertEquals("Bob's", text(game, R.id.playerName));
        assertEquals(View.VISIBLE, game.findViewById(R.id.playerReminder).getVisibility());
        // Each player sees only their own guesses, so Bob's list is empty even though Ann has
        // already guessed.
        startTurn(game);
        assertEquals("", text(game, R.id.outputLeft));
        click(game, R.id.menuButton);
        assertEquals("Bob", text(game, R.id.currentPlayerText));
        tap(game.findViewById(R.id.menuPopup), "Back to Game");
        guess(game, "HYMN");
        startTurn(game);
        // Back on Ann's turn, her earlier guess is shown again and Bob's HYMN is not.
        assertEquals("LIME\n", text(game, R.id.outputLeft));

        // DOGS was entered as Bob's word, so this second guess ends Ann's game, and 2 tries is
        // what the score list records.
        guess(game, "DOGS");
        TwoPlayerEndScreen result = follow(game);
        GameSave[] scores = Score.getScoreList(result);
        assertEquals("Ann", scores[0].getName());
        assertEquals(2, scores[0].getTries());
        assertEquals("You Finished!", text(result, R.id.textRow1));
        Button resume = (Button) result.findViewById(R.id.continueButton);
        assertEquals("Let Bob Finish", resume.getText().toString());

        // Continuing hands play to the unfinished player, whose guess history is kept.
        resume.performClick();
        Game rest = follow(result);
        assertEquals("Bob's", text(rest, R.id.playerName));
        startTurn(rest);
        assertEquals("HYMN\n", text(rest, R.id.outputLeft));
        menuTap(rest, "Give Up");
        TwoPlayerEndScreen end = follow(rest);
        assertEquals("Ann Wins!", text(end, R.id.textRow1));
        assertEquals("Ann: 'DOGS'\nin 2 Tries, 0 Hints", text(end, R.id.textRow2));
        assertEquals("Bob: 'JOLT'\nForfeited", text(end, R.id.textRow3));
        // Once neither player is left to play, the continue button is hidden.
        assertEquals(View.GONE, end.findViewById(R.id.continueButton).getVisibility());

        click(end, R.id.newGameButton);
        assertEquals(TwoPlayerSetup.class, follow(end).getClass());
        click(end, R.id.mainMenuButton);
        View dialogue = end.findViewById(R.id.dialoguePopup);
        assertEquals(View.VISIBLE, dialogue.getVisibility());
        // Cancel only hides the confirmation; the screen stays on the result until Main Menu is
        // chosen.
        tap(dialogue, "Cancel");
        assertEquals(View.GONE, dialogue.getVisibility());
        click(end, R.id.mainMenuButton);
        tap(dialogue, "Main Menu");
        assertEquals(MainActivity.class, follow(end).getClass());
    }

    @Test
    public void givingUpFirstLetsTheOtherFinishAndNewGameGoesToSetup() throws Exception {
        Game game = twoPlayerGame("JOLT", "DOGS");
        startTurn(game);
        menuTap(game, "New Game");
        assertEquals(TwoPlayerSetup.class, follow(game).getClass());
        menuTap(game, "Give Up");
        TwoPlayerEndScreen result = follow(game);
        assertEquals("You Gave Up.", text(result, R.id.textRow1));
        assertEquals("Let Bob Finish", text(result, R.id.continueButton));
    }

    /**
     * Builds a finished two-player state directly in Globals and returns the verdict line;
     * initializePlayerData first clears whatever an earlier test left in the static fields.
     */
    private String result(int tries1, int hints1, int tries2, int hints2) {
        Globals.initializePlayerData();
        Globals.playMode = 1;
        Globals.currentPlayer = 2;
        for (int i = 0; i < 2; i++) {
            Globals.playerData[i].name = i == 0 ? "Ann" : "Bob";
            Globals.playerData[i].tries = i == 0 ? tries1 : tries2;
            Globals.playerData[i].hints = i == 0 ? hints1 : hints2;
            // A tries count of zero marks that player as having forfeited rather than finished.
            Globals.playerData[i].finished = (i == 0 ? tries1 : tries2) > 0;
            Globals.playerData[i].forfeit = !Globals.playerData[i].finished;
        }
        return text(Robolectric.setupActivity(TwoPlayerEndScreen.class), R.id.textRow1);
    }

    @Test
    public void winnerIsDecidedByTriesScaledByHints() throws Exception {
        // Six tries with two hints ties twelve tries with none, so ten tries beats it and thirteen
        // loses to it. A finished player beats one who forfeited, and two forfeits give no winner.
        assertEquals("Bob Wins!", result(6, 2, 10, 0));
        assertEquals("Ann Wins!", result(6, 2, 13, 0));
        assertEquals("It's a Tie!", result(6, 2, 12, 0));
        assertEquals("Bob Wins!", result(0, 0, 12, 0));
        assertEquals("Nobody Wins.", result(0, 0, 0, 0));
    }
}
