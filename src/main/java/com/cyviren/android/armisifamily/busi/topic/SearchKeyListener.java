/*
 * Treats Enter in the task-list search box as a search: when the key is released, it hides the
 * soft keyboard and reloads the list from the first page with the typed text.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener  {

	final ShareTaskListSelectActivity activity;
	SearchKeyListener(ShareTaskListSelectActivity $this) {
		activity = $this;
	}

	 @Override 
	    public boolean onKey(View v, int keyCode, KeyEvent event) { 
	         //回车键
	 		
	        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) { 
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

	        	activity.searchTasks();
	        }
	        // Returning false lets the key event go on to the EditText's own handling.
	        return false;
	 
	    }

}
