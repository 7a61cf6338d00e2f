/*
 * Dialog without a title bar, requested in the constructor before any content is set.
 */
package com.solnovia.dirtyemojis;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class TitlelessDialog extends Dialog {

	 public TitlelessDialog(Context context) {
         super(context);
         
         // Remove the title bar
         requestWindowFeature(Window.FEATURE_NO_TITLE);
 }


}
