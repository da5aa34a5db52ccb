/*
 * Cancel button listener for the phone-number dialog; it reports code 2 with no number and leaves
 * closing the dialog to the dialog's own button handling.
 */
package com.lanrevan.sdk.ui;

import android.content.DialogInterface;

import com.lanrevan.interfaceClass.MsisdnCallback;

class PhoneCancelListener implements DialogInterface.OnClickListener {
   private final MsisdnCallback callback;
   final PhoneInputDialogTask owner;

   PhoneCancelListener(PhoneInputDialogTask owner, MsisdnCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.callback.onComplete(2, null);
   }
}
