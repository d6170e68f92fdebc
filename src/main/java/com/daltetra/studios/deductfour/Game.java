/*
 * Runs one round of a four-letter word deduction game as an Android activity. It picks a secret
 * word from a raw word list chosen by difficulty, takes guesses typed on an on-screen keyboard,
 * checks them against a dictionary, and adds each guess to a history with the count of letters it
 * shares with the secret. Letter tiles and twenty scratch slots keep the player's markings in
 * parallel state arrays. Progress is copied into static Globals fields so the game can be resumed
 * or reviewed, and so two players can take turns through playerData, indexed by currentPlayer
 * minus one, where 0 means a single player. While any popup is flagged in messagesDisplayed,
 * allClear blocks the input handlers, and a Timer refreshes the readout through the UI handler.
 */
package com.daltetra.studios.deductfour;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltetra.studios.deductfour.util.ButtonQueue;
import com.daltetra.studios.deductfour.util.Dictionary;
import com.daltetra.studios.deductfour.util.GameSave;
import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Score;
import com.daltetra.studios.deductfour.util.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Random;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

//Contains the logic for gameplay

public class Game extends ActionBarActivity
{
    private Button switchButton;
    private TextView input;
    private TextView timeReadout;
    private TextView outputLeft;
    private TextView outputRight;
    private TextView currentPlayerText;
    private ButtonQueue buttonQueue;
    private Dictionary dictionary;
    private Button trashButton;
    private Button backspaceButton;
    private Button submitButton;
    private Button giveUpButton;
    /**
     * Letter tiles A to Z, filled in onCreate; buttonStates and the saved per-player arrays use
     * the same index, so the order must stay stable.
     */
    private Button letterButtons[] = new Button[26];
    /**
     * Scratch slots in the short list panel; shortButtonStates and the saved shortLetters arrays
     * share this index.
     */
    private Button shortButtons[] = new Button[20];
    //saved data about the game's progress
    private int tries = 0;
    /**
     * Number of prefix clues revealed so far, from 0 to 3; getClue refuses to give a fourth.
     */
    private int cluesTaken = 0;
    /**
     * Tile states: 0 blank, 1 to 3 markings the player cycles through, and 11 to 13 fixed markings
     * set by setPerminant as 10 plus the type. Boxed Integers start as null, so onCreate sets
     * every entry to 0 before any handler unboxes them.
     */
    private Integer buttonStates[] = new Integer[26];
    /**
     * Slot states: 4 empty, 5 empty and queued for a letter, 0 holds a letter, 6 holds a letter
     * and is queued.
     */
    private Integer shortButtonStates[] = new Integer[20];
    /**
     * Drawable ids in five style rows, each with ten image variants; getBackground picks one
     * variant at random.
     */
    private int tileBackgrounds[][] = new int[5][10];
    private String secretWord;
    /**
     * Placeholder shown in the input field; handlers compare against it to tell that nothing has
     * been typed.
     */
    private String blankText = "Start Typing";
    /**
     * Reset on the first valid guess or the first clue, so the clock only counts from the first
     * real move.
     */
    private long gameStartTime = Calendar.getInstance().getTimeInMillis();
    private boolean keyboard = true;
    /**
     * Loaded from settings[1]; when false, guesses with a partial match leave the tiles untouched.
     */
    private boolean autoEnabled = true;
    /**
     * Copied from Globals.playMode. In mode 0 the readout shows elapsed time; in any other mode it
     * shows the try count, and in two-player games the turn passes after every valid guess.
     */
    private int playMode;
    /**
     * When true, a valid guess is neither scored nor added to the history, and the input shows
     * "Review Mode".
     */
    private boolean review = false;
    /**
     * History columns: leftText holds guesses and clue prefixes, rightText holds the match counts.
     * New lines are put in front of each, so the newest entry sits at the top, and both columns
     * gain exactly one line per entry so they stay aligned.
     */
    private String leftText;
    private String rightText;
    /**
     * Keys currently highlighted by animateKey; each press pushes one key here and a timer pops
     * one key later.
     */
    private Stack<Button> keyboardStack;
    private int difficulty;
    /**
     * Set when player 1 finishes in mode 0, so that dismissing the "You finished!" toast opens the
     * reminder for player 2.
     */
    private boolean launchReminder = false;

    //gameplay related elements
    private ImageView keyboardBackground;
    private RelativeLayout qwertyRow;
    private RelativeLayout asdfRow;
    private RelativeLayout zxcvRow;
    private RelativeLayout shortListLayout;
    /**
     * textPopup, menuPopup, playerReminder and dialoguePopup map to messagesDisplayed slots 2, 0,
     * 1 and 3.
     */
    private RelativeLayout textPopup;
    private RelativeLayout menuPopup;
    private RelativeLayout playerReminder;
    private RelativeLayout dialoguePopup;
    private ImageView halfSplitLine;
    private ImageView verticalSplitLine;
    private ImageView fullSplitLine;
    private TextView popupText;
    private TextView playerReadout;

    //keeps track of which notifications are currently displayed on screen
    private boolean [] messagesDisplayed = {false,false,false,false};

