package com.daltetra.studios.deductfour.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class Score {

    /**
     * Every score is appended to the "scores" file as length-prefixed fields, so a name may hold
     * any character a player types.
     */
    public static void saveNewGame(GameSave save, Context context){
        try {

            // MODE_APPEND adds this record after the existing ones; the file is created on the
            // first save.
            DataOutputStream out = new DataOutputStream(context.openFileOutput("scores", Context.MODE_APPEND));

            // The field order here must stay the same as the reads in getScoreList, or every
            // record after the first is misread.
            out.writeUTF(save.getWord());
            out.writeLong(save.getTime());
            out.writeInt(save.getTries());
            out.writeInt(save.getHints());
            out.writeLong(save.getDate());
            out.writeUTF(save.getName());

            out.close();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the scores in the order they were saved; an empty array when there are none.
     */
    public static GameSave[] getScoreList(Context context){
        // A missing file throws before the loop, is caught below, and gives an empty array.
        ArrayList<GameSave> list = new ArrayList<GameSave>();

        try {

            DataInputStream in = new DataInputStream(context.openFileInput("scores"));
            try {
                // Only running out of bytes ends the loop; a record cut short at the end throws
                // EOFException too and is left out.
                while(true){
                    // Java evaluates arguments left to right, so the reads run in the order the
                    // fields were written.
                    list.add(new GameSave(in.readUTF(), in.readLong(), in.readInt(), in.readInt(), in.readLong(), in.readUTF()));
                }
            } catch (EOFException e) {
                in.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list.toArray(new GameSave[list.size()]);
    }

    public static void deleteScoreData(Context context){
        context.deleteFile("scores");
    }

    /**
     * Sorts smallest first by 0 word, 1 time, 2 tries, 3 hints or 4 date.
     */
    public static void sortList(LinkedList<GameSave> list, final int method){
        // Collections.sort is stable, so entries that compare equal keep the order they were saved
        // in.
        Collections.sort(list, new Comparator<GameSave>() {
            @Override
            public int compare(GameSave a, GameSave b) {
                switch(method){
                    case 0: return a.getWord().compareTo(b.getWord());
                    case 1: return Long.compare(a.getTime(), b.getTime());
                    case 2: return Integer.compare(a.getTries(), b.getTries());
                    case 3: return Integer.compare(a.getHints(), b.getHints());
                    // Any method value other than 0 to 3 sorts by date.
                    default: return Long.compare(a.getDate(), b.getDate());
                }
            }
        });
    }

    /**
     * Seconds as mm:ss.
     */
    public static String parseTime(long seconds){
        // 75 seconds gives "01:15" and 3599 gives "59:59"; an hour or more widens the minutes, as
        // in 6000 giving "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The locale's short date without its year, such as 12/31, short enough for the score
     * table's date column.
     */
    public static String parseDate(long millis){
        String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
        // The regex drops the year and the separators around it, so "M/d/yy" becomes "M/d" and
        // "d.M.yyyy" becomes "d.M".
        return new SimpleDateFormat(pattern.replaceAll("\\W*y+\\W*", ""), Locale.getDefault()).format(new Date(millis));
    }
}
