/*
 * Each run creates a fresh light-themed dialog from the stored activity, title and message and
 * shows it, so running the same task twice stacks two dialogs.
 */
package com.lanrevan.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a new message dialog on each run. Its single OK button only dismisses it.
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
      AlertDialog alertDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
      alertDialog.setTitle(this.title);
      alertDialog.setMessage(this.message);
      // The listener is handed this task but closes the dialog only through the DialogInterface it
      // receives on click.
      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DismissClickListener(this));
      alertDialog.show();
   }
}
