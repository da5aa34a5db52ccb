/*
 * Polls the server for a transaction's payment status and reports the outcome to an IPayCallback
 * on the activity's UI thread. After checking its inputs it shows the loading dialog and builds a
 * signed request. It repeats the request until the status is no longer PENDING, an exception
 * occurs or the attempts run out, and each outcome is posted through its own callback task.
 */
package com.lanrevan.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrevan.core.pay.ResponseParser;
import com.lanrevan.data.ResultCode;
import com.lanrevan.data.ServerConfig;
import com.lanrevan.pay.BlueMessage;
import com.lanrevan.pay.Client;
import com.lanrevan.pay.IPayCallback;

import java.util.HashMap;
import java.util.Map;

class PayQueryTask implements Runnable {
   private final Activity activity;
   private final IPayCallback callback;
   /**
    * Element 0, when present, sets the attempt count; a value above 6 also replaces the
    * UiHelper.retryDelays schedule with a fixed 10-second wait.
    */
   private final int[] retryDelays;
   private final String transactionId;

   PayQueryTask(IPayCallback callback, String transactionId, Activity activity, int[] intervals) {
      this.callback = callback;
      this.transactionId = transactionId;
      this.activity = activity;
      this.retryDelays = intervals;
   }

   public void run() {
      if(this.callback != null && !TextUtils.isEmpty(this.transactionId) && this.activity != null) {
         UiHelper.showLoading(this.activity, "", "Loading");
         String queryUrl = ServerConfig.getQueryUrl();
         Map<String, Object> headerParams = new HashMap<String, Object>();
         headerParams.put("operatorId", Integer.valueOf(22));
         headerParams.put("t_id", this.transactionId);
         headerParams.put("productid", Client.getProductId());
         headerParams.put("v", Integer.valueOf(100035000));
         // Only operatorId, productid and t_id go into the body, in that order; v and the
         // signature travel only in the header map.
         String requestBody = "operatorId=" + headerParams.get("operatorId").toString() + "&productid=" + headerParams.get("productid").toString() + "&t_id=" + headerParams.get("t_id");
         headerParams.put("encrypt", Signer.sign(requestBody + Client.getEncrypt()));
         // With the default 6, the decrement at the top of each pass makes the sleeps use
         // UiHelper.retryDelays[5] down to [0], and the loop stops after the sixth request.
         int attemptsRemaining = 6;
         if(this.retryDelays.length > 0) {
            attemptsRemaining = this.retryDelays[0];
         }

         BlueMessage bmsg = new BlueMessage();

         try {
            while(true) {
               --attemptsRemaining;
               ResponseParser.Result response = ResponseParser.parse(HttpClient.request(this.activity, queryUrl, requestBody, headerParams).getBody());

               int status;
               try {
                  status = Integer.parseInt(response.getString("status"));
               } catch (Exception e) {
                  // A status that is not text is read as an int, and the parse error's text is
                  // kept in desc.
                  status = response.getInt("status");
                  bmsg.setDesc(e.getMessage());
               }

               try {
                  bmsg.setPrice(String.valueOf(response.getInt("price")));
               } catch (Exception e) {
                  bmsg.setDesc(e.getMessage());
               }

               bmsg.setCode(status);
               // Any final status, success or failure, goes to QuerySuccessCallbackTask, which
               // dismisses the loading dialog itself on the UI thread.
               if(status != ResultCode.PENDING) {
                  this.activity.runOnUiThread(new QuerySuccessCallbackTask(this, this.callback, bmsg));
                  return;
               }

               Thread.sleep((this.retryDelays.length > 0 && this.retryDelays[0] > 6) ? 10000 : UiHelper.retryDelays[attemptsRemaining]);
               if(attemptsRemaining == 0) {
                  break;
               }
            }
         } catch (Exception e) {
            // Any exception thrown in the loop, an interrupted sleep included, ends polling with
            // code EXCEPTION.
            UiHelper.dismissLoading();
            bmsg.setDesc(e.getMessage());
            bmsg.setCode(ResultCode.EXCEPTION);
            this.activity.runOnUiThread(new QueryErrorCallbackTask(this, this.callback, bmsg));
            return;
         }

         // still pending after the last attempt
         bmsg.setCode(ResultCode.PENDING);
         UiHelper.dismissLoading();
         this.activity.runOnUiThread(new QueryTimeoutCallbackTask(this, this.callback, bmsg));
      } else {
         BlueMessage bmsg = new BlueMessage();
         bmsg.setCode(ResultCode.EXCEPTION);
         bmsg.setDesc("parameter error");
         // With a null activity or callback nothing is reported, and no loading dialog was shown
         // on this path.
         if(this.activity != null && this.callback != null) {
            this.activity.runOnUiThread(new QueryFailedCallbackTask(this, this.callback, bmsg));
         }
      }

   }
}
