/*
 * Fills the score file through Score.saveNewGame with five games: three under Globals.singleName
 * and one each for two named players. It then opens the table from the main menu and checks
 * paging, header sorting, reset and column layout. Rows are appended in save order, so the first
 * page lists the single-player rows in that order until a header button sorts them.
 */
package com.daltetra.studios.deductfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.GameSave;
import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Score;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class ScoreTableTest extends AppTest {

    private ScoreTable openScores() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Score.saveNewGame(new GameSave("JOLT", 75, 5, 1, 1000, Globals.singleName), context);
        // A name with a comma, dot and slash is kept whole, because each field is written
        // length-prefixed.
        Score.saveNewGame(new GameSave("DOGS", 10, 1, 0, 4000, "Zed, Jr./2"), context);
        Score.saveNewGame(new GameSave("ABLE", 30, 9, 0, 3000, Globals.singleName), context);
        Score.saveNewGame(new GameSave("HYMN", 60, 4, 0, 5000, "Amy"), context);
        Score.saveNewGame(new GameSave("CART", 200, 2, 2, 2000, Globals.singleName), context);
        MainActivity menu = launch();
        click(menu, R.id.scoreButton);
        return follow(menu);
    }

    @Test
    public void pagesStepThroughPlayersAndWrap() throws Exception {
        ScoreTable table = openScores();
        assertEquals("Single Player", text(table, R.id.playerNameText));
        // Single-player rows in save order: JOLT, CART, ABLE.
        assertEquals(" JOLT\n CART\n ABLE", text(table, R.id.wordText));
        // Times go through parseTime: 75 s gives 01:15, 200 s gives 03:20, and 30 s gives 00:30.
        assertEquals(" 01:15\n 03:20\n 00:30", text(table, R.id.timeText));
        assertEquals("    5\n    2\n    9", text(table, R.id.triesText));
        assertEquals("  1\n  2\n  0", text(table, R.id.hintText));
        assertEquals(3, text(table, R.id.dateText).split("\n").length);

        // Amy's page comes before Zed's even though Zed's score was saved first; after the last
        // player the pages wrap back to Single Player.
        String[] pages = {"Amy", "Zed, Jr./2", "Single Player"};
        String[] words = {" HYMN", " DOGS", " JOLT\n CART\n ABLE"};
        for (int i = 0; i < pages.length; i++) {
            click(table, R.id.rightArrow);
            assertEquals(pages[i], text(table, R.id.playerNameText));
            assertEquals(words[i], text(table, R.id.wordText));
        }
        click(table, R.id.leftArrow);
        assertEquals("Zed, Jr./2", text(table, R.id.playerNameText));
    }

    @Test
    public void headerButtonsSort() throws Exception {
        ScoreTable table = openScores();
        int[] buttons = {R.id.wordButton, R.id.timeButton, R.id.triesButton, R.id.hintButton, R.id.dateButton};
        // Expected orders, smallest first: words ABLE, CART, JOLT; times 30, 75, 200; tries 2, 5,
        // 9; hints 0, 1, 2; dates 1000, 2000, 3000.
        String[] orders = {" ABLE\n CART\n JOLT", " ABLE\n JOLT\n CART", " CART\n JOLT\n ABLE",
                " ABLE\n JOLT\n CART", " JOLT\n CART\n ABLE"};
        for (int i = 0; i < buttons.length; i++) {
            click(table, buttons[i]);
            assertEquals(orders[i], text(table, R.id.wordText));
        }
    }

    @Test
    public void resetAsksBeforeDeletingEveryScore() throws Exception {
        ScoreTable table = openScores();
        View warning = table.findViewById(R.id.warningPopup);
        click(table, R.id.resetButton);
        assertEquals(View.VISIBLE, warning.getVisibility());
        // Cancel only hides the warning; all five scores remain.
        click(table, R.id.cancelButton);
        assertEquals(View.GONE, warning.getVisibility());
        assertEquals(5, Score.getScoreList(table).length);

        click(table, R.id.resetButton);
        click(table, R.id.confirmButton);
        // Confirming deletes the file, so getScoreList returns an empty array and the table
        // clears.
        assertEquals(0, Score.getScoreList(table).length);
        assertEquals("", text(table, R.id.wordText));
        click(table, R.id.rightArrow);
        // With no scores, paging still shows the Single Player page.
        assertEquals("Single Player", text(table, R.id.playerNameText));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void everyScoreTakesOneLineUnderTheHeadings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A day whose month and day each take two digits gives the widest short date.
        long newYearsEve = new java.util.GregorianCalendar(2026, 11, 31).getTimeInMillis();
        // 3599 s shows as 59:59, and 12 tries takes two digits, so these are the widest values
        // tested.
        Score.saveNewGame(new GameSave("MOWN", 3599, 12, 3, newYearsEve, Globals.singleName), context);
        Score.saveNewGame(new GameSave("WHOM", 600, 10, 0, newYearsEve, Globals.singleName), context);
        MainActivity menu = launch();
        click(menu, R.id.scoreButton);
        ScoreTable table = follow(menu);

        int[] headings = {R.id.wordButton, R.id.timeButton, R.id.triesButton, R.id.hintButton, R.id.dateButton};
        int[] columns = {R.id.wordText, R.id.timeText, R.id.triesText, R.id.hintText, R.id.dateText};
        for (int i = 0; i < columns.length; i++) {
            TextView column = table.findViewById(columns[i]);
            // Two lines for two scores means no row wrapped.
            assertEquals(2, column.getLineCount());
            Button heading = table.findViewById(headings[i]);
            Rect shown = new Rect();
            heading.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            column.getLocationInWindow(at);
            // Each heading's visible box must lie across its own column.
            assertTrue(shown.left >= at[0] && shown.right <= at[0] + column.getWidth());
            // The visible width must cover the measured label, so the heading text is not clipped.
            assertTrue(shown.width() >= heading.getPaint().measureText(heading.getText().toString()));
        }
    }
}
