/*
 * Closes the dialog whose button was clicked, whichever button fired; the owner task it holds
 * plays no part in onClick.
 */
package com.lanrevan.sdk.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
   final AlertDialogTask owner;

   DismissClickListener(AlertDialogTask owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
