package com.daltetra.studios.deductfour.util;

/**
 * One finished game as the score table lists it: time in seconds, date in milliseconds, and the
 * player's name or Globals.singleName.
 */
public class GameSave {

    private String word;
    private long time;
    private int tries;
    private int hints;
    private long date;
    private String name;

    /**
     * Parameter order matches the field order Score writes and reads back, so getScoreList can
     * pass each stream read straight in.
     */
    public GameSave(String word, long time, int tries, int hints, long date, String name){
        this.word = word;
        this.time = time;
        this.tries = tries;
        this.hints = hints;
        this.date = date;
        this.name = name;
    }

    public String getWord(){
        return word;
    }

    public long getTime(){
        return time;
    }

    public int getTries(){
        return tries;
    }

    public int getHints(){
        return hints;
    }

    public long getDate(){
        return date;
    }

    public String getName(){
        return name;
    }
}
