/*
 * Click handler that calls close() on the AttendanceDetailActivity_ it was built with, whichever
 * view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class AttendanceBackListener
  implements View.OnClickListener
{
  final AttendanceDetailActivity_ activity;
  
  AttendanceBackListener(AttendanceDetailActivity_ attendanceDetailActivity_) {
    activity = attendanceDetailActivity_;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.close();
  }
}
