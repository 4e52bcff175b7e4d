/*
 * Progress callbacks for UI work, with EmptyUiListener as an implementation whose methods do
 * nothing.
 */
package com.cyviren.android.armisifamily.common;

public interface UiListeners {

	 	//event listener when process to ui
	    public static interface UiProgressListener{
	        public void notifyUIFinished();
	        public void notifyUIProgress(int max);
	        public void notifyUIErr(int msgId);
	    }
	    
	    /**
	     * Can be passed wherever a UiProgressListener is required but no reaction is wanted.
	     */
	    public class EmptyUiListener implements UiProgressListener{
	        public void notifyUIFinished(){

	        }

	        public void notifyUIProgress(int max){
	        	;
	        }

	        public void notifyUIErr(int count){
	        	;
	        }

		}
}
