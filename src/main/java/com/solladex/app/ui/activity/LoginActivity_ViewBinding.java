/*
 * Connects the login activity's clickable views to its onClick method. The constructor looks up
 * six views by id under the source view, keeps each one in a field and gives it a
 * DebouncingOnClickListener that forwards the click to the activity. unbind may run only once: it
 * detaches every listener and drops the references, and a second call throws
 * IllegalStateException.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
 private LoginActivity target;
 
 private View commitView;
 
 private View registerView;
 
 private View forgetView;
 
 private View typeBarView;
 
 private View answerView;
 
 private View loginCodeView;
 
 @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
  // Uses the activity's window decor view as the root for every lookup.
  this(target, target.getWindow().getDecorView());
 }
 
 @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
  this.target = target;
  
  // findRequiredView throws if the id is not found; the description text names the bound method in
  // that error.
  View view = Utils.findRequiredView(source,  R.id.typeBar, "method 'onClick'");
  typeBarView = view;
  // The debouncing listener drops a click that arrives before it has re-enabled itself after the
  // previous one, so rapid taps reach onClick once.
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);

    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_register, "method 'onClick'");
  registerView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
   
    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_forget, "method 'onClick'");
  forgetView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
    
    }
  });
  view = Utils.findRequiredView(source,  R.id.btn_login_commit, "method 'onClick'");
  commitView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
    
    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_code, "method 'onClick'");
  loginCodeView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
   
    }
  });
  view = Utils.findRequiredView(source,  R.id.tv_login_answer, "method 'onClick'");
  answerView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(View p0) {
     target.onClick(p0);
   
    }
  });
 }
 
 @Override
  public void unbind() {
  // target doubles as the bound flag: null means unbind has already run.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  target = null;
  

  // Each listener is cleared before its reference is dropped, so the views no longer point back to
  // the activity.
  typeBarView.setOnClickListener(null);

  typeBarView = null;
  
  registerView.setOnClickListener(null);

  registerView = null;
  
  forgetView.setOnClickListener(null);

  forgetView = null;
  
  commitView.setOnClickListener(null);

  commitView = null;
  
  loginCodeView.setOnClickListener(null);

  loginCodeView = null;
  
  answerView.setOnClickListener(null);

  answerView = null;
  
 }
}
