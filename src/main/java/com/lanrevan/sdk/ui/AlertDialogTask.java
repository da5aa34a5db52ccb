package com.lanrevan.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a new message dialog on each run. Its single OK button (-1, BUTTON_POSITIVE) only
 * dismisses it.
 */
class AlertDialogTask implements Runnable {
   private final Activity activity;
   private final CharSequence title;
   private final CharSequence message;

   AlertDialogTask(Activity activity, CharSequence title, CharSequence message) {
      this.activity = activity;
      this.title = title;
      this.message = message;
   }

   public void run() {
      AlertDialog alertDialog = (new AlertDialog.Builder(this.activity, 5)).create();
      alertDialog.setTitle(this.title);
      alertDialog.setMessage(this.message);
      alertDialog.setButton(-1, "OK", new DismissClickListener(this));
      alertDialog.show();
   }
}
