/*
 * Builds and shows a new light-themed dialog on each run, with OK and, in mode 2, Cancel, both
 * routed to the one listener the caller supplies.
 */
package com.lanrevan.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Message dialog whose buttons share one listener. The listener tells them apart by `which`:
 * BUTTON_POSITIVE for OK, BUTTON_NEGATIVE for Cancel.
 */
class ButtonDialogTask implements Runnable {
   private final Activity activity;
   /**
    * Only the value 2 adds Cancel; 1 or any other value gives a dialog with OK alone.
    */
   private final int buttonMode;
   private final DialogInterface.OnClickListener listener;
   private final CharSequence title;
   private final CharSequence message;

   ButtonDialogTask(Activity activity, CharSequence title, CharSequence message, DialogInterface.OnClickListener listener, int buttonMode) {
      this.activity = activity;
      this.title = title;
      this.message = message;
      this.listener = listener;
      this.buttonMode = buttonMode;
   }

   public void run() {
      AlertDialog alertDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
      alertDialog.setTitle(this.title);
      alertDialog.setMessage(this.message);
      // The caller's listener receives the click, and apart from it the dialog's own button
      // handling closes the dialog.
      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", this.listener);
      if(this.buttonMode == 2) {
         alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", this.listener);
      }

      alertDialog.show();
   }
}
