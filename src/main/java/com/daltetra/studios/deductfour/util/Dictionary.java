/*
 * Loads exactly 3502 lines from the reader into an array and answers membership by linear search.
 * Lookup uppercases the word and compares exactly, so stored lines must be uppercase. Slots past
 * the end of the input hold null and never match.
 */
package com.daltetra.studios.deductfour.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public class Dictionary {

    private String[] dictionary;

    public Dictionary (InputStream is, BufferedReader br) {
        dictionary = new String[3502];
        String row;
        try {
            int i = 0;
            while(i < dictionary.length) {
                row = br.readLine();
                dictionary[i] = row;
                i++;
            }
            is.close();
            br.close();
        }catch (IOException e) {
            // On a read error the array keeps the lines read so far, and the remaining slots stay
            // null.
            e.printStackTrace();
        }
    }

    public boolean inDictionary(String word) {

        for(int i = 0; i < dictionary.length; i++) {
            if (word.toUpperCase().equals(dictionary[i])) {
                return true;
            }

        }
        return false;
    }
}
