/*
 * Persists three single-digit preferences, which UserPrefs uses as difficulty, auto and swap, in a
 * private app file as one line of three digits. Reads fall back to 0, 1 and 0 for any value not
 * parsed.
 */
package com.daltetra.studios.deductfour.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class Settings {

    public static int[] getSettings(Context context){

        int[] settings = {0,1,0};

        try {

            FileInputStream inputStream = context.openFileInput("settings");

            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            String input = r.readLine();
            r.close();
            settings[0] = Integer.parseInt(input.substring(0,1));
            settings[1] = Integer.parseInt(input.substring(1,2));
            settings[2] = Integer.parseInt(input.substring(2,3));



        } catch (Exception e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * Values are written with no separator, so each must be 0 to 9 for getSettings to read them
     * back in the same positions; each save replaces the whole file.
     */
    public static void saveSettings(int[] settings, Context context){
        try {

            FileOutputStream outputStream = context.openFileOutput("settings",Context.MODE_PRIVATE);

            outputStream.write(String.valueOf(settings[0]).getBytes());
            outputStream.write(String.valueOf(settings[1]).getBytes());
            outputStream.write(String.valueOf(settings[2]).getBytes());

            outputStream.close();

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