    /**
     * Builds the screen in a fixed order: ad preload, dictionary and settings, view lookups,
     * sizing from screen metrics, hidden popups, a new secret word, then an optional resume from
     * Globals. Resume must come after the word is generated so that the saved word replaces the
     * random one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        //interstitial ad pre-load logic
        if(!Globals.showAd || Globals.mInterstitialAd == null)
        {
            // Ensures Globals.mInterstitialAd exists, because the isLoaded call at the end of this
            // method would fail on null.
            loadAd();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //keep the screen on while in game

        //open up the built-in dictionary to check guesses against
        keyboardStack = new Stack<>();
        // The player dictionary is only used by checkInput to accept or reject guesses; the secret
        // word comes from separate lists.
        InputStream dictionaryStream = getResources().openRawResource(R.raw.playerdictionary);
        dictionary = new Dictionary(dictionaryStream, new BufferedReader(new InputStreamReader(dictionaryStream)));

        // settings[0] is the difficulty passed to generateNewWord, and settings[1] equal to 0
        // turns off automatic tile marking.
        int[] settings = Settings.getSettings(getApplicationContext());
        difficulty = settings[0];
        playMode = Globals.playMode;

        if(settings[1] == 0) autoEnabled = false;

        // get references to the xml
        Button[] keys = new Button[26];

        // Views from activity_game are looked up once here and kept in fields for the handlers.
        outputLeft =(TextView) findViewById(R.id.outputLeft);
        outputRight =(TextView) findViewById(R.id.outputRight);
        input =  (TextView) findViewById(R.id.input);
        trashButton = (Button)findViewById(R.id.trashButton);
        backspaceButton = (Button)findViewById(R.id.backspace);
        submitButton = (Button)findViewById(R.id.submitButton);
        Button menuButton = (Button)findViewById(R.id.menuButton);
        timeReadout = (TextView)findViewById(R.id.timeReadout);
        shortListLayout = (RelativeLayout)findViewById(R.id.shortListLayout);
        switchButton = (Button)findViewById(R.id.switchButton);
        keyboardBackground = (ImageView)findViewById(R.id.keyboardBackground);
        qwertyRow = (RelativeLayout)findViewById(R.id.qwertyRow);
        asdfRow = (RelativeLayout)findViewById(R.id.asdfRow);
        zxcvRow = (RelativeLayout)findViewById(R.id.zxcvRow);
        fullSplitLine = (ImageView)findViewById(R.id.fullSplitLine);
        halfSplitLine = (ImageView)findViewById(R.id.halfSplitLine);
        verticalSplitLine = (ImageView)findViewById(R.id.verticalSplitLine);
        menuPopup = (RelativeLayout)findViewById(R.id.menuPopup);
        playerReminder = (RelativeLayout)findViewById(R.id.playerReminder);
        playerReadout = (TextView)findViewById(R.id.playerName);
        giveUpButton = (Button)findViewById(R.id.giveUpButton);
        textPopup = (RelativeLayout)findViewById(R.id.textPopup);
        popupText = (TextView)findViewById(R.id.popupText);
        dialoguePopup = (RelativeLayout)findViewById(R.id.dialoguePopup);
        currentPlayerText = (TextView)findViewById(R.id.currentPlayerText);

        //sync time readout with gameplay style
        if(playMode == 1)
        {
            // In a try-count mode the readout starts at the current try count instead of a time.
            timeReadout.setText("" + tries);
        }

        //store all of the keyboard buttons in an array for easier handling
        letterButtons[0] = (Button)findViewById(R.id.buttonA);

        // Each tile is stored at the index of its letter in the alphabet.
        letterButtons[1] = (Button)findViewById(R.id.buttonB);

        letterButtons[2] = (Button)findViewById(R.id.buttonC);

        letterButtons[3] = (Button)findViewById(R.id.buttonD);

        letterButtons[4] = (Button)findViewById(R.id.buttonE);

        letterButtons[5] = (Button)findViewById(R.id.buttonF);

        letterButtons[6] = (Button)findViewById(R.id.buttonG);

        letterButtons[7] = (Button)findViewById(R.id.buttonH);

        letterButtons[8] = (Button)findViewById(R.id.buttonI);

        letterButtons[9] = (Button)findViewById(R.id.buttonJ);

        letterButtons[10] = (Button)findViewById(R.id.buttonK);

        letterButtons[11] = (Button)findViewById(R.id.buttonL);

        letterButtons[12] = (Button)findViewById(R.id.buttonM);

        letterButtons[13] = (Button)findViewById(R.id.buttonN);

        letterButtons[14] = (Button)findViewById(R.id.buttonO);

        letterButtons[15] = (Button)findViewById(R.id.buttonP);

        letterButtons[16] = (Button)findViewById(R.id.buttonQ);

        letterButtons[17] = (Button)findViewById(R.id.buttonR);

        letterButtons[18] = (Button)findViewById(R.id.buttonS);

        letterButtons[19] = (Button)findViewById(R.id.buttonT);

        letterButtons[20] = (Button)findViewById(R.id.buttonU);

        letterButtons[21] = (Button)findViewById(R.id.buttonV);

        letterButtons[22] = (Button)findViewById(R.id.buttonW);

        letterButtons[23] = (Button)findViewById(R.id.buttonX);

        letterButtons[24] = (Button)findViewById(R.id.buttonY);

        letterButtons[25] = (Button)findViewById(R.id.buttonZ);

        // Slots short1 to short20 go to indices 0 to 19.
        shortButtons[0] = (Button)findViewById(R.id.short1);

        shortButtons[1] = (Button)findViewById(R.id.short2);

        shortButtons[2] = (Button)findViewById(R.id.short3);

        shortButtons[3] = (Button)findViewById(R.id.short4);

        shortButtons[4] = (Button)findViewById(R.id.short5);

        shortButtons[5] = (Button)findViewById(R.id.short6);

        shortButtons[6] = (Button)findViewById(R.id.short7);

        shortButtons[7] = (Button)findViewById(R.id.short8);

        shortButtons[8] = (Button)findViewById(R.id.short9);

        shortButtons[9] = (Button)findViewById(R.id.short10);

        shortButtons[10] = (Button)findViewById(R.id.short11);

        shortButtons[11] = (Button)findViewById(R.id.short12);

        shortButtons[12] = (Button)findViewById(R.id.short13);

        shortButtons[13] = (Button)findViewById(R.id.short14);

        shortButtons[14] = (Button)findViewById(R.id.short15);

        shortButtons[15] = (Button)findViewById(R.id.short16);

        shortButtons[16] = (Button)findViewById(R.id.short17);

        shortButtons[17] = (Button)findViewById(R.id.short18);

        shortButtons[18] = (Button)findViewById(R.id.short19);

        shortButtons[19] = (Button)findViewById(R.id.short20);

        //the typing keyboard keys are kept in a separate array for sizing

        keys[0] = (Button)findViewById(R.id.keyQ);
        // Keys follow keyboard rows: indices 0 to 9 are the top row, 10 to 18 the middle row (A to
        // L), and 19 to 25 the bottom row.
        keys[1] = (Button)findViewById(R.id.keyW);
        keys[2] = (Button)findViewById(R.id.keyE);
        keys[3] = (Button)findViewById(R.id.keyR);
        keys[4] = (Button)findViewById(R.id.keyT);
        keys[5] = (Button)findViewById(R.id.keyY);
        keys[6] = (Button)findViewById(R.id.keyU);
        keys[7] = (Button)findViewById(R.id.keyI);
        keys[8] = (Button)findViewById(R.id.keyO);
        keys[9] = (Button)findViewById(R.id.keyP);
        keys[10] = (Button)findViewById(R.id.keyA);
        keys[11] = (Button)findViewById(R.id.keyS);
        keys[12] = (Button)findViewById(R.id.keyD);
        keys[13] = (Button)findViewById(R.id.keyF);
        keys[14] = (Button)findViewById(R.id.keyG);
        keys[15] = (Button)findViewById(R.id.keyH);
        keys[16] = (Button)findViewById(R.id.keyJ);
        keys[17] = (Button)findViewById(R.id.keyK);
        keys[18] = (Button)findViewById(R.id.keyL);
        keys[19] = (Button)findViewById(R.id.keyZ);
        keys[20] = (Button)findViewById(R.id.keyX);
        keys[21] = (Button)findViewById(R.id.keyC);
        keys[22] = (Button)findViewById(R.id.keyV);
        keys[23] = (Button)findViewById(R.id.keyB);
        keys[24] = (Button)findViewById(R.id.keyN);
        keys[25] = (Button)findViewById(R.id.keyM);

        //universal device metrics for making dynamic layouts
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Must run after letterButtons is filled, since it paints every tile, and before any call
        // to getBackground, which reads the table it fills.
        initializeBackgrounds();

        //loads metrics
        int pHeight = outMetrics.heightPixels;
        int pWidth = outMetrics.widthPixels;
        int density = outMetrics.densityDpi;

        //dynamically set the size and layout of elements on the page
        outputLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 15);
        // Text sizes are fractions of the screen width; for example, a 1080 px wide screen gets 72
        // px history text and 54 px input text.
        outputRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 15);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 20);
        timeReadout.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 13);

        ViewGroup.LayoutParams params = trashButton.getLayoutParams();
        // Height left after taking away 0.63 of the width and half the DPI, split into seven rows.
        // For 1080x1920 at 480 dpi: 1920 - (680.4 + 240) = 999.6, and 999.6 / 7 gives 142 px.
        params.height = (int)((pHeight - ((pWidth*0.63) + ((double)density/2)))/7);
        trashButton.setLayoutParams(params);

        params = menuButton.getLayoutParams();
        // Square buttons of width/9.5, so a 1080 px screen gives 113 px.
        params.width = (int)(pWidth/9.5);
        params.height = (int)(pWidth/9.5);
        menuButton.setLayoutParams(params);

        params = switchButton.getLayoutParams();
        params.width = (int)(pWidth/9.5);
        params.height = (int)(pWidth/9.5);
        switchButton.setLayoutParams(params);

        menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        trashButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        switchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,pWidth / 18);

        //do various things for all of the letter buttons at once
        for(int i = 0; i < letterButtons.length; i++)
        {
            // Tiles use the same square size as the menu button.
            params = letterButtons[i].getLayoutParams();
            params.width =(int)(pWidth/9.5);
            params.height =(int)(pWidth/9.5);
            letterButtons[i].setLayoutParams(params);
            letterButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 17);
            // Gives each boxed state a value before changeColour or setTiles compares it.
            buttonStates[i] = 0;
        }

        //dynamically scale/sort buttons
        for(int i = 0; i < shortButtons.length; i++)
        {
            params = shortButtons[i].getLayoutParams();
            // Same space as the trash button, divided by 6.3 for the width: 999.6 / 6.3 gives 158
            // px wide and 142 px high on the 1080x1920 example.
            params.width = (int)((pHeight - ((pWidth*0.63) + ((double)density/2)))/6.3);
            params.height = (int)((pHeight - ((pWidth*0.63) + ((double)density/2)))/7);
            shortButtons[i].setLayoutParams(params);
            shortButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
            shortButtonStates[i] = 4; //nothing in button
        }

        //resize keyboard to screen bounds
        int keyHeight = pWidth / 8;
        // Wider screens get shorter keys: at 1080x1920 the ratio is 0.5625, so keys are 135 px
        // high; at 1200x1600 it is 0.75, so they are 1200/9 = 133 px.
        if((float)pWidth/pHeight > 0.65) keyHeight = pWidth / 9;

        // Width is the screen minus 0.179 inches worth of pixels, split into ten keys; at 1080 px
        // and 480 dpi this is (1080 - 85.92) / 10, giving 99 px.
        for(int i = 0; i < keys.length; i++)
        {
            params = keys[i].getLayoutParams();
            // Keys A and L at the ends of the middle row take a seventh of that width instead, 142
            // px in the example, which fills the shorter row.
            if(i == 10 || i == 18)
            {
                params.width = (int)((pWidth-(0.179*density))/7);
            }
            else
            {
                params.width = (int)((pWidth-(0.179*density))/10);
            }
            params.height = keyHeight;
            keys[i].setLayoutParams(params);
            keys[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 20);
        }

        // Backspace and submit share the bottom row with seven letter keys and take an eighth of
        // the screen width each.
        params = backspaceButton.getLayoutParams();
        params.width = (pWidth/8);
        params.height = keyHeight;
        backspaceButton.setLayoutParams(params);
        backspaceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 20);

        params = submitButton.getLayoutParams();
        params.width = (pWidth/8);
        params.height = keyHeight;
        submitButton.setLayoutParams(params);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 12);

        //makes sure that the quick short list buttons are in the proper state
        shortListLayout.setVisibility(View.GONE);
        // The keyboard is visible at start, so the short list panel and its divider lines are
        // hidden to match keyboard = true.
        verticalSplitLine.setVisibility(View.GONE);
        halfSplitLine.setVisibility(View.GONE);

        //default UI popup elements to hidden, to be shown in proper situations
        menuPopup.setVisibility(View.GONE);
        playerReminder.setVisibility(View.GONE);
        textPopup.setVisibility(View.GONE);
        dialoguePopup.setVisibility(View.GONE);

        //initialize the queue list for the short buttons
        buttonQueue = new ButtonQueue(19, shortButtons[0]);

        //initialize the history that displays what words the user has entered and what clues that they have received
        leftText = "";
        // The history starts empty for a new game; resumeGame overwrites it when resuming.
        rightText = "";

        // A word is always drawn here, even when resumeGame or loadCurrentPlayer later replaces
        // it.
        secretWord = generateNewWord(difficulty);

        // Resume only when the caller asked for it through willResume and a game is saved as
        // resumeable or opened for review.
        if(Globals.willResume && (Globals.resumeable || Globals.review)) resumeGame();

        if(Globals.review)
        {
            input.setText("Review Mode");
        }
        // Cleared after resumeGame has copied it into the review field, so the next launch is not
        // a review unless a caller sets it again.
        Globals.review = false;

        // Does nothing in single-player games, where currentPlayer is 0.
        openPlayerReminder();
        // Paints the readout at once instead of waiting for the first timer tick, which comes one
        // second after onResume.
        stepTime();
        // The ad is shown only when loaded, when showAd is set and when not reviewing; setting
        // showAd to true afterwards makes the next game show one.
        if(Globals.mInterstitialAd.isLoaded() && Globals.showAd && !review)
        {
            Globals.mInterstitialAd.show();
        }
        if(Globals.showAd) loadAd();
        Globals.showAd = true;
    }

    /**
     * Replaces the global interstitial with a new instance for Globals.adIdSingle and starts
     * loading it; show is called separately once isLoaded is true.
     */
    private void loadAd()
    {
        Globals.mInterstitialAd = new InterstitialAd(this);
        Globals.mInterstitialAd.setAdUnitId(Globals.adIdSingle);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        Globals.mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Submit handler. A correct guess ends or hands off the game; a valid wrong guess is added to
     * the history, marks tiles and may pass the turn; an invalid guess raises a toast. In every
     * case the input is then reset.
     */
    public void newGuess(View view)
    {
        if(allClear())
        {
            // Upper-cased before comparing. If nothing was typed, the placeholder becomes "START
            // TYPING", whose 12 characters fail the length check with code 1.
            String guess = input.getText().toString().toUpperCase();
            int check = checkInput(guess);

            // The win test does not read check, since a match with the secret word is taken as
            // valid; review mode never wins.
            if(guess.equals(secretWord) && !review)
            {
                tries++;

                //play handles different game modes
                leftText = guess + "\n" + leftText;
                // The winning guess is added to the history before saveGame copies the texts to
                // Globals.
                rightText = "= " + charsInCommon(guess, secretWord) + "\n" + rightText;

                // Elapsed seconds are recomputed at the moment of the win rather than taken from
                // the last timer tick.
                gameTime = (Calendar.getInstance().getTimeInMillis() - gameStartTime)/1000;

                // Sets resumeable to true; the single-player branch clears it again right away, so
                // a won game can't be resumed.
                saveGame();
                if(Globals.currentPlayer == 0)
                {
                    Globals.resumeable = false;
                    Intent intent = new Intent(this, EndScreen.class);
                    startActivity(intent);
                }
                else if(Globals.playMode == 0)
                {
                    // Saves this player's state before marking them finished and recording the
                    // score under their name.
                    saveCurrentPlayer();

                    Globals.playerData[Globals.currentPlayer-1].finished = true;
                    Score.saveNewGame(new GameSave(secretWord, gameTime, tries, cluesTaken,
                                    Calendar.getInstance().getTimeInMillis(), Globals.playerData[Globals.currentPlayer-1].name),
                                        getApplicationContext());

                    // Player 1 finishing hands the game to player 2; the reminder opens when the
                    // toast is dismissed, through launchReminder.
                    if(Globals.currentPlayer == 1)
                    {
                        Globals.currentPlayer = 2;
                        launchReminder = true;
                        goToast("You finished!");
                    }
                    else
                    {
                        // Player 2 finishing in mode 0 ends the match.
                        Intent intent = new Intent(this, TwoPlayerEndScreen.class);
                        startActivity(intent);
                    }
                }
                else
                {
                    // In any other mode, the first player to find the word ends the match for
                    // both.
                    saveCurrentPlayer();

                    Globals.playerData[Globals.currentPlayer-1].finished = true;
                    Score.saveNewGame(new GameSave(secretWord, gameTime, tries, cluesTaken,
                                    Calendar.getInstance().getTimeInMillis(), Globals.playerData[Globals.currentPlayer-1].name),
                                        getApplicationContext());

                    Intent intent = new Intent(this, TwoPlayerEndScreen.class);
                    startActivity(intent);
                }
            }
            else if(check == 0 && !review)
            {
                leftText = guess + "\n" + leftText;
                rightText = "= " + charsInCommon(guess, secretWord) + "\n" + rightText;

                // No shared letters means none of the four guess letters is in the word, so they
                // are fixed as type 1, stored as 11.
                if(charsInCommon(guess, secretWord) == 0)
                {
                    setPerminant(guess, 1);
                }
                else if(charsInCommon(guess, secretWord) == 4)
                {
                    // All four letters shared means the guess is an anagram of the secret, so
                    // setPerminant crosses out every tile and then fixes these four as type 3.
                    setPerminant(guess, 3);
                }
                else
                {
                    if(autoEnabled)
                    {
                        // Partial matches only mark blank tiles as type 2; tiles the player
                        // already marked are kept.
                        setTiles(guess, 2);
                    }
                }

                outputLeft.setText(leftText);
                outputRight.setText(rightText);

                // Example: the first valid guess with no clue taken finds tries 0 and cluesTaken
                // 0, so the clock restarts now.
                if(tries == 0 && cluesTaken == 0)
                {
                    gameStartTime = Calendar.getInstance().getTimeInMillis();
                }
                tries ++;

                // Turn-based two-player mode passes the turn after every valid wrong guess.
                if(Globals.currentPlayer != 0 && Globals.playMode == 1)
                {
                    saveCurrentPlayer();

                    // Passes to player 2 from player 1 while player 2 has neither finished nor
                    // forfeited; otherwise passes to player 1 if player 1 is still playing. If
                    // neither applies, currentPlayer stays as it is.
                    if(Globals.currentPlayer == 1 && !Globals.playerData[1].finished && !Globals.playerData[1].forfeit)
                    {
                        Globals.currentPlayer = 2;
                        // Showing the reminder blocks input; hidePlayerReminder then loads the new
                        // player's saved board and word.
                        openPlayerReminder();
                    }
                    else if(!Globals.playerData[0].finished && !Globals.playerData[0].forfeit)
                    {
                        Globals.currentPlayer = 1;
                        openPlayerReminder();
                    }
                }
            }
            else if(check == 1)
            {
                goToast("Your word must have 4 letters!");
            }
            else if(check == 2)
            {
                goToast("Your cannot have line breaks!");
            }
            else if(check == 3)
            {
                goToast("Your word cannot repeat letters!");
            }
            else if(check == 4)
            {
                goToast("Your word is not in the dictionary!");
            }

            // The placeholder is restored in grey after every submit, including invalid ones.
            input.setText(blankText);
            input.setTextColor(Color.parseColor("#ff6e6e6e"));
            if(review) input.setText("Review Mode");
        }
    }

    /**
     * Applies a marking to all four letters of word and stores it as 10 plus type. States 11 to 13
     * match none of the branches in changeColour and are skipped by setTiles, so these tiles can
     * no longer be changed by tapping.
     */
    private void setPerminant(String word, int type)
    {
        if(type == 3) //all four letters found, every other tile is eliminated
        {
            for(int i = 0; i < letterButtons.length; i++)
            {
                // getBackground(1) draws a random image from the type 1 row for each tile.
                letterButtons[i].setBackgroundResource(getBackground(1));
                //turn this into a type 1
                buttonStates[i] = 11;
            }
        }

        // Each substring is one letter; indexFromLetter finds the tile by its text.
        int index = indexFromLetter(word.substring(0,1));
        letterButtons[index].setBackgroundResource(getBackground(type));
        buttonStates[index] = 10+type;

        index = indexFromLetter(word.substring(1,2));
        letterButtons[index].setBackgroundResource(getBackground(type));
        buttonStates[index] = 10+type;

        index = indexFromLetter(word.substring(2,3));
        letterButtons[index].setBackgroundResource(getBackground(type));
        buttonStates[index] = 10+type;

        index = indexFromLetter(word.substring(3,4));
        letterButtons[index].setBackgroundResource(getBackground(type));
        buttonStates[index] = 10+type;
    }

    /**
     * Marks the four letters of word with type, skipping any tile whose state is not 0. Manual
     * markings and fixed markings therefore survive.
     */
    private void setTiles(String word, int type)
    {
        int index = indexFromLetter(word.substring(0,1));
        if(buttonStates[index] == 0)
        {
            letterButtons[index].setBackgroundResource(getBackground(type));
            buttonStates[index] = type;
        }

        index = indexFromLetter(word.substring(1,2));
        if(buttonStates[index] == 0)
        {
            letterButtons[index].setBackgroundResource(getBackground(type));
            buttonStates[index] = type;
        }

        index = indexFromLetter(word.substring(2,3));
        if(buttonStates[index] == 0)
        {
            letterButtons[index].setBackgroundResource(getBackground(type));
            buttonStates[index] = type;
        }

        index = indexFromLetter(word.substring(3,4));
        if(buttonStates[index] == 0)
        {
            letterButtons[index].setBackgroundResource(getBackground(type));
            buttonStates[index] = type;
        }
    }

    /**
     * Finds a tile by its displayed text, so the text must match the upper-case letter exactly.
     * When nothing matches it returns 0, tile A.
     */
    private int indexFromLetter(String letter)
    {
        for(int i = 0; i < letterButtons.length; i++)
        {
            if(letterButtons[i].getText().equals(letter))
            {
                return i;
            }
        }

        return 0;
    }

    /**
     * Keyboard key handler; the key's text is the letter to add.
     */
    public void keyPress(View view)
    {
        if(allClear())
        {
            Button button= (Button)view;

            // Each press is highlighted, even when the input is already full.
            animateKey(button);

            // The first letter replaces the placeholder and switches the text to black.
            if(input.getText().equals(blankText))
            {
                input.setTextColor(Color.parseColor("#ff000000"));
                input.setText(button.getText());
            }
            else if(input.getText().length() < 4)
            {
                // Input is capped at four letters; further presses are ignored.
                input.setText(input.getText().toString() + button.getText().toString());
            }
        }
    }

    public void backSpace(View view)
    {
        if(allClear())
        {
            // The placeholder itself is never shortened.
            if (!input.getText().equals(blankText) && input.getText().length() > 0)
            {
                input.setText(input.getText().subSequence(0, input.getText().length() - 1));
            }

            // Once the last letter is removed, the grey placeholder comes back so that keyPress
            // and newGuess see an empty input.
            if (input.getText().equals(""))
            {
                input.setText(blankText);
                input.setTextColor(Color.parseColor("#ff6e6e6e"));
            }
        }
    }

    /**
     * Highlights a key for 80 ms. Every push here is matched by exactly one pop in resetAnimation,
     * so each highlighted key is restored even when presses overlap, though not always in the
     * order pressed.
     */
    private void animateKey(Button button)
    {
        button.setBackgroundColor(Color.parseColor("#FF004075"));
        keyboardStack.push(button);

        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // TimerTask runs on the Timer's own thread, so the view change is posted to the UI
                // thread through handler.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        resetAnimation();
                    }
                });
                timer.cancel();
            }
        };
        // A new Timer per press; each fires once, restores one key from the stack and ends its
        // thread.
        timer.schedule(timerTask, 80);
    }

    /**
     * Restores the most recently pushed key to the default key colour.
     */
    private void resetAnimation()
    {
        keyboardStack.pop().setBackgroundColor(Color.parseColor("#ff1e1e1e"));
    }

    /**
     * Counts the positions of answer whose letter appears anywhere in guess, ignoring where it
     * appears. For example, STAR against RATS gives 4, and DOGS against CATS gives 1 for the S.
     */
    private int charsInCommon(String guess, String answer)
    {
        int output = 0;

        if (guess.contains(answer.substring(0, 1)))
        {
            output++;
        }

        if (guess.contains(answer.substring(1, 2)))
        {
            output++;
        }

        if (guess.contains(answer.substring(2, 3)))
        {
            output++;
        }

        if (guess.contains(answer.substring(3, 4)))
        {
            output++;
        }

        return output;
    }

    /**
     * Returns 0 for a valid guess, or 1 for wrong length, 2 for a line break, 3 for a repeated
     * letter, 4 for a word not in the dictionary. Length is tested first, so repeats can read
     * indices 0 to 3 safely.
     */
    private int checkInput(String input)
    {
        int output = 0;

        if(input.length() != 4)
        {
            output = 1;
        }
        else if(input.contains("\n"))
        {
            output = 2;
        }
        else if(repeats(input))
        {
            output = 3;
        }
        else if(!dictionary.inDictionary(input))
        {
            output = 4;
        }

        return output;
    }

    /**
     * Compares every pair of the first four characters. Pairs that include index 3 are already
     * covered by the first three tests, so no fourth test is needed.
     */
    private boolean repeats(String input)
    {
        boolean output = false;

        if(input.charAt(0) == input.charAt(1) || input.charAt(0) == input.charAt(2) || input.charAt(0) == input.charAt(3))
        {
            output = true;
        }
        else if(input.charAt(1) == input.charAt(0) || input.charAt(1) == input.charAt(2) || input.charAt(1) == input.charAt(3))
        {
            output = true;
        }
        else if(input.charAt(2) == input.charAt(1) || input.charAt(2) == input.charAt(0) || input.charAt(2) == input.charAt(3))
        {
            output = true;
        }

        return output;
    }

    /**
     * Empties every slot still waiting in the queue back to the empty "+" state 4, including
     * queued slots that held a letter. Slots that are not queued keep their contents.
     */
    public void deleteShort(View view)
    {
        if(allClear())
        {
            while(!buttonQueue.empty())
            {
                Button nextButton = buttonQueue.getNextButton();
                nextButton.setBackgroundColor(Color.parseColor("#ff525252"));
                nextButton.setTextColor(Color.parseColor("#FF000000"));
                nextButton.setText("+");
                int buttonIndex = getShortIndex(nextButton);
                shortButtonStates[buttonIndex] = 4; //sets button state to unused
            }
        }
    }

    /**
     * Toggles a slot in or out of the fill queue. A lettered slot goes 0 to 6 with the queued
     * background, an empty slot goes 4 to 5 with white text, and a second tap undoes either
     * change. changeColour then fills queued slots in order.
     */
    public void alterShort(View view)
    {
        if(allClear())
        {
            Button button = (Button) view;
            int identifier = getShortIndex(button);

            if(shortButtonStates[identifier] == 0)
            {
                shortButtonStates[identifier] = 6;
                button.setBackgroundResource(getBackground(4));
                buttonQueue.addButton(button);
            }
            else if(shortButtonStates[identifier] == 6)
            {
                shortButtonStates[identifier] = 0;
                button.setBackgroundResource(getBackground(0));
                buttonQueue.removeButton(button);
            }
            else if(shortButtonStates[identifier] == 4)
            {
                shortButtonStates[identifier] = 5;
                button.setTextColor(Color.parseColor("#FFFFFFFF"));
                buttonQueue.addButton(button);
            }
            else if(shortButtonStates[identifier] == 5)
            {
                shortButtonStates[identifier] = 4;
                button.setTextColor(Color.parseColor("#FF000000"));
                buttonQueue.removeButton(button);
            }
        }
    }

    /**
     * Matches by view id; returns 0, the first slot, when the view is not a slot.
     */
    private int getShortIndex(Button button)
    {
        for(int i = 0; i < shortButtons.length; i++)
        {
            if(shortButtons[i].getId() == button.getId())
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Switches the lower area between the typing keyboard and the short list panel.
     */
    public void switchView(View view)
    {
        if(allClear())
        {
            if (keyboard)
            {
                shortListLayout.setVisibility(View.VISIBLE);
                keyboardBackground.setVisibility(View.GONE);
                qwertyRow.setVisibility(View.GONE);
                asdfRow.setVisibility(View.GONE);
                zxcvRow.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                backspaceButton.setVisibility(View.GONE);
                fullSplitLine.setVisibility(View.GONE);
                halfSplitLine.setVisibility(View.VISIBLE);
                verticalSplitLine.setVisibility(View.VISIBLE);
                keyboard = false;
                switchButton.setBackgroundResource(R.drawable.swapkey);
                // The placeholder is cleared while the panel is shown and restored when the
                // keyboard comes back with an empty input.
                if (input.getText().equals(blankText))
                {
                    input.setText("");
                }
            }
            else
            {
                shortListLayout.setVisibility(View.GONE);
                keyboardBackground.setVisibility(View.VISIBLE);
                asdfRow.setVisibility(View.VISIBLE);
                qwertyRow.setVisibility(View.VISIBLE);
                zxcvRow.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                backspaceButton.setVisibility(View.VISIBLE);
                fullSplitLine.setVisibility(View.VISIBLE);
                halfSplitLine.setVisibility(View.GONE);
                verticalSplitLine.setVisibility(View.GONE);
                keyboard = true;
                switchButton.setBackgroundResource(R.drawable.swap);
                if (input.getText().equals(""))
                {
                    input.setText(blankText);
                }
            }
        }
    }

    /**
     * Tile tap handler. With no slot queued it cycles the tile through states 0, 1, 2 and 3, while
     * fixed states of 11 and above match no branch and stay as they are. With a slot queued it
     * writes this tile's letter into that slot instead.
     */
    public void changeColour(View view)
    {
        if(allClear())
        {
            Button button= (Button)view; //records the button the user tapped on
            int identifier = getIndex(button); //maps the button to the array using it's unique id

            if (buttonQueue.empty()) //no short buttons waiting, so cycle the tile's marking
            {
                if (buttonStates[identifier] == 0) //button is an default state
                {
                    buttonStates[identifier] = 1;
                    button.setBackgroundResource(getBackground(1));
                } else if (buttonStates[identifier] == 1)
                {
                    buttonStates[identifier] = 2;
                    button.setBackgroundResource(getBackground(2));
                } else if (buttonStates[identifier] == 2)
                {
                    buttonStates[identifier] = 3;
                    button.setBackgroundResource(getBackground(3));
                } else if (buttonStates[identifier] == 3)
                {
                    buttonStates[identifier] = 0;
                    button.setBackgroundResource(getBackground(0));
                }
            } else //substitute in the first character
            {
                // The queued slot gets the letter, a blank background and state 0, meaning it now
                // holds a letter.
                Button shortButton = buttonQueue.getNextButton();
                shortButton.setBackgroundResource(getBackground(0));
                shortButton.setText(button.getText());
                shortButton.setTextColor(Color.parseColor("#FF000000"));
                int buttonIndex = getShortIndex(shortButton);
                shortButtonStates[buttonIndex] = 0; //button now holds a letter
            }
        }
    }

    /**
     * Maps a tile view to its index by id; returns 0 for an unknown view.
     */
    private int getIndex(Button button)
    {
        for(int i = 0; i < letterButtons.length; i++)
        {
            if(letterButtons[i].getId() == button.getId())
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads line randomNum, counted from 0, of the list chosen by difficulty. For example,
     * randomNum 0 reads only the first line. range must match the line count of each list.
     * Difficulty must be 0 or 1: otherwise range stays 0 and nextInt(0) throws
     * IllegalArgumentException.
     */
    private String generateNewWord(int difficulty)
    {
        int range = 0;
        int resource = 0;
        String newWord = "DOGS";
        if(difficulty == 1)
        {
            range = 1948;
            resource = R.raw.dictionary;
        }
        if(difficulty == 0)
        {
            range = 720;
            resource = R.raw.easydictionary;
        }
        Random randomGenerator = new Random();
        int randomNum = randomGenerator.nextInt(range);

        //generate the random line from the dictionary
        InputStream resourceStream = getResources().openRawResource(resource);
        BufferedReader br = new BufferedReader(new InputStreamReader(resourceStream));
        try
        {
            // Reads randomNum + 1 lines, keeping only the last one.
            for (int i = 0; i <= randomNum; i++)
            {
                newWord = br.readLine();
            }
            resourceStream.close();
            br.close();
        } catch (IOException e)
        {
            // On a read error the last line read, or "DOGS" if none was read, becomes the secret.
            e.printStackTrace();
        }

        return newWord;
    }

    /**
     * Opening the menu sets flag 0, which blocks the board; in two-player games it also shows
     * whose turn it is.
     */
    public void showMenu(View view)
    {
        if(allClear())
        {
            menuPopup.setVisibility(View.VISIBLE);
            messagesDisplayed[0] = true;
            if(Globals.currentPlayer == 0)
            {
                currentPlayerText.setText("");
            }
            else
            {
                currentPlayerText.setText(Globals.playerData[Globals.currentPlayer-1].name);
            }
        }
    }

    /**
     * Not guarded by allClear, since it has to work while the menu flag is set.
     */
    public void hideMenu(View view)
    {
        menuPopup.setVisibility(View.GONE);
        messagesDisplayed[0] = false;
    }

    /**
     * Reveals one more letter of the secret as a prefix. For a secret of WORD the clues read W***,
     * WO** and WOR*. An empty right-hand line keeps the two history columns aligned. Not guarded
     * by allClear.
     */
    public void getClue(View view)
    {
        if(cluesTaken == 0)
        {
            leftText = secretWord.substring(0,1) + "***\n" + leftText;
            rightText = "\n" + rightText;
            cluesTaken ++;
            outputLeft.setText(leftText);
            outputRight.setText(rightText);
            hideMenu(view);
            // A clue taken before any guess starts the clock.
            if(tries == 0)
            {
                gameStartTime = Calendar.getInstance().getTimeInMillis();
            }
        }
        else if(cluesTaken == 1)
        {
            leftText = secretWord.substring(0,2) + "**\n" + leftText;
            rightText = "\n" + rightText;
            cluesTaken ++;
            outputLeft.setText(leftText);
            outputRight.setText(rightText);
            hideMenu(view);
        }
        else if(cluesTaken == 2)
        {
            leftText = secretWord.substring(0,3) + "*\n" + leftText;
            rightText = "\n" + rightText;
            cluesTaken ++;
            outputLeft.setText(leftText);
            outputRight.setText(rightText);
            hideMenu(view);
        }
        else if(cluesTaken > 2)
        {
            goToast("You can't take any more hints!");
        }
    }

    /**
     * A single player restarts in place; two players go back to setup to begin again.
     */
    public void newGame(View view)
    {
        if(Globals.currentPlayer == 0)
        {
            reset(view);
        }
        else
        {
            Intent intent = new Intent(this, TwoPlayerSetup.class);
            startActivity(intent);
        }
    }

    /**
     * Starts a fresh single-player round in this activity. view is only passed on to switchView
     * and hideMenu, neither of which reads it, so a null view from loadCurrentPlayer works.
     */
    public void reset(View view)
    {
        // Leaving review shows a loaded ad and loads the next one.
        if(review && Globals.mInterstitialAd.isLoaded())
        {
            Globals.mInterstitialAd.show();
            loadAd();
        }

        leftText = "";
        rightText = "";
        // New word and zeroed counters; the clock restarts now.
        secretWord = generateNewWord(difficulty);
        tries = 0;
        cluesTaken = 0;
        gameStartTime = Calendar.getInstance().getTimeInMillis();
        review = false;
        outputLeft.setText(leftText);
        outputRight.setText(rightText);

        if(!keyboard)
        {
            switchView(view);
        }
        // Tiles, slots and the fill queue go back to their starting states.
        resetBoard();

        //close popups
        hideMenu(view);
        input.setText(blankText);
    }

    /**
     * A single player's game is saved for the lose screen and marked not resumeable. A two-player
     * game saves this player and flags a forfeit, which openPlayerReminder and the turn logic in
     * newGuess then skip.
     */
    public void giveUp(View view)
    {
        if(Globals.currentPlayer == 0)
        {
            saveGame();
            Globals.resumeable = false;
            Intent intent = new Intent(this, lose_screen.class);
            startActivity(intent);
        }
        else
        {
            saveCurrentPlayer();
            Globals.playerData[Globals.currentPlayer - 1].forfeit = true;
            Intent intent = new Intent(this, TwoPlayerEndScreen.class);
            startActivity(intent);
        }
    }

    /**
     * Sets every tile to state 0 and every slot to the empty "+" state 4, then drains the fill
     * queue so that no slot stays queued.
     */
    private void resetBoard()
    {
        for(int i = 0; i < letterButtons.length; i++)
        {
            letterButtons[i].setBackgroundResource(getBackground(0));
            buttonStates[i] = 0;
        }
        for(int i = 0; i < shortButtons.length; i++)
        {
            shortButtons[i].setBackgroundColor(Color.parseColor("#ff525252"));
            shortButtons[i].setTextColor(Color.parseColor("#ff000000"));
            shortButtons[i].setText("+");
            shortButtonStates[i] = 4;
        }
        while(!buttonQueue.empty()) buttonQueue.getNextButton();
    }

    /**
     * Restores a single game from Globals. buttonStates and shortButtonStates take the Globals
     * arrays themselves, so later changes write straight into the saved copy.
     */
    private void resumeGame()
    {
        cluesTaken = Globals.hints;
        tries = Globals.tries;
        secretWord = Globals.word;
        buttonStates = Globals.buttonStates;
        gameStartTime = Globals.gameStartTime;
        leftText = Globals.leftText;
        rightText = Globals.rightText;
        // Both flags are cleared so that a later onCreate does not resume the same game again.
        Globals.resumeable = false;
        shortButtonStates = Globals.shortButtonStates;
        Globals.willResume = false;
        outputLeft.setText(leftText);
        outputRight.setText(rightText);

        for(int i = 0; i < letterButtons.length; i++)
        {
            // getBackground maps fixed states 11 to 13 to their style rows.
            letterButtons[i].setBackgroundResource(getBackground(buttonStates[i]));
        }

        for(int i = 0; i < shortButtons.length; i++)
        {
            //clear any pending selection on the button; a queued slot holding a letter keeps it
            if(shortButtonStates[i] > 4) shortButtonStates[i] = shortButtonStates[i] == 6 ? 0 : 4;

            // Only slots that hold a letter need a new background; empty ones keep the layout
            // default.
            if(shortButtonStates[i] != 4)
            {
                shortButtons[i].setBackgroundResource(getBackground(shortButtonStates[i]));
            }
            // Letters come from saveGame, which stores "+" for empty slots.
            shortButtons[i].setText(Globals.shortLetters[i]);
        }

        // Copied before onCreate clears Globals.review.
        review = Globals.review;
    }

    /**
     * Copies the game state into Globals for resume, review and the end screens. Arrays are shared
     * by reference, not copied. resumeable is set to true here; callers that end the game clear it
     * again.
     */
    private void saveGame()
    {
        // gameTime holds the value from the last stepTime tick, or from newGuess on a win.
        Globals.timeToFinish = gameTime;
        Globals.hints = cluesTaken;
        Globals.tries = tries;
        Globals.word = secretWord;
        Globals.buttonStates = buttonStates;
        Globals.gameStartTime = gameStartTime;
        Globals.leftText = leftText;
        Globals.rightText = rightText;
        Globals.shortButtonStates = shortButtonStates;
        Globals.willResume = false;
        Globals.resumeable = true;

        for(int i = 0; i < shortButtons.length; i++)
        {
            Globals.shortLetters[i] = shortButtons[i].getText().toString();
        }
    }

    public void openMain(View view)
    {
        saveGame();
        // A reviewed game is not offered for resume from the main screen.
        if(review) Globals.resumeable = false;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Row 0 is the blank tile, rows 1 to 3 are the three markings, and row 4 is the queued slot
     * look, with the same image ten times so the random pick never varies. Every tile is then
     * painted blank.
     */
    private void initializeBackgrounds()
    {
        tileBackgrounds[0][0] = R.drawable.wood;
        tileBackgrounds[0][1] = R.drawable.woodtwo;
        tileBackgrounds[0][2] = R.drawable.woodthree;
        tileBackgrounds[0][3] = R.drawable.woodfour;
        tileBackgrounds[0][4] = R.drawable.woodfive;
        tileBackgrounds[0][5] = R.drawable.woodsix;
        tileBackgrounds[0][6] = R.drawable.woodseven;
        tileBackgrounds[0][7] = R.drawable.woodeight;
        tileBackgrounds[0][8] = R.drawable.woodnine;
        tileBackgrounds[0][9] = R.drawable.woodten;
        tileBackgrounds[1][0] = R.drawable.cross;
        tileBackgrounds[1][1] = R.drawable.crosstwo;
        tileBackgrounds[1][2] = R.drawable.crossthree;
        tileBackgrounds[1][3] = R.drawable.crossfour;
        tileBackgrounds[1][4] = R.drawable.crossfive;
        tileBackgrounds[1][5] = R.drawable.crosssix;
        tileBackgrounds[1][6] = R.drawable.crossseven;
        tileBackgrounds[1][7] = R.drawable.crosseight;
        tileBackgrounds[1][8] = R.drawable.crossnine;
        tileBackgrounds[1][9] = R.drawable.crossten;
        tileBackgrounds[2][0] = R.drawable.corner;
        tileBackgrounds[2][1] = R.drawable.cornertwo;
        tileBackgrounds[2][2] = R.drawable.cornerthree;
        tileBackgrounds[2][3] = R.drawable.cornerfour;
        tileBackgrounds[2][4] = R.drawable.cornerfive;
        tileBackgrounds[2][5] = R.drawable.cornersix;
        tileBackgrounds[2][6] = R.drawable.cornerseven;
        tileBackgrounds[2][7] = R.drawable.cornereight;
        tileBackgrounds[2][8] = R.drawable.cornernine;
        tileBackgrounds[2][9] = R.drawable.cornerten;
        tileBackgrounds[3][0] = R.drawable.circle;
        tileBackgrounds[3][1] = R.drawable.circletwo;
        tileBackgrounds[3][2] = R.drawable.circlethree;
        tileBackgrounds[3][3] = R.drawable.circlefour;
        tileBackgrounds[3][4] = R.drawable.circlefive;
        tileBackgrounds[3][5] = R.drawable.circlesix;
        tileBackgrounds[3][6] = R.drawable.circleseven;
        tileBackgrounds[3][7] = R.drawable.circleeight;
        tileBackgrounds[3][8] = R.drawable.circlenine;
        tileBackgrounds[3][9] = R.drawable.circleten;
        tileBackgrounds[4][0] = R.drawable.light;
        tileBackgrounds[4][1] = R.drawable.light;
        tileBackgrounds[4][2] = R.drawable.light;
        tileBackgrounds[4][3] = R.drawable.light;
        tileBackgrounds[4][4] = R.drawable.light;
        tileBackgrounds[4][5] = R.drawable.light;
        tileBackgrounds[4][6] = R.drawable.light;
        tileBackgrounds[4][7] = R.drawable.light;
        tileBackgrounds[4][8] = R.drawable.light;
        tileBackgrounds[4][9] = R.drawable.light;

        for(int i = 0; i < letterButtons.length; i++)
        {
            letterButtons[i].setBackgroundResource(getBackground(0));
        }
    }

    /**
     * Fixed states 11 to 13 are reduced to rows 1 to 3; for example, 13 becomes row 3. A style
     * outside 0 to 4 and 10 to 14 would go out of range. Every call picks a new random variant, so
     * redrawing a tile can change its image.
     */
    private int getBackground(int style)
    {
        if(style > 9)
        {
            style = style - 10;
        }

        Random randomGenerator = new Random();
        return tileBackgrounds[style][randomGenerator.nextInt(10)];
    }

    /**
     * In two-player games, chooses the player who is still playing and shows whose turn it is.
     * Player 2 being done forces player 1, and this check runs last, so it wins if both are done.
     * When both have finished, TwoPlayerSetup is started.
     */
    public void openPlayerReminder()
    {
        if(Globals.currentPlayer == 1 || Globals.currentPlayer == 2)
        {
            if(Globals.playerData[0].finished || Globals.playerData[0].forfeit)
            {
                Globals.currentPlayer = 2;
            }

            if(Globals.playerData[1].finished || Globals.playerData[1].forfeit)
            {
                Globals.currentPlayer = 1;
            }

            if(Globals.playerData[0].finished && Globals.playerData[1].finished)
            {
                Intent intent = new Intent(this, TwoPlayerSetup.class);
                startActivity(intent);
            }

            // The layout text around this reads as the player's possessive name.
            playerReadout.setText(Globals.playerData[Globals.currentPlayer-1].name + "'s");

            playerReminder.setVisibility(View.VISIBLE);
            messagesDisplayed[1] = true;
        }
    }

    /**
     * Dismissing the reminder loads the board of whichever player openPlayerReminder chose.
     */
    public void hidePlayerReminder(View view)
    {
        playerReminder.setVisibility(View.GONE);
        messagesDisplayed[1] = false;
        loadCurrentPlayer();
    }

    /**
     * Resets the board, then restores the current player's saved progress if any exists. Values
     * are copied entry by entry into this activity's arrays. The secret word always comes from
     * playerData and replaces the random word reset drew.
     */
    private void loadCurrentPlayer()
    {
        // reset also restarts gameStartTime, so elapsed time counts from the start of this turn.
        reset(getCurrentFocus());

        if(Globals.playerData[Globals.currentPlayer - 1].saved)
        {
            cluesTaken = Globals.playerData[Globals.currentPlayer - 1].hints;
            tries = Globals.playerData[Globals.currentPlayer - 1].tries;
            leftText = Globals.playerData[Globals.currentPlayer - 1].leftText;
            rightText = Globals.playerData[Globals.currentPlayer - 1].rightText;
            for(int i = 0; i < buttonStates.length; i++)
            {
                buttonStates[i] = Globals.playerData[Globals.currentPlayer - 1].buttonStates[i];
            }
            for(int i = 0; i < shortButtonStates.length; i++)
            {
                shortButtonStates[i] = Globals.playerData[Globals.currentPlayer - 1].shortButtonStates[i];
            }

            outputLeft.setText(leftText);
            outputRight.setText(rightText);

            for(int i = 0; i < letterButtons.length; i++)
            {
                letterButtons[i].setBackgroundResource(getBackground(buttonStates[i]));
            }

            for(int i = 0; i < shortButtons.length; i++)
            {
                //clear any pending selection on the button; a queued slot holding a letter keeps it
                if(shortButtonStates[i] > 4) shortButtonStates[i] = shortButtonStates[i] == 6 ? 0 : 4;

                // Only slots holding a letter get a tile background; empty ones keep the default
                // set by resetBoard.
                if(shortButtonStates[i] == 0)
                {
                    shortButtons[i].setBackgroundResource(getBackground(0));
                }

                shortButtons[i].setText(Globals.playerData[Globals.currentPlayer - 1].shortLetters[i]);
            }
        }

        secretWord = Globals.playerData[Globals.currentPlayer - 1].word;
    }

    /**
     * Stores the current player's counters, history, slot letters and states, and tile states in
     * their playerData entry, and sets saved so loadCurrentPlayer will restore them. The word is
     * not stored here.
     */
    private void saveCurrentPlayer()
    {
        Globals.playerData[Globals.currentPlayer - 1].hints = cluesTaken;
        Globals.playerData[Globals.currentPlayer - 1].tries = tries;
        Globals.playerData[Globals.currentPlayer - 1].leftText = leftText;
        Globals.playerData[Globals.currentPlayer - 1].rightText = rightText;
        Globals.playerData[Globals.currentPlayer - 1].saved = true;
        Globals.playerData[Globals.currentPlayer - 1].playTime += gameTime;

        for(int i = 0; i < shortButtons.length; i++)
        {
            Globals.playerData[Globals.currentPlayer - 1].shortLetters[i] = shortButtons[i].getText().toString();
            Globals.playerData[Globals.currentPlayer - 1].shortButtonStates[i] = shortButtonStates[i];
        }

        for(int i = 0; i < buttonStates.length; i++)
        {
            Globals.playerData[Globals.currentPlayer - 1].buttonStates[i] = buttonStates[i];
        }
    }

    /**
     * Shows a message popup and sets flag 2, which blocks board input until stopToast.
     */
    private void goToast(String message)
    {
        textPopup.setVisibility(View.VISIBLE);
        popupText.setText(message);
        messagesDisplayed[2] = true;
    }

    /**
     * Opens the pending player reminder set by a mode 0 win, after the toast flag is cleared.
     */
    public void stopToast(View view)
    {
        textPopup.setVisibility(View.GONE);
        if(launchReminder)
        {
            launchReminder = false;
            openPlayerReminder();
        }
        messagesDisplayed[2] = false;
    }

    /**
     * Confirmation popup opened by the back key; flag 3 blocks the board while it is visible.
     */
    public void goDialogue()
    {
        dialoguePopup.setVisibility(View.VISIBLE);
        messagesDisplayed[3] = true;
    }

    public void stopDialogue(View view)
    {
        dialoguePopup.setVisibility(View.GONE);
        messagesDisplayed[3] = false;
    }

    /**
     * True only when no popup flag is set; every board handler checks this first.
     */
    private boolean allClear()
    {
        boolean output = true;

        for(int i = 0; i < messagesDisplayed.length; i++)
        {
            if(messagesDisplayed[i])
            {
                output = false;
                break;
            }
        }

        return output;
    }

    //timer logic begins here

    Timer timer;
    TimerTask timerTask;
    /**
     * Created along with the activity on the main thread, so runnables posted from Timer threads
     * run on the UI thread.
     */
    final Handler handler = new Handler();

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A new timer starts on every resume, and onPause cancels it, so the readout does not tick
     * while paused.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        startTimer();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        stoptimertask(null);
    }

    //sets up the timer
    public void startTimer()
    {
        // First tick after one second, then every 10 ms; each tick posts stepTime to the UI
        // thread.
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 10);
    }

    //stops the timer
    public void stoptimertask(View v)
    {
        // Safe to call when no timer is running, and safe to call twice.
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    //sets up the timer task that refreshes the readout
    public void initializeTimerTask()
    {
        // A new task is needed for each start, because a TimerTask can only be scheduled once.
        timerTask = new TimerTask()
        {
            public void run()
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        stepTime();
                    }
                });
            }
        };
    }

    /**
     * Seconds of play, shared by stepTime, newGuess, saveGame and saveCurrentPlayer.
     */
    private long gameTime;

    /**
     * In mode 0, shows elapsed seconds plus the current player's earlier playTime, or the stored
     * finish time in review. For example, 65,500 ms since the start gives 65 seconds, which is
     * formatted by Score.parseTime. The readout stays at 00:00 until the first guess or clue
     * starts the clock. Other modes show the try count.
     */
    private void stepTime()
    {
        if(playMode == 0)
        {
            gameTime = (Calendar.getInstance().getTimeInMillis() - gameStartTime)/1000;
            if(Globals.currentPlayer != 0)
            {
                gameTime += Globals.playerData[Globals.currentPlayer - 1].playTime;
            }

            if (review)
                gameTime = Globals.timeToFinish;

            if (tries > 0 || cluesTaken > 0)
            {
                timeReadout.setText(Score.parseTime(gameTime));
            }
            else
            {
                timeReadout.setText("00:00");
            }
        }
        else
        {
            timeReadout.setText("" + tries);
        }
    }

    /**
     * The back key opens the confirmation dialogue instead of leaving, and is consumed even when
     * the dialogue is already showing; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        boolean output = false;

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(dialoguePopup.getVisibility() == View.GONE)
                goDialogue();
            output = true;
        }
        else
        {
            output = super.onKeyDown(keyCode, event);
        }

        return output;
    }

}
