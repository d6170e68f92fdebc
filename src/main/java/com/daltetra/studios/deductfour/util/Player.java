/*
 * Holds one player's game record: word, name, tries, hints, play time, outcome flags, and saved
 * button states and texts.
 */
package com.daltetra.studios.deductfour.util;

public class Player {

    public int tries;
    public int hints;
    public String word;
    public String name;
    public boolean saved = false;
    public boolean finished = false;
    public boolean forfeit = false;
    public long playTime = 0;
    public Integer[] buttonStates = new Integer[26];
    public Integer[] shortButtonStates = new Integer[20];
    public String leftText;
    public String rightText;
    public String[] shortLetters = new String[20];

    /**
     * Clears only the counters, flags and play time; word, name, button states and texts keep
     * their values.
     */
    public void reset(){
        tries = 0;
        hints = 0;
        saved = false;
        finished = false;
        forfeit = false;
        playTime = 0;
    }

}
