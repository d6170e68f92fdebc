/*
 * Holds app-wide static state shared by the activities: ad settings, the play mode, both players'
 * data, the current player, and a snapshot of the game in progress (word, button states, texts,
 * tries, hints, timing and difficulty), plus flags for resuming and reviewing a game.
 */
package com.daltetra.studios.deductfour.util;

import com.google.android.gms.ads.InterstitialAd;

public class Globals {

    public static final boolean adsEnabled = true;
    public static final String adIdSingle = "ca-app-pub-0000000000000000/0000000000";
    public static boolean showAd = false;
    public static final String singleName = "//~Single~Player~//";
    public static InterstitialAd mInterstitialAd;
    public static int playMode;
    public static final String storeLink = "market://details?id=com.example.deductfour";
    public static Player[] playerData = new Player[2];
    public static int currentPlayer;
    public static boolean willResume = false;
    public static Integer[] buttonStates;
    public static String leftText;
    public static String rightText;
    public static Integer[] shortButtonStates;
    public static String[] shortLetters = new String[20];
    public static String word;
    public static int tries;
    public static int hints;
    public static long gameStartTime;
    public static long timeToFinish;
    public static int difficulty;
    public static boolean resumeable = false;
    public static boolean playerDataInitialized = false;
    public static boolean review = false;


    /**
     * Fills both player slots with new Player objects and records that this has been done.
     */
    public static void initializePlayerData(){
        playerDataInitialized = true;
        for(int i = 0; i < playerData.length; i++){
            playerData[i] = new Player();
        }
    }

    /**
     * Maps player 1 to 2 and player 2 to 1; any other currentPlayer value, such as the 0 set by
     * lose_screen, gives 0.
     */
    public static int otherPlayer(){
        if(currentPlayer == 1){
            return 2;
        }else if(currentPlayer == 2){
            return 1;
        }
        return 0;
    }

}
