/*
 * Posted by PayQueryTask once the status is anything but PENDING; it closes the loading dialog,
 * then reports code 1 with the status and any price in the message.
 */
package com.lanrevan.sdk.ui;

import com.lanrevan.pay.BlueMessage;
import com.lanrevan.pay.IPayCallback;

class QuerySuccessCallbackTask implements Runnable {
   private final IPayCallback callback;
   private final BlueMessage message;
   final PayQueryTask owner;

   QuerySuccessCallbackTask(PayQueryTask owner, IPayCallback callback, BlueMessage message) {
      this.owner = owner;
      this.callback = callback;
      this.message = message;
   }

   public void run() {
      UiHelper.dismissLoading();
      this.callback.onFinished(1, this.message);
   }
}
