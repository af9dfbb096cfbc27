/*
 * Runnable that ends the event screen's session: it logs out through preferences, starts
 * LoginActivity_ and finishes the event screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRedirect implements Runnable {
    
    final EventDetailActivity owner;

    LogoutRedirect(EventDetailActivity activity) {
        owner = activity;
    }
    
    @Override
    public void run() {
        owner.preferenceUtility.logout();
        Intent intent = new Intent(owner.context, LoginActivity_.class);
        owner.startActivity(intent);
        // Finishing after startActivity removes the event screen from the back stack, so Back does
        // not return to it.
        owner.finish();
    }
}
