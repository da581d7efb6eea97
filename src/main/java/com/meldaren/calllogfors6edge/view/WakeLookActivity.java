/*
 * Reads a contact id from the launching intent, then opens that contact in the contacts app or,
 * when the id is empty, the system call log, and finishes without showing a screen.
 */
package com.meldaren.calllogfors6edge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import com.meldaren.calllogfors6edge.model.Constants;

public class WakeLookActivity extends Activity {

	private final static String TAG="WakeLookActivity";
	private Context mContext;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
    	Log.d("zorro", "zorro code number onCreate");
    	
    	super.onCreate(savedInstanceState);
    	mContext=this;
    	//파라미터 가져오기.
    	Intent intent=getIntent();
    	Bundle extras = intent.getExtras();
    	// Missing extras or a missing id give null, which skips both launches, so the activity
    	// just closes.
    	String contactId = extras != null ? extras.getString(Constants.CONTACT_ID) : null;
    	
    	Log.d(TAG,"zorro id : "+contactId);
        if (contactId != null) {
        	if (!contactId.equals("")) {
        		openContactActivity(mContext, contactId);
        	} else {
        		Log.d(TAG,"zorro id openCallLogActivity: "+contactId);
        		openCallLogActivity(mContext);
        	}
        }
        // Reached on every path, so this activity closes right after at most one launch.
        finish();
        //화면을 close한다. 
        
    }
    private void openCallLogActivity(Context mContext){
    	
    	Log.d(TAG,"zorro openCallLogActivity");
    	    Intent callLogIntent = new Intent();
    	    callLogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    callLogIntent.setAction(Intent.ACTION_VIEW);
    	    // Matching by MIME type rather than by URI lets whichever app handles call-log
    	    // listings take the view.
    	    callLogIntent.setType(android.provider.CallLog.Calls.CONTENT_TYPE);
    	    mContext.startActivity(callLogIntent);
    		return ;
    	}
    
    private void openContactActivity(Context context, String contactId) {
    	
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	
    	// The id becomes a path segment: id 42 yields the contacts content URI ending in /42.
    	Uri cr_uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
    	intent.setData(cr_uri);    	
    	context.startActivity(intent);
    }
    
}
