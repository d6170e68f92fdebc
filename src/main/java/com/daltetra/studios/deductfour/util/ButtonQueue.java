/*
 * Keeps a fixed number of buttons in the order they were added, with each slot holding a
 * StampedButton and a parallel occupied flag. getNextButton picks the occupied entry with the
 * earliest time stamp, removes it and returns it, falling back to the default button when nothing
 * qualifies.
 */
package com.daltetra.studios.deductfour.util;

import android.widget.Button;

import java.util.Calendar;

/*
 *      A class used to keep track of the order buttons are pressed
 *      (or highlighted)
 */

public class ButtonQueue {

    private StampedButton[] queue;
    private boolean[] occupied;
    private StampedButton defaultButton;
    private boolean empty;

    public ButtonQueue(int capacity, Button newDefault){
        queue = new StampedButton[capacity];
        occupied = new boolean[capacity];
        defaultButton = new StampedButton(newDefault);
        empty = true;
    }

    /**
     * When every slot is occupied, earliestEmpty returns 0 and the first entry is replaced.
     */
    public void addButton(Button button){
        int index = earliestEmpty();
        occupied[index] = true;
        queue[index] = new StampedButton(button);
        empty = false;
    }

    /**
     * Clears every occupied slot whose button has the same view id, not only the first match.
     */
    public void removeButton(Button button){
        for(int i = 0; i < queue.length; i++){
            if(occupied[i] && queue[i].button.getId()==button.getId()){
                occupied[i] = false;
            }
        }
    }
    private int earliestEmpty(){
        for(int i = 0; i < occupied.length; i++){
            if(!occupied[i]){
                return i;
            }
        }
        return 0;
    }

    public boolean inQueue(Button button){
        for(int i = 0; i < queue.length; i++){
            if(occupied[i] && queue[i].button.getId() == button.getId()){
                return true;
            }
        }
        return false;
    }
    /**
     * Only stamps strictly earlier than the current time are chosen; when two stamps are equal,
     * the lower index wins.
     */
    public Button getNextButton(){
        long earliestTime = Calendar.getInstance().getTimeInMillis();
        Button earliestButton = defaultButton.button;
        for(int i = 0; i < queue.length; i++){
            if(occupied[i]) {
                if (queue[i].timeStamp < earliestTime) {
                    earliestTime = queue[i].timeStamp;
                    earliestButton = queue[i].button;
                }
            }
        }
        removeButton(earliestButton);
        return earliestButton;
    }

    /**
     * Rescans the slots while the cached flag says the queue is not empty, and caches true once no
     * slot is occupied.
     */
    public boolean empty(){
        if(!empty) {
            for (int i = 0; i < occupied.length; i++) {
                if (occupied[i]) return false;
            }
            empty = true;
        }
        return true;
    }

}
