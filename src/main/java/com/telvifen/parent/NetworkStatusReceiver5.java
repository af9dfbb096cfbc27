/*
 * Shows DocumentDetailActivity's statusText when its networkStatus reports no connection for the
 * given context and hides it otherwise; each broadcast triggers a fresh check, and the intent's
 * contents are not read.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiver5 extends BroadcastReceiver {
   final DocumentDetailActivity owner;

   NetworkStatusReceiver5(DocumentDetailActivity activity) {
      this.owner = activity;
   }

   public void onReceive(Context context, Intent intent) {
      if (((ThemedActivity)this.owner).networkStatus.isConnected(context)) {
         this.owner.statusText.setVisibility(View.GONE);
      } else {
         this.owner.statusText.setVisibility(View.VISIBLE);
      }
   }
}
