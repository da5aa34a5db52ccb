/*
 * Posted by PayQueryTask on the UI thread when its polling loop throws; it reports code 2 with a
 * message carrying EXCEPTION and the error text, after the loading dialog was closed.
 */
package com.lanrevan.sdk.ui;

import com.lanrevan.pay.BlueMessage;
import com.lanrevan.pay.IPayCallback;

class QueryErrorCallbackTask implements Runnable {
   private final IPayCallback callback;
   private final BlueMessage message;
   final PayQueryTask owner;

   QueryErrorCallbackTask(PayQueryTask owner, IPayCallback callback, BlueMessage message) {
      this.owner = owner;
      this.callback = callback;
      this.message = message;
   }

   public void run() {
      this.callback.onFinished(2, this.message);
   }
}
