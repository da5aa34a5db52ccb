/*
 * Posted by PayQueryTask when the transaction id is empty; it reports code 2 with EXCEPTION and
 * "parameter error", and no loading dialog is involved.
 */
package com.lanrevan.sdk.ui;

import com.lanrevan.pay.BlueMessage;
import com.lanrevan.pay.IPayCallback;

class QueryFailedCallbackTask implements Runnable {
   private final IPayCallback callback;
   private final BlueMessage message;
   final PayQueryTask owner;

   QueryFailedCallbackTask(PayQueryTask owner, IPayCallback callback, BlueMessage message) {
      this.owner = owner;
      this.callback = callback;
      this.message = message;
   }

   public void run() {
      this.callback.onFinished(2, this.message);
   }
}
