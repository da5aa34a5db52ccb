/*
 * Looks up the device's phone number for the current IMSI, trying up to three times with 15-second
 * pauses. After the first miss it sends one SMS with explore content to the service number. A
 * number that is found is stored with Client.setMsNum and reported with code 1, an SdkException
 * reports -1, and three misses fall back to asking the user.
 */
package com.lanrevan.sdk.ui;

import android.content.Context;

import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.Client;
import com.lanrevan.pay.ClientHelper;
import com.lanrevan.sdk.exception.SdkException;
import com.lanrevan.sdk.log.Trace;

class MsisdnExploreTask implements Runnable {
   private final MsisdnCallback callback;
   private final Context context;

   MsisdnExploreTask(MsisdnCallback callback, Context context) {
      this.callback = callback;
      this.context = context;
   }

   public void run() {
      int attempts = 3;
      boolean sent = false;

      while(attempts > 0) {
         try {
            String msisdn = UiHelper.queryMsisdn(Client.m_iIMSI);
            if(msisdn == null) {
               // The flag keeps it to one SMS per run, so the later attempts only query again.
               if(!sent) {
                  Trace.i("now send a message to server to explore msisdn");
                  SmsSender.send(this.context, Client.m_DcbInfo.serviceNumber, ClientHelper.getExploreContent());
                  sent = true;
               }

               --attempts;

               try {
                  // The sleep blocks the running thread, for up to 45 seconds over three misses.
                  Thread.sleep(15000L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            } else {
               Client.setMsNum(msisdn);
               this.callback.onComplete(1, msisdn);
               Trace.i("msisdn:" + msisdn);
               return;
            }
         } catch (SdkException e) {
            this.callback.onComplete(-1, null);
            Trace.e("there is a error occured when explore the msisdn :" + e.getMessage());
            return;
         }
      }

      // the number could not be detected, so ask the user for it
      UiHelper.askPhoneNumber(this.context, "", this.callback);
   }
}
