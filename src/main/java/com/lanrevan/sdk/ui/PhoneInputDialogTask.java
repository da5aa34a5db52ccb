/*
 * Closes the shared loading dialog, then shows a modal dialog with a phone-keypad text field. Its
 * OK and Cancel buttons go to separate listeners that share the one callback.
 */
package com.lanrevan.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.lanrevan.interfaceClass.MsisdnCallback;

/**
 * Asks the user for a phone number. The callback gets 1 with the text on OK, or 2 on Cancel or an
 * empty OK.
 */
class PhoneInputDialogTask implements Runnable {
   private final MsisdnCallback callback;
   private final Context context;
   private final CharSequence message;

   PhoneInputDialogTask(Context context, CharSequence message, MsisdnCallback callback) {
      this.context = context;
      this.message = message;
      this.callback = callback;
   }

   public void run() {
      UiHelper.dismissLoading();
      AlertDialog alertDialog = new AlertDialog.Builder(this.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
      alertDialog.setTitle("Tips");
      alertDialog.setMessage(this.message);
      // Neither back nor an outside touch closes the dialog, so it closes only through OK or
      // Cancel, and each of those calls the callback.
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.setCancelable(false);
      EditText editText = new EditText(this.context);
      editText.setHint("please input your phone number");
      editText.setInputType(InputType.TYPE_CLASS_PHONE);
      alertDialog.setView(editText);
      // The OK listener gets the EditText itself and reads its text at click time, not now.
      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new PhoneOkListener(this, editText, this.context, this.callback));
      alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new PhoneCancelListener(this, this.callback));
      alertDialog.show();
   }
}
