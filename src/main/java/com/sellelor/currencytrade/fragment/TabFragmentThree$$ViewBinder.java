/*
 * Connects the views of TabFragmentThree's layout to its fields and click handler, matching the
 * @Bind fields and the @OnClick method declared on that class. bind() looks up each required view
 * in the given source, casts it to the field's type and stores it on the target, then gives eleven
 * views a listener that forwards clicks to target.onClick. unbind() clears the sixteen stored view
 * fields so the target no longer holds them; the click listeners it set stay on the views
 * themselves.
 */
package com.sellelor.currencytrade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class TabFragmentThree$$ViewBinder<T extends com.sellelor.currencytrade.fragment.TabFragmentThree> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when the id is not found in the source, and the quoted
   * text names the field or method in that error. castView then casts the found view to the
   * field's declared type and fails on a type mismatch, so a layout change that renames or retypes
   * a view fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layoutBanner, "field 'layoutBanner'");
    target.layoutBanner = finder.castView(view, R.id.layoutBanner, "field 'layoutBanner'");
    view = finder.findRequiredView(source, R.id.layoutHotShare, "field 'layoutHotShare'");
    target.layoutHotShare = finder.castView(view, R.id.layoutHotShare, "field 'layoutHotShare'");
    view = finder.findRequiredView(source, R.id.layoutV, "field 'layoutV'");
    target.layoutV = finder.castView(view, R.id.layoutV, "field 'layoutV'");
    view = finder.findRequiredView(source, R.id.layoutVRecommend, "field 'layoutVRecommend'");
    target.layoutVRecommend = finder.castView(view, R.id.layoutVRecommend, "field 'layoutVRecommend'");
    view = finder.findRequiredView(source, R.id.listChatRoom, "field 'listChatRoom'");
    target.listChatRoom = finder.castView(view, R.id.listChatRoom, "field 'listChatRoom'");
    view = finder.findRequiredView(source, R.id.layoutChat, "field 'layoutChat'");
    target.layoutChat = finder.castView(view, R.id.layoutChat, "field 'layoutChat'");
    view = finder.findRequiredView(source, R.id.listRise, "field 'listRise'");
    target.listRise = finder.castView(view, R.id.listRise, "field 'listRise'");
    view = finder.findRequiredView(source, R.id.layoutRise, "field 'layoutRise'");
    target.layoutRise = finder.castView(view, R.id.layoutRise, "field 'layoutRise'");
    view = finder.findRequiredView(source, R.id.layoutFriendCircle, "field 'layoutFriendCircle'");
    // No cast is needed because the layoutFriendCircle field is declared as a plain View.
    target.layoutFriendCircle = view;
    view = finder.findRequiredView(source, R.id.tvCommentHead, "field 'tvCommentHead'");
    target.tvCommentHead = finder.castView(view, R.id.tvCommentHead, "field 'tvCommentHead'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvSendComment, "field 'tvSendComment'");
    target.tvSendComment = finder.castView(view, R.id.tvSendComment, "field 'tvSendComment'");
    view = finder.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layoutComment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // From here, every id listed in the @OnClick annotation gets its own
    // DebouncingOnClickListener. That listener ignores further clicks until the main thread has
    // handled the first one, then calls the same target.onClick, which switches on the view id. A
    // new id added to @OnClick needs a matching block here.
    view = finder.findRequiredView(source, R.id.layoutSort, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtMarket, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtShenGou, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTuoGuan, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtNotice, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSchool, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtShop, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtOffer, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtExchange, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOpenAccount, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutProxy, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the sixteen fields assigned in bind(), so code in the target that runs after
   * unbinding must null-check these fields before using them.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.swipeRefreshLayout = null;
    target.layoutBanner = null;
    target.layoutHotShare = null;
    target.layoutV = null;
    target.layoutVRecommend = null;
    target.listChatRoom = null;
    target.layoutChat = null;
    target.listRise = null;
    target.layoutRise = null;
    target.layoutFriendCircle = null;
    target.tvCommentHead = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.layoutComment = null;
    target.scrollView = null;
  }
}
