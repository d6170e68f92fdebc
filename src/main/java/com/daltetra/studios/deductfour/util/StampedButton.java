/*
 * Pairs a button with the wall-clock time in milliseconds at which it was wrapped, and ButtonQueue
 * compares these times to order its entries.
 */
package com.daltetra.studios.deductfour.util;

import android.widget.Button;

import java.util.Calendar;

public class StampedButton {

    public long timeStamp;
    public Button button;

    public StampedButton(Button newButton){
        timeStamp = Calendar.getInstance().getTimeInMillis();
        button = newButton;
    }

}
