/*
 * ButterKnife view binder for the group-created screen. bind finds nine required views in the
 * source, assigns each to the matching field of the target, and attaches a debouncing click
 * listener to seven of them. All seven listeners call the same onClick(View) on the target and
 * pass the clicked view, so the activity tells them apart by view id. unbind clears all nine
 * fields.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class CreateGroupDoneActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.CreateGroupDoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title text and, further down, the group-name text are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.titlebarName, "field 'titlebarName'");
    target.titlebarName = finder.castView(view, R.id.titlebarName, "field 'titlebarName'");
    view = finder.findRequiredView(source, R.id.titlebarLeft, "field 'titlebarLeft' and method 'onClick'");
    target.titlebarLeft = finder.castView(view, R.id.titlebarLeft, "field 'titlebarLeft'");
    // The listener is attached to the view that was just found, before view is reassigned by the
    // next lookup; moving a lookup above this line would attach it to the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right-hand title item gets the same handler; the activity treats it as the entry into
    // the group chat.
    view = finder.findRequiredView(source, R.id.titlebarRight, "field 'titlebarRight' and method 'onClick'");
    target.titlebarRight = finder.castView(view, R.id.titlebarRight, "field 'titlebarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view that the activity fills with the group's name.
    view = finder.findRequiredView(source, R.id.tvGroupName, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tvGroupName, "field 'tvGroupName'");
    // This row and the edit-info row below are clickable layouts handled by the same onClick as
    // the buttons.
    view = finder.findRequiredView(source, R.id.layoutAddFriend, "field 'layoutAddFriend' and method 'onClick'");
    target.layoutAddFriend = finder.castView(view, R.id.layoutAddFriend, "field 'layoutAddFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutEditInfo, "field 'layoutEditInfo' and method 'onClick'");
    target.layoutEditInfo = finder.castView(view, R.id.layoutEditInfo, "field 'layoutEditInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three share buttons are wired the same way, each passing itself to onClick so the
    // activity can switch on its id.
    view = finder.findRequiredView(source, R.id.btnShareWechat, "field 'btnShareWechat' and method 'onClick'");
    target.btnShareWechat = finder.castView(view, R.id.btnShareWechat, "field 'btnShareWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnShareWeiboo, "field 'btnShareWeiboo' and method 'onClick'");
    target.btnShareWeiboo = finder.castView(view, R.id.btnShareWeiboo, "field 'btnShareWeiboo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnShareWechatFriends, "field 'btnShareWechatFriends' and method 'onClick'");
    target.btnShareWechatFriends = finder.castView(view, R.id.btnShareWechatFriends, "field 'btnShareWechatFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled, including the two without listeners; the listeners
    // stay on their views.
    target.titlebarName = null;
    target.titlebarLeft = null;
    target.titlebarRight = null;
    target.tvGroupName = null;
    target.layoutAddFriend = null;
    target.layoutEditInfo = null;
    target.btnShareWechat = null;
    target.btnShareWeiboo = null;
    target.btnShareWechatFriends = null;
  }
}
