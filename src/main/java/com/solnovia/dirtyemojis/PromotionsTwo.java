/*
 * Same pattern as Promotions, with its own layout and four targets: promoLauncher opens a store or
 * web page per view id and logs an event, and back returns to MainActivity with a fade. The
 * analytics session spans onStart to onStop.
 */
package com.solnovia.dirtyemojis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;

public class PromotionsTwo extends Activity {
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	 	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotionstwo);

		
	}
	
	@Override
	public void onStart() {
		super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
	}
	
	/**
	 * Relaunches MainActivity, finishes, and then sets the fade so it applies to this exit.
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
	 * Ids not matched by any case fall through the switch, so the tap opens nothing and logs
	 * nothing.
	 */
	public void promoLauncher(View v) {

           		Intent intent = new Intent(Intent.ACTION_VIEW);

           		switch(v.getId()) {
				
				
				
						// The web target builds its own intent; the store targets below reuse the
						// shared one.
						case R.id.exclusive: 
						   		
		           			String url = "http://eepurl.com/7V3q1";
		           	        Intent i = new Intent(Intent.ACTION_VIEW);
		           	        i.setData(Uri.parse(url));
		           	        startActivity(i);

		           			FlurryAgent.onEvent("XXXExclusive", null);
		           			break;
		           			
		           			
			            case R.id.smartcollections: 
			
			           			intent.setData(Uri.parse("market://details?id=com.emojiworld.smartcollections"));
			           			startActivity(intent);
			           			FlurryAgent.onEvent("SmartCollections", null);
			           			break;
			           			
		           		case R.id.collections: 
				           		
	           			intent.setData(Uri.parse("market://details?id=com.emojiworld.collections"));
	           			startActivity(intent);
	           			FlurryAgent.onEvent("Collections", null);
							break;
							
	           		case R.id.emojistickers: 
		           		
	           			intent.setData(Uri.parse("market://details?id=com.stickerworld.emojistickers"));
						startActivity(intent);
						FlurryAgent.onEvent("EmojiStickers", null);
						break;
           		}
           			
           			
           			
	}
	
	@Override
	public void onStop(){
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}
}
