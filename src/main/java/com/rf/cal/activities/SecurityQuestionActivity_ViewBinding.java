/*
 * Connects the submit button of a security-question activity to its handler: the view found by id
 * under the activity's decor view gets a debouncing listener calling the no-argument onClick, and
 * unbind detaches it once, throwing on a second call.
 */
package com.rf.cal.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.cal.R;

public class SecurityQuestionActivity_ViewBinding implements Unbinder {
  private SecurityQuestionActivity target;

  private View btnSubmit;

  public SecurityQuestionActivity_ViewBinding(SecurityQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityQuestionActivity_ViewBinding(final SecurityQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the calculator binding, no view is passed, since only this one button forwards
        // here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
