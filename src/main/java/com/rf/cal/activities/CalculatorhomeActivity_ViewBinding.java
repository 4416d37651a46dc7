/*
 * Wires a calculator activity's nineteen keys to its single click handler. The constructor looks
 * up each view by resource id inside a root view, keeps it in a field and gives it a debouncing
 * listener that passes the clicked view to the activity's onClick, so that method must tell keys
 * apart by the view it receives. unbind reverses this once: it drops the activity reference,
 * detaches every listener and clears every field, and a second call throws.
 */
package com.rf.cal.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.cal.R;

/**
 * Holds the activity and the views from construction until unbind, and serves one bind-unbind
 * cycle only, since unbind refuses to run twice.
 */
public class CalculatorhomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that bindings were
   * already cleared.
   */
  private CalculatorhomeActivity target;

  /**
   * Each view field exists only so unbind can reach the same view again to remove its listener;
   * nothing else here reads them.
   */
  private View imgEquals;

  private View txtDel;

  private View txtPlusMinus;

  private View txtPercent;

  private View txtDivide;

  private View txtSeven;

  private View txtEight;

  private View txtNine;

  private View txtMultiply;

  private View txtFour;

  private View txtFive;

  private View txtSix;

  private View txtMinus;

  private View txtOne;

  private View txtTwo;

  private View txtThree;

  private View txtPlus;

  private View txtZero;

  private View txtDot;

  /**
   * Searches from the window's decor view, so every id is found anywhere in the activity's layout;
   * the content view must already be set, or the first lookup fails.
   */
  public CalculatorhomeActivity_ViewBinding(CalculatorhomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculatorhomeActivity_ViewBinding(final CalculatorhomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the id and the "method 'onClick'"
    // description when the view is absent, so a layout missing any of these ids stops binding at
    // that key.
    view = Utils.findRequiredView(source, R.id.img_equals, "method 'onClick'");
    imgEquals = view;
    // The listener captures the final target parameter, not the field, so clearing the field in
    // unbind does not silence it; removing the listener there is what ends forwarding. Debouncing
    // keeps a rapid repeat click from reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each remaining key repeats the same three steps: find the view, store it, attach a
    // forwarding listener. The order of lookups only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.txt_del, "method 'onClick'");
    txtDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_plus_minus, "method 'onClick'");
    txtPlusMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_percent, "method 'onClick'");
    txtPercent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The ids mix naming styles (txt_Divide, txtMultiply, txt_seven); each must match the layout's
    // id exactly as written here.
    view = Utils.findRequiredView(source, R.id.txt_Divide, "method 'onClick'");
    txtDivide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_seven, "method 'onClick'");
    txtSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_eight, "method 'onClick'");
    txtEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_nine, "method 'onClick'");
    txtNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtMultiply, "method 'onClick'");
    txtMultiply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_four, "method 'onClick'");
    txtFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_five, "method 'onClick'");
    txtFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_six, "method 'onClick'");
    txtSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtMinus, "method 'onClick'");
    txtMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_one, "method 'onClick'");
    txtOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_two, "method 'onClick'");
    txtTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_three, "method 'onClick'");
    txtThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPlus, "method 'onClick'");
    txtPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_zero, "method 'onClick'");
    txtZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last key bound; adding a key needs a new field, a block like this one and a matching pair of
    // lines in unbind.
    view = Utils.findRequiredView(source, R.id.txt_dot, "method 'onClick'");
    txtDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Runs at most once per binding; afterwards the views no longer hold listeners that reach the
   * activity.
   */
  @Override
  public void unbind() {
    // The check comes before anything is cleared, so a repeated call fails without touching the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, because once the field is null the
    // view can no longer be reached to detach it.
    imgEquals.setOnClickListener(null);
    imgEquals = null;
    txtDel.setOnClickListener(null);
    txtDel = null;
    txtPlusMinus.setOnClickListener(null);
    txtPlusMinus = null;
    txtPercent.setOnClickListener(null);
    txtPercent = null;
    txtDivide.setOnClickListener(null);
    txtDivide = null;
    txtSeven.setOnClickListener(null);
    txtSeven = null;
    txtEight.setOnClickListener(null);
    txtEight = null;
    txtNine.setOnClickListener(null);
    txtNine = null;
    txtMultiply.setOnClickListener(null);
    txtMultiply = null;
    txtFour.setOnClickListener(null);
    txtFour = null;
    txtFive.setOnClickListener(null);
    txtFive = null;
    txtSix.setOnClickListener(null);
    txtSix = null;
    txtMinus.setOnClickListener(null);
    txtMinus = null;
    txtOne.setOnClickListener(null);
    txtOne = null;
    txtTwo.setOnClickListener(null);
    txtTwo = null;
    txtThree.setOnClickListener(null);
    txtThree = null;
    txtPlus.setOnClickListener(null);
    txtPlus = null;
    txtZero.setOnClickListener(null);
    txtZero = null;
    txtDot.setOnClickListener(null);
    txtDot = null;
  }
}
