/*
 * Logs the user out when run by a LogoutActivity handler: it clears the session through the
 * activity's preference utility, opens LoginActivity_, then finishes the logout screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable10
  implements Runnable
{
  final LogoutActivity.LogoutHandler handler;

  LogoutRunnable10(LogoutActivity.LogoutHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    ((ThemedActivity)this.handler.this$0).preferenceUtility.logout();
    Intent intent = new Intent(((ThemedActivity)this.handler.this$0).context, LoginActivity_.class);
    this.handler.this$0.startActivity(intent);
    this.handler.this$0.finish();
  }
}
