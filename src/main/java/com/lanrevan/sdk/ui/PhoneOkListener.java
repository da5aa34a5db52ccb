/*
 * Reads the phone field when OK is pressed and passes the text to the callback with code 1, or
 * shows a toast and reports 2 when the field is empty.
 */
package com.lanrevan.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanrevan.interfaceClass.MsisdnCallback;

class PhoneOkListener implements DialogInterface.OnClickListener {
   private final MsisdnCallback callback;
   private final Context context;
   final PhoneInputDialogTask owner;
   private final EditText phoneInput;

   PhoneOkListener(PhoneInputDialogTask owner, EditText phoneInput, Context context, MsisdnCallback callback) {
      this.owner = owner;
      this.phoneInput = phoneInput;
      this.context = context;
      this.callback = callback;
   }

   public void onClick(DialogInterface dialog, int which) {
      // The text is not trimmed, so input made only of spaces counts as non-empty and is reported
      // with code 1.
      String number = this.phoneInput.getText().toString();
      // Empty input shows a toast and, as the dialog still closes, reports 2 with no number as
      // Cancel does.
      if(TextUtils.isEmpty(number)) {
         UiHelper.showToast(this.context, "please input your phone number");
         this.callback.onComplete(2, null);
      } else {
         this.callback.onComplete(1, number);
      }
   }
}
