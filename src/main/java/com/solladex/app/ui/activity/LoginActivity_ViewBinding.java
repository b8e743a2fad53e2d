package com.solladex.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;

/**
 * Routes each bound view's clicks to LoginActivity.onClick through DebouncingOnClickListener. It
 * keeps the view references so unbind can detach them.
 */
public class LoginActivity_ViewBinding implements Unbinder {
 private LoginActivity target;
 
 private View view7f090245;
 
 private View view7f090249;
 
 private View view7f09023e;
 
 private View view7f080199;
 
 private View view7f09024a;
 
 private View view7f090246;
 
 @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
  // Uses the window decor view as the root, so ids are searched across the whole activity layout.
  this(target, target.getWindow().getDecorView());
 }
 
 @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
  this.target = target;
  
  // findRequiredView throws if the id is absent from the layout; the method name is included in
  // its message.
  View view = Utils.findRequiredView(source,  R.id.typeBar, "method 'onClick'");
  view7f080199 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);

    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_register, "method 'onClick'");
  view7f090249 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
   
    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_forget, "method 'onClick'");
  view7f09023e = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
    
    }
  });
  view = Utils.findRequiredView(source,  R.id.btn_login_commit, "method 'onClick'");
  view7f090245 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
    
    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_code, "method 'onClick'");
  view7f090246 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
   
    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_answer, "method 'onClick'");
  view7f09024a = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
   
    }
  });
 }
 
 @Override
  public void unbind() {
  // A second call throws. Clearing each listener stops the views from routing clicks to the
  // released activity.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  target = null;
  

  view7f080199.setOnClickListener(null);

  view7f080199 = null;
  
  view7f090249.setOnClickListener(null);

  view7f090249 = null;
  
  view7f09023e.setOnClickListener(null);

  view7f09023e = null;
  
  view7f090245.setOnClickListener(null);

  view7f090245 = null;
  
  view7f090246.setOnClickListener(null);

  view7f090246 = null;
  
  view7f09024a.setOnClickListener(null);

  view7f09024a = null;
  
 }
}
