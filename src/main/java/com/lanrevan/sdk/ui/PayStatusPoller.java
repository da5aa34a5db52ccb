/*
 * Polls the server for the final status of a billing order and reports it through
 * BlueManager.mExecuteCallback.onResult, with a reason code of 3, 8 or 14 and a ResultCode. It
 * waits 10 seconds first, then sends the same signed query as PayQueryTask with the operator id
 * chosen by pay type. It repeats the query until a status maps to a result or the attempts run
 * out, and statuses with no mapping keep the loop going.
 */
package com.lanrevan.sdk.ui;

import com.lanrevan.core.pay.BlueManager;
import com.lanrevan.core.pay.ResponseParser;
import com.lanrevan.data.Billing;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.ResultCode;
import com.lanrevan.data.ServerConfig;
import com.lanrevan.pay.Client;
import com.lanrevan.sdk.exception.SdkException;
import com.lanrevan.sdk.log.Trace;

import java.util.HashMap;
import java.util.Map;

class PayStatusPoller implements Runnable {
   private final PayOrder payOrder;
   private final int[] retryDelays;
   private final String transactionId;

   PayStatusPoller(PayOrder payOrder, String transactionId, int[] intervals) {
      this.payOrder = payOrder;
      this.transactionId = transactionId;
      this.retryDelays = intervals;
   }

   public void run() {
      // payOrder must be a Billing instance or null, or this cast throws before any request is
      // made.
      Billing order = (Billing) this.payOrder;
      String url = ServerConfig.getQueryUrl();
      Map<String, Object> headerParams = new HashMap<String, Object>();
      // Pay type 8 queries with operator id 21; every other pay type uses Client.m_iOperatorId.
      if(order != null && order.getPayType() == 8) {
         headerParams.put("operatorId", 21);
      } else {
         headerParams.put("operatorId", Integer.valueOf(Client.m_iOperatorId));
      }

      headerParams.put("t_id", this.transactionId);
      headerParams.put("productid", Client.getProductId());
      headerParams.put("v", Integer.valueOf(100035000));
      String requestBody = "operatorId=" + headerParams.get("operatorId").toString() + "&productid=" + headerParams.get("productid").toString() + "&t_id=" + headerParams.get("t_id");
      headerParams.put("encrypt", Signer.sign(requestBody + Client.getEncrypt()));
      int attempts = 6;
      if(this.retryDelays.length > 0) {
         attempts = this.retryDelays[0];
      }

      try {
         Thread.sleep(10000L);
         String result;
         // The sleep indexes UiHelper.retryDelays with the count before its decrement, so the
         // default 6 uses entries [6] down to [1], one higher than PayQueryTask, and needs at
         // least seven entries.
         do {
            try {
               String response = HttpClient.request(order.getActivity(), url, requestBody, headerParams).getBody();
               ResponseParser.Result parsed = ResponseParser.parse(response);
               Trace.i("result:" + response);

               try {
                  // If getString returns null, trim throws and the fallback yields the text
                  // "null", which matches no code and so keeps polling.
                  result = parsed.getString("status").trim();
               } catch (Exception e) {
                  result = String.valueOf(parsed.getString("status")).trim();
               }

               // 0, 404 and 201 are not final; they fall through to the next wait and attempt.
               if(result.equals("0")) {
                  Trace.i("default code:" + result);
               } else if(!result.equals("404") && !result.equals("201")) {
                  switch(order.getPayType()) {
                  case 3:
                  case 4:
                     // With isGetResult set, 200 refreshes the price from BlueManager.getPaidPrice
                     // and reports reason 3 SUCCESS; every other status, 605 included, reports
                     // reason 14 PENDING.
                     if(order.isGetResult()) {
                        if(result.equals("200")) {
                           order.setPrice(BlueManager.getPaidPrice(order.getOrderTID(), order.getPrice()));
                           BlueManager.mExecuteCallback.onResult(3, ResultCode.SUCCESS, 0, order);
                           return;
                        }

                        if(result.equals("605")) {
                           BlueManager.mExecuteCallback.onResult(14, ResultCode.PENDING, 0, order);
                           return;
                        }

                        BlueManager.mExecuteCallback.onResult(14, ResultCode.PENDING, 0, order);
                        return;
                     }

                     // Pay type 4 without isGetResult puts the raw status in desc and reports the
                     // code UiHelper.parseCode derives from it; pay type 3 goes on to the checks
                     // below.
                     if(order.getPayType() == 4) {
                        order.desc = result;
                        BlueManager.mExecuteCallback.onResult(8, UiHelper.parseCode(result, 0), 0, order);
                        return;
                     }
                     break;
                  default:
                     break;
                  }

                  if(result.equals("200")) {
                     BlueManager.mExecuteCallback.onResult(14, ResultCode.SUCCESS, 0, order);
                     return;
                  }

                  if(result.equals("601")) {
                     BlueManager.mExecuteCallback.onResult(14, ResultCode.STATUS_601, 0, order);
                     return;
                  }

                  // SERVER_STATUS is compared as text; a status that matches none of these, such
                  // as "500", falls through to the next wait.
                  if(result.equals(String.valueOf(ResultCode.SERVER_STATUS))) {
                     BlueManager.mExecuteCallback.onResult(14, ResultCode.SERVER_STATUS, 0, order);
                     return;
                  }
               }
            } catch (SdkException e) {
               e.printStackTrace();
               // The failure text comes from the exception's cause, and the request is not tried
               // again.
               order.desc = e.getCause().getLocalizedMessage();
               BlueManager.mExecuteCallback.onResult(14, ResultCode.REQUEST_ERROR, 0, order);
               return;
            }

            Thread.sleep((this.retryDelays.length > 0 && this.retryDelays[0] > 6) ? 10000 : UiHelper.retryDelays[attempts]);
            --attempts;
         } while(attempts != 0);

         // no final answer from the server within the allowed attempts
         if(order.getPayType() == 4) {
            order.desc = result;
            BlueManager.mExecuteCallback.onResult(8, UiHelper.parseCode(result, 0), 0, order);
         } else {
            BlueManager.mExecuteCallback.onResult(14, ResultCode.PENDING, 0, order);
         }
      } catch (Exception e) {
         order.desc = e.getMessage();
         BlueManager.mExecuteCallback.onResult(14, ResultCode.EXCEPTION, 0, order);
      }
   }
}
