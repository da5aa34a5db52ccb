/*
 * Shows one shared, non-cancellable loading dialog held in UiHelper static fields. The first run
 * builds it from host resources and starts the spinner animation. Later runs only swap the message
 * text and show the same dialog again, so their title and activity are not used.
 */
package com.lanrevan.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingDialogTask implements Runnable {
   private final Activity activity;
   private final CharSequence message;
   private final CharSequence title;

   /**
    * Unlike the other dialog tasks, this constructor takes the message before the title.
    */
   LoadingDialogTask(Activity activity, CharSequence message, CharSequence title) {
      this.activity = activity;
      this.message = message;
      this.title = title;
   }

   public void run() {
      // loadingDialog and loadingText are set together in this branch, and the else branch relies
      // on loadingText being set whenever loadingDialog is.
      if(UiHelper.loadingDialog == null) {
         // The layout, view ids and animation are looked up by name, so the host package must
         // contain view_loading, tv_loading, pb_loading and loading.
         UiHelper.loadingDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
         View view = LayoutInflater.from(this.activity).inflate(UiHelper.getResourceId(this.activity, "layout", "view_loading"), null);
         UiHelper.loadingText = (TextView)view.findViewById(UiHelper.getResourceId(this.activity, "id", "tv_loading"));
         ProgressBar progressBar = (ProgressBar)view.findViewById(UiHelper.getResourceId(this.activity, "id", "pb_loading"));
         Animation animation = AnimationUtils.loadAnimation(this.activity, UiHelper.getResourceId(this.activity, "anim", "loading"));
         progressBar.startAnimation(animation);
         UiHelper.loadingText.setText(this.message);
         UiHelper.loadingDialog.setView(view);
         // Back presses and outside touches cannot close it, so code has to dismiss it.
         UiHelper.loadingDialog.setCancelable(false);
         UiHelper.loadingDialog.setCanceledOnTouchOutside(false);
         UiHelper.loadingDialog.setTitle(this.title);
      } else {
         UiHelper.loadingText.setText(this.message);
      }

      UiHelper.loadingDialog.show();
   }
}
