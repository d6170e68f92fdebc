/*
 * Stores two single-digit modes, one for single player and one for two player, in a private app
 * file as one line of two digits. Both values default to 0, and each getter rereads the file on
 * every call.
 */
package com.daltetra.studios.deductfour.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class GameMode {

    /**
     * Any failure, such as a missing file or a line shorter than two characters, leaves the
     * default in place for each value not yet parsed.
     */
    private static int[] getSettings(Context context){
        int[] settings = {0,0};

        try {

            FileInputStream inputStream = context.openFileInput("gameMode");

            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            String input = r.readLine();
            r.close();
            settings[0] = Integer.parseInt(input.substring(0,1));
            settings[1] = Integer.parseInt(input.substring(1,2));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * Each value must be a single digit: saving 12 and 3 writes 123, which reads back as 1 and 2.
     */
    public static void saveSettings(int[] settings, Context context){
        try {

            FileOutputStream outputStream = context.openFileOutput("gameMode", Context.MODE_PRIVATE);

            outputStream.write(String.valueOf(settings[0]).getBytes());
            outputStream.write(String.valueOf(settings[1]).getBytes());

            outputStream.close();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static int getSinglePlayerMode(Context context){
        int[] settings = getSettings(context);
        return settings[0];
    }
    public static int getTwoPlayerMode(Context context){
        int[] settings = getSettings(context);
        return settings[1];
    }

}
