/*
 * Shows the promotions layout and opens a store page or a web page for whichever view was tapped.
 * promoLauncher maps each view id to a single target and logs a matching analytics event after
 * starting it. back starts MainActivity again and closes this screen with a fade. An analytics
 * session is opened in onStart and closed in onStop.
 */
package com.solnovia.dirtyemojis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;

public class Promotions extends Activity {
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	 	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions);

		
	}
	
	@Override
	public void onStart() {
		super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
	}
	
	/**
	 * Starts a new MainActivity instead of only finishing. overridePendingTransition comes after
	 * finish so the fade applies to this exit.
	 */
	public void back(View v)
	{
	      Intent i = new Intent(this,MainActivity.class);
	     
	      FlurryAgent.onEvent("BackToApp", null);
	      startActivity(i);
	      finish();
	      overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);

	}
	
	
	/**
	 * A single ACTION_VIEW intent gets its data set per case, so each id opens exactly one target,
	 * and an id not listed does nothing. For example, the view with id silly opens its store
	 * details page and logs "Silly".
	 */
	public void promoLauncher(View v) {

           		Intent intent = new Intent(Intent.ACTION_VIEW);

           		switch(v.getId()) {
	           		case R.id.emojiworld: 
	           		
	           			intent.setData(Uri.parse("market://details?id=com.emojiworld"));
						startActivity(intent);
						FlurryAgent.onEvent("EmojiWorld", null);
						break;
	           			
	           		case R.id.silly: 
		           		
	           			intent.setData(Uri.parse("market://details?id=com.textsmileys.silly"));
							startActivity(intent);
							FlurryAgent.onEvent("Silly", null);
							break;
							
	           		case R.id.shady: 
		           		
	           			intent.setData(Uri.parse("market://details?id=com.textsmileys.shady"));
						startActivity(intent);
						FlurryAgent.onEvent("Shady", null);
							break;
							
	           		case R.id.flirty: 
		           		
	           			intent.setData(Uri.parse("market://details?id=com.dirtyemojiapps.flirty"));
						startActivity(intent);
						FlurryAgent.onEvent("Flirty", null);
							break;
							
	           		case R.id.dirtyhd: 
		           		
	           			intent.setData(Uri.parse("market://details?id=com.dirtyemojiapps.dirtyhd"));
	           			startActivity(intent);
	           			FlurryAgent.onEvent("DirtyHD", null);
	           				break;
	           				
	           		case R.id.weed: 
		           		
		           			intent.setData(Uri.parse("market://details?id=com.dirtyemojiapps.weed"));
		           			startActivity(intent);
		           			FlurryAgent.onEvent("Weed", null);
		           				break;
		           				
	           		case R.id.lovemojistwo: 
			           		
	           			intent.setData(Uri.parse("market://details?id=com.emojiworld.lovemojistwo"));
	           			startActivity(intent);
	           			FlurryAgent.onEvent("LovemojisTwo", null);
	           					break;
	           					
		    		case R.id.halloween: 
				           		
		           			intent.setData(Uri.parse("market://details?id=com.emojiworld.halloweenemojis"));
		           			startActivity(intent);
		           			FlurryAgent.onEvent("Halloween", null);
		           					break;
		           		
		           	case R.id.designer: 
				           		
		           			intent.setData(Uri.parse("market://details?id=com.solnovia.emojidesigner"));
		           			startActivity(intent);
		           			FlurryAgent.onEvent("Designer", null);
		           					break;
		      
		          		// This case opens a web address through its own separate intent rather
		          		// than the shared store intent.
		          		case R.id.xxx: 
						   		
		           			String url = "http://eepurl.com/7V3q1";
		           	        Intent i = new Intent(Intent.ACTION_VIEW);
		           	        i.setData(Uri.parse(url));
		           	        startActivity(i);

		           			FlurryAgent.onEvent("XXXExclusive", null);
		           			break;
           		}
           			
           			
           			
	}
	
	@Override
	public void onStop(){
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}
}
