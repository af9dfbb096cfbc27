package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

public final class SchoolInformationActivity_ extends SchoolInformationActivity
    implements a_2, b_2 {

  private final c_2 injector = new c_2();

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T b(int viewId) {
    return (T) findViewById(viewId);
  }

  private void injectFields(Bundle savedInstanceState) {
    c_2.a((b_2) this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The value returned here is restored after super.onCreate. injectFields must run before
    // super.onCreate.
    c_2 previousInjector = c_2.a(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    c_2.a(previousInjector);
  }

  @Override
  public void setContentView(int layoutResId) {
    // Views exist only after the layout is set, so binding follows every setContentView overload.
    super.setContentView(layoutResId);
    injector.a((a_2) this);
  }

  @Override
  public void a(a_2 finder) {
    titleView = (TextView) finder.b(R.id.textViewPageTitle);
    toolbar = (Toolbar) finder.b(R.id.toolbar_actionbar);
    logoView = (ImageView) finder.b(R.id.imageViewBack);

    {
      View view = logoView;
      // The click listener is attached only if the layout contains imageViewBack.
      if (view != null) {
        view.setOnClickListener(new SchoolInfoClickListener(this));
      }
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.a((a_2) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.a((a_2) this);
  }
}
