/*
 * Posted by PayQueryTask when the status is still PENDING after the last attempt; it reports code
 * 2 with the message code set to PENDING.
 */
package com.lanrevan.sdk.ui;

import com.lanrevan.pay.BlueMessage;
import com.lanrevan.pay.IPayCallback;

class QueryTimeoutCallbackTask implements Runnable {
   private final IPayCallback callback;
   private final BlueMessage message;
   final PayQueryTask owner;

   QueryTimeoutCallbackTask(PayQueryTask owner, IPayCallback callback, BlueMessage message) {
      this.owner = owner;
      this.callback = callback;
      this.message = message;
   }

   public void run() {
      this.callback.onFinished(2, this.message);
   }
}
