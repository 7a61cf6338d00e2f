/*
 * Shows pages of emoji sets and, when an emoji is tapped, either returns its image to the app that
 * asked for an image or shares it. onCreate reads the stored black-background flag before the
 * theme is applied, sets mPickImage from an image pick request, and builds the pager adapter.
 * Emoji size and background live in the shared preferences file: the options menu writes them and
 * onEmojiSelected reads them on every tap. onStart may run an old-file cleanup task and opens an
 * analytics session that onStop closes. The remaining public methods taking a View open store
 * pages, promotion screens, a share chooser and a help dialog.
 */
package com.solnovia.dirtyemojis;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovia.dirtyemojis.Emoji2Share.Size;
import com.flurry.android.FlurryAgent;

import java.io.IOException;

/**
 * Receives emoji taps through EmojiSetFragment.OnEmojiSelectedListener; they arrive in
 * onEmojiSelected.
 */
public class MainActivity extends ActionBarActivity implements EmojiSetFragment.OnEmojiSelectedListener {

    /**
     * Set in onCreate and read in onEmojiSelected, where it chooses between returning the image
     * and sharing it.
     */
    private boolean mPickImage = false;
    private EmojiSetsAdapter mAdapter;
    private ViewPager mPager;
    private SharedPreferences mSharedPrefs;
    /**
     * Action bar background colors, loaded in onCreate after setContentView.
     */
    private int darkColor;
    private int lightColor;
    private static final String APP_NAME = "com.solnovia.dirtyemojis";
    private static final String PROMOLINK = "com.emojiworld";
    private static final String WEBSITE = "http://www.developer-site.example";
    /**
     * Joined with APP_NAME in share() to build the store link placed in the shared text.
     */
    private static final String MARKET_NAME = "https://market.android.com/details?id=";


    private static final String APP_TITLE = "Dirty Emojis";
    /**
     * APP_TITLE plus this suffix is used as both the subject and the title of the share intent.
     */
    private static final String APP_EMAIL_SUBJECT = ", Take It To The Head!";
    private static final String APP_EMAIL_BODY = "Hey! Check out this new app I found.  It has the best hd emojis! ";
    private static final String EMAIL = "contact@developer-site.example";


	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // Preferences are opened before super.onCreate because the theme depends on them.
        mSharedPrefs = getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        
        boolean black = mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
        // setTheme only affects views inflated after it, so it has to come before super.onCreate
        // and setContentView.
        setTheme(black ? R.style.Theme_Base_AppCompat : R.style.Theme_Base_AppCompat_Light);
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        darkColor = getResources().getColor(R.color.dark_color);
        lightColor = getResources().getColor(R.color.light_color);
        
       
       
        
        // A cropped banner image in a custom view takes the place of the hidden icon and title.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        ImageView banner = new ImageView(this);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.setImageDrawable(getResources().getDrawable(R.drawable.emojibar));
        actionbar.setCustomView(banner);
		
        Intent intent = getIntent();

        String action = intent.getAction();
        String type = intent.getType();
        
