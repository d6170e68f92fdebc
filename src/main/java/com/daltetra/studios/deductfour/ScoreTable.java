/*
 * Shows a player's saved game history as a five-column table, one player at a time. onCreate loads
 * every save through Score.getScoreList into allSaveData and builds the sorted array of distinct
 * names. filterByName then copies the current name's entries into saveData, Score.sortList orders
 * them by sortMethod, and printList writes them into the column views. The arrow handlers move
 * currentPosition through names and wrap at either end, and the sort handlers change sortMethod.
 * The reset button shows a confirmation popup, and only its confirm action deletes the stored
 * scores.
 */
package com.daltetra.studios.deductfour;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetra.studios.deductfour.util.GameSave;
import com.daltetra.studios.deductfour.util.Globals;
import com.daltetra.studios.deductfour.util.Score;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class ScoreTable extends ActionBarActivity {

	/**
	 * Holds only the current player's entries; Score.sortList reorders it in place, and printList
	 * reads it.
	 */
	private LinkedList<GameSave> saveData = new LinkedList<GameSave>();
	private TextView wordText, timeText, triesText, hintText, dateText;
	private TextView playerNameText;
	/**
	 * Every stored save, whatever the player; filterByName reads from it, and deleteHistory
	 * reloads it.
	 */
	private GameSave[] allSaveData;
	/**
	 * Distinct player names in sorted order; currentPosition indexes into it, and it is empty when
	 * there are no saves or after a delete.
	 */
	private String[] names;
	private int currentPosition = 0;
	/**
	 * Sort key set by the sortBy handlers: 0 word, 1 time, 2 tries, 3 hints, 4 date. It starts at
	 * 4, so the table first opens in date order, and it carries over when the arrows switch
	 * players.
	 */
	private int sortMethod = 4;
	private RelativeLayout warningPopup;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_table);
		
		//layout variables
		final Button wordButton = (Button)this.findViewById(R.id.wordButton);
		final Button timeButton = (Button)this.findViewById(R.id.timeButton);
		final Button triesButton = (Button)this.findViewById(R.id.triesButton);
		final Button hintButton = (Button)this.findViewById(R.id.hintButton);
		final Button resetButton = (Button)this.findViewById(R.id.resetButton);
		final Button confirmButton = (Button)this.findViewById(R.id.confirmButton);
		final Button cancelButton = (Button)this.findViewById(R.id.cancelButton);
		final Button dateButton = (Button)this.findViewById(R.id.dateButton);
		final Button leftArrow = (Button)this.findViewById(R.id.leftArrow);
		final Button rightArrow = (Button)this.findViewById(R.id.rightArrow);
		
		playerNameText = (TextView)this.findViewById(R.id.playerNameText);
		wordText = (TextView)this.findViewById(R.id.wordText);
		timeText = (TextView)this.findViewById(R.id.timeText);
		triesText = (TextView)this.findViewById(R.id.triesText);
		hintText = (TextView)this.findViewById(R.id.hintText);
		dateText = (TextView)this.findViewById(R.id.dateText);
		TextView commentText = (TextView)this.findViewById(R.id.commentText);
		TextView warningText = (TextView)this.findViewById(R.id.warningText);
		warningPopup = (RelativeLayout)this.findViewById(R.id.warningPopup);
		
		//turn off pop up
		warningPopup.setVisibility(RelativeLayout.GONE);
		
		//window variables
		Display display = getWindowManager().getDefaultDisplay();		
		DisplayMetrics outMetrics = new DisplayMetrics ();
	    display.getMetrics(outMetrics);
	    // All text sizes and widths below are fractions of the screen width in pixels. For
	    // example, 1080 px gives header text of 1080/19 = 56 px after integer truncation, and
	    // headers 1080/5.0 = 216 px wide.
	    int pWidth = outMetrics.widthPixels;
	    
	    //button text
		wordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/19);
		timeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/19);
		triesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/19);
		hintButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/19);
		dateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/19);
		resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/16);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/13);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/13);
		leftArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/13);
		rightArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/13);
		
		//button width
		ViewGroup.LayoutParams params = wordButton.getLayoutParams();
		params.width = (int)(pWidth/5.0);
		wordButton.setLayoutParams(params);
		params = timeButton.getLayoutParams();
		params.width = (int)(pWidth/5.0);
		timeButton.setLayoutParams(params);
		params = triesButton.getLayoutParams();
		params.width = (int)(pWidth/5.0);
		triesButton.setLayoutParams(params);
		params = hintButton.getLayoutParams();
		params.width = (int)(pWidth/5.0);
		hintButton.setLayoutParams(params);
		params = dateButton.getLayoutParams();
		params.width = (int)(pWidth/5.0);
		dateButton.setLayoutParams(params);
		
		//arrow text
		params = leftArrow.getLayoutParams();
		// Each arrow is a seventh of the width; only the left arrow's text is set here.
		params.width = (int)(pWidth/7.0);
		leftArrow.setLayoutParams(params);
		leftArrow.setText("<");
		params = rightArrow.getLayoutParams();
		params.width = (int)(pWidth/7.0);
		rightArrow.setLayoutParams(params);
		
		//table text
		wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
		triesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/15);
		commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/16);
		warningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/12);
		playerNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/10);
		
		//get all save data
		allSaveData = Score.getScoreList(this.getApplicationContext());
		
		ArrayList<String> uniqueNames = new ArrayList<String>();
		// Builds the list of distinct player names in first-seen order; the match ignores case, as
		// filterByName does, so "Ann" and "ANN" are one entry.
		for(int i = 0; i < allSaveData.length; i++){
			boolean listed = false;
			for(String name : uniqueNames) listed |= name.equalsIgnoreCase(allSaveData[i].getName());
			if(!listed){
				uniqueNames.add(allSaveData[i].getName());
			}
		}
		names = new String[uniqueNames.size()];
		for(int i = 0; i < names.length; i++){
			names[i] = uniqueNames.get(i);
		}
		
		// String's natural order is case-sensitive, so "Zed" sorts before "amy". This order is
		// also the order the arrows cycle through.
		Arrays.sort(names);
		
		// With no saves, names is empty; saveData stays empty and printList blanks every column.
		if(names.length > 0){
			filterByName(names[0]);
		}
		
		// The Globals.singleName marker is never shown as a name; on start the label keeps its
		// layout text in that case, while goRight and goLeft print "Single Player" instead.
		if(names.length > 0 && !names[0].equals(Globals.singleName)){
			playerNameText.setText(names[0]);
		}
		// Sorting has to come after filterByName, because filtering rebuilds saveData in the order
		// of allSaveData.
		Score.sortList(saveData, sortMethod);
		printList();
		
	}
	
	/**
	 * Replaces saveData's contents with every save whose name matches, ignoring case; the result
	 * is unsorted.
	 */
	private void filterByName(String name){
		saveData.clear();
		for(int i = 0; i < allSaveData.length; i++){
			if(allSaveData[i].getName().equalsIgnoreCase(name)){
				saveData.add(allSaveData[i]);
			}
		}
	}
	
	/**
	 * Builds one newline-joined string per column so the rows line up by line index across the
	 * five views, each with its own padding. Two entries give " CAKE\n TREE" in the word column;
	 * an empty list gives "" everywhere and clears the table.
	 */
	private void printList(){
		String word = "";
		String time = "";
		String tries = "";
		String hints = "";
		String date = "";
		
		for(int i = 0; i < saveData.size(); i++){
			if(i != 0){
				word += "\n";
				time += "\n";
				tries += "\n";
				hints += "\n";
				date += "\n";
			}
			word += " " + saveData.get(i).getWord();
			time += " " + Score.parseTime(saveData.get(i).getTime());
			tries += "    " + String.valueOf(saveData.get(i).getTries());
			hints += "  " + String.valueOf(saveData.get(i).getHints());
			date += Score.parseDate(saveData.get(i).getDate()) + " ";
		}
		
		wordText.setText(word);
		timeText.setText(time);
		triesText.setText(tries);
		hintText.setText(hints);
		dateText.setText(date);
	}
	
	/**
	 * Only shows the popup; nothing is deleted until deleteHistory runs from the confirm button.
	 */
	public void openWarning(View view){
		warningPopup.setVisibility(RelativeLayout.VISIBLE);
	}
	
	public void cancelDelete(View view){
		warningPopup.setVisibility(RelativeLayout.GONE);
	}
	
	/**
	 * Hides the popup, deletes the stored scores, then reloads them. Emptying names turns both
	 * arrow handlers into no-ops.
	 */
	public void deleteHistory(View view){
		warningPopup.setVisibility(RelativeLayout.GONE);
		Score.deleteScoreData(this.getApplicationContext());
		allSaveData = Score.getScoreList(this.getApplicationContext());
		saveData.clear();
		playerNameText.setText("Single Player");
		names = new String[0];
		printList();
	}
	
	/**
	 * Advances with wraparound; with 3 names, position 2 goes to 0. onCreate shows names[0] at
	 * position 0, so the first press shows names[1].
	 */
	public void goRight(View view){
		if(names.length > 0){
			if(currentPosition == names.length - 1){
				currentPosition = 0;
			}
			else{
				currentPosition++;
			}
			if(names[currentPosition].equals(Globals.singleName)){
				playerNameText.setText("Single Player");
			} else{
				playerNameText.setText(names[currentPosition]);
			}
			filterByName(names[currentPosition]);
			Score.sortList(saveData, sortMethod);
			printList();
		}
	}
	
	/**
	 * Moves back with wraparound; with 3 names, position 0 goes to 2.
	 */
	public void goLeft(View view){
		if(names.length > 0){
			if(currentPosition == 0){
				currentPosition = names.length - 1;
			}
			else{
				currentPosition--;
			}
			if(names[currentPosition].equals(Globals.singleName)){
				playerNameText.setText("Single Player");
			} else{
				playerNameText.setText(names[currentPosition]);
			}
			filterByName(names[currentPosition]);
			Score.sortList(saveData, sortMethod);
			printList();
		}
	}
	
	/**
	 * Each sort handler re-sorts only the shown player's list and stores the key so later player
	 * switches keep it.
	 */
	public void sortByWord(View view){
		sortMethod = 0; 
		Score.sortList(saveData, sortMethod);
		printList();
	}
	
	public void sortByTime(View view){
		sortMethod = 1; 
		Score.sortList(saveData, sortMethod);
		printList();
	}
	
	public void sortByTries(View view){
		sortMethod = 2; 
		Score.sortList(saveData, sortMethod);
		printList();
	}
	
	public void sortByHints(View view){
		sortMethod = 3; 
		Score.sortList(saveData, sortMethod);
		printList();
	}
	
	public void sortByDate(View view){
		sortMethod = 4; 
		Score.sortList(saveData, sortMethod);
		printList();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_score_table, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed here with no further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