        if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) && type != null) {
                if(type.startsWith("image/")) {
                 mPickImage = true;
                }
        }

        mPager = (ViewPager) findViewById(R.id.emojiset_pager);
        // The adapter gets the current background flag; later changes reach it through
        // notifyStyleChanged.
        mAdapter = new EmojiSetsAdapter(this, getSupportFragmentManager(), Config.EMOJI_ASSET_FOLDERS, getIsBlackBackground());
		mPager.setAdapter(mAdapter);

            getSupportActionBar().setBackgroundDrawable
                (new ColorDrawable(getIsBlackBackground() ? 
                        darkColor : lightColor));
        
        AppRater.app_launched(this);
        
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		try
		{
			// An IOException from building or checking the cleanup task is shown as a toast, and
			// onStart still goes on to open the analytics session.
			EmojiTmpFolderHousekeeper task = new EmojiTmpFolderHousekeeper(this);
			boolean isTime = task.isTimetoDeleteOldFiles();
			
			if(isTime)
			{
				task.execute();
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.error_has_occured) + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
        // A session is opened on every onStart and closed in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
   
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

        SharedPreferences.Editor editor = mSharedPrefs.edit();
		// Stores the size read, Large when none is stored yet, so the check mark below shows it.
		Size size = Size.values()[mSharedPrefs.getInt(Preferences.KEY_SIZE, Size.Large.ordinal())];
		editor.putInt(Preferences.KEY_SIZE, size.ordinal());
		editor.commit();
		
		// Reads back the size just committed; savePrefs rewrites the same values.
		Size currentSize = getEmojiSize();
		savePrefs(currentSize, getIsBlackBackground());
		
		// Marks the menu item that matches the stored size, so the menu shows the saved choice.
		switch (currentSize) {
		case Small:
			menu.findItem(R.id.itemSmall).setChecked(true);
			break;
		case Medium:
			menu.findItem(R.id.itemMedium).setChecked(true);
			break;
		case Large:
			menu.findItem(R.id.itemLarge).setChecked(true);
			break;
		default:
			break;
		}
		
		return true;
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
            
            // Adds no items of its own and only passes the call on to the superclass.
            super.onCreateContextMenu(menu, v, menuInfo);

    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

    	// One editor collects the size change from any branch and is committed once below; for
    	// items outside the size group nothing is put, so the commit writes nothing new.
    	SharedPreferences.Editor editor = mSharedPrefs.edit();
    	
    	// Checkable menu items don't change their own check state, so the tapped size item is
    	// checked here.
    	if (item.getGroupId() == R.id.emoji_size) {
    		item.setChecked(true);
    		if (item.getItemId() == R.id.itemLarge) {
    			editor.putInt(Preferences.KEY_SIZE, Size.Large.ordinal());
                FlurryAgent.onEvent("LargeEmojis", null);
    		}
    		if (item.getItemId() == R.id.itemMedium) {
    			editor.putInt(Preferences.KEY_SIZE, Size.Medium.ordinal());
                FlurryAgent.onEvent("MediumEmojis", null);
    		}
    		if (item.getItemId() == R.id.itemSmall) {
    			editor.putInt(Preferences.KEY_SIZE, Size.Small.ordinal());
                FlurryAgent.onEvent("SmallEmojis", null);
    		}
    		
    	}
    	
    	   // Opens a mail app with a fixed subject and empty body; with no app for mailto, a toast.
    	   if (item.getItemId() == R.id.requestEmoji)
           {

               FlurryAgent.onEvent("RequestEmoji", null);
               
               String uriString = "mailto:contact@developer-site.example" +
                       "?subject=" + "Request Emoji" +
                       "&body=" + "";
               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse(uriString));
               try {
                   startActivity(intent);
               } catch (ActivityNotFoundException e) {
                   Toast.makeText(this, getString(R.string.error_has_occured) + e.getMessage(), Toast.LENGTH_SHORT).show();
               }
               
           }  
    	    
    	
    	// The commit must come before getEmojiSize below so the new size is read back.
    	editor.commit();
		
		Size size = getEmojiSize();
		boolean isBlackBackground = getIsBlackBackground();

        savePrefs(size, isBlackBackground);

        // Pages are given the current background flag so they can restyle; this method itself
        // never changes that flag.
        mAdapter.notifyStyleChanged(isBlackBackground);
    	
    	return true;
    }
    
	/**
	 * With no stored value this returns false, which gives the light theme.
	 */
	public boolean getIsBlackBackground() {
		return mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
	}
	
	/**
	 * A stored index outside the enum range fails fast rather than returning a wrong size; with no
	 * stored value it falls back to Small.
	 */
	public Size getEmojiSize() {
		
		int sizeIndex = mSharedPrefs.getInt(Preferences.KEY_SIZE, Size.Small.ordinal());
		
		if (sizeIndex >= Size.values().length)
			throw new IllegalStateException("Emoji size is unknown!");
		
		return Size.values()[sizeIndex];
	}



	/**
	 * Writes both keys in one synchronous commit.
	 */
	private void savePrefs(Size size, boolean blackBg) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(Preferences.KEY_BLACK_BG, blackBg);
        editor.putInt(Preferences.KEY_SIZE, size.ordinal());
        editor.commit();
    }


	@Override
	public void onEmojiSelected(Emoji emoji) {
		
		// A new Emoji2Share is built for each tap with the current preferences, so a size change
		// applies from the next tap on.
		Emoji2Share emoji2Share = new Emoji2Share(this, emoji.getAssetSubFolder(), emoji.getFileName(), 
				getEmojiSize(), getIsBlackBackground());
		
		if (mPickImage) {
			emoji2Share.returnImage(this);
		}
		else {
			emoji2Share.share();
		}
	}
	
	/**
	 * Opens a store search by publisher and then logs the event.
	 */
	public void promo(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Emoji+World"));
        startActivity(intent);
        
        FlurryAgent.onEvent("AppPromo", null);
	}
	
	public void promo2(View v)
	{
	      // Opens Promotions; overridePendingTransition right after startActivity gives the
	      // fade-in and fade-out.
	      Intent i = new Intent(MainActivity.this,Promotions.class);
	      
	      startActivity(i);
	      overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);
	      FlurryAgent.onEvent("Promotions", null);

	}
	
	public void promo3(View v)
	{
	      Intent i = new Intent(MainActivity.this,PromotionsTwo.class);
	      
	      startActivity(i);
	      overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);
        
      FlurryAgent.onEvent("OnSale", null);

	}
	
	public void share(View v) {

		FlurryAgent.onEvent("ShareApp", null);

		// Plain-text share: the body, a blank line, then the store link made from MARKET_NAME and
		// APP_NAME.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
                APP_TITLE + APP_EMAIL_SUBJECT);          
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
                APP_EMAIL_BODY + "\n\n" + MARKET_NAME + APP_NAME);
        
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, 
	        		APP_TITLE + APP_EMAIL_SUBJECT);
	        
        // A chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(sharingIntent,"Share This App:"));   
	
	}
	
	public void more(View v)
	{
        
        FlurryAgent.onEvent("MoreApps", null);

		// Opens a store search for another publisher and logs the event first.
		Intent j = new Intent(Intent.ACTION_VIEW); 
        j.setData(Uri.parse("market://search?q=pub:Empires+Mobile"));
        startActivity(j);         
	
	}
	
	
	 public void help(View v)
	    {
	    	
			// Builds the help dialog in code: a vertical layout with a 22sp heading and 16sp
			// instructions; the padding values are in pixels.
			TitlelessDialog dialog = new TitlelessDialog(this);
			LinearLayout table = new LinearLayout(this);			 
			 table.setOrientation(LinearLayout.VERTICAL);
			 table.setPadding(10, 5, 10, 5);
			 
			 TextView tv = new TextView(this);
			 tv.setText(APP_TITLE + " How To");

			 tv.setPadding(0, 0, 0, 15);
			 tv.setTextSize(22f);
			 table.addView(tv);
			
			 
			 TextView tv1 = new TextView(this);
			 tv1.setTextSize(16f);
			 String aboutText = "\nMethod 1:\nTo share a emoji, simply tap it, then select the chat app you want to share it with!\n\n";
			 aboutText += "Method 2:\nUsing your favorite chat app, go to attach an image. Choose Dirty Emojis then pick one to share!\n";
			 tv1.setText(aboutText);
			 table.addView(tv1);
					 
			 dialog.setContentView(table);
			     
			 dialog.show();
	    	
	    }
	 
	@Override
	public void onStop(){
	   super.onStop();
	   // Closes the analytics session that onStart opened.
	   FlurryAgent.onEndSession(this);
	}

}
