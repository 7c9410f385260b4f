/*
 * Wires the broker detail screen's views and click handlers into a BrokerExchangeInfoActivity.
 * bind looks up each view by id in the source, casts it to the target field's type and stores it.
 * For clickable views it also attaches a listener that forwards to the activity's handler methods.
 * unbind later nulls the stored fields so the activity no longer holds view references. bind must
 * run after a layout containing all these ids is set, because every lookup here is required.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class BrokerExchangeInfoActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.BrokerExchangeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener below is attached to the view found just before it,
    // so the setOnClickListener call must stay ahead of the next reassignment.
    View view;
    // findRequiredView throws when the id is absent from the source, putting the quoted
    // description in the error, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    // castView converts the found View to the field's declared type (ImageView here); a layout
    // that uses a different widget class for this id fails at this point.
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtOrgInfoName, "field 'txtOrgInfoName'");
    target.txtOrgInfoName = finder.castView(view, R.id.txtOrgInfoName, "field 'txtOrgInfoName'");
    view = finder.findRequiredView(source, R.id.txtLevelName, "field 'txtLevelName'");
    target.txtLevelName = finder.castView(view, R.id.txtLevelName, "field 'txtLevelName'");
    view = finder.findRequiredView(source, R.id.txtCode, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txtCode, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.txtLevel, "field 'txtLevel'");
    target.txtLevel = finder.castView(view, R.id.txtLevel, "field 'txtLevel'");
    view = finder.findRequiredView(source, R.id.txtTotal, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txtTotal, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txtBrokerName, "field 'txtBrokerName'");
    target.txtBrokerName = finder.castView(view, R.id.txtBrokerName, "field 'txtBrokerName'");
    view = finder.findRequiredView(source, R.id.txtBrokerStatus, "field 'txtBrokerStatus'");
    target.txtBrokerStatus = finder.castView(view, R.id.txtBrokerStatus, "field 'txtBrokerStatus'");
    view = finder.findRequiredView(source, R.id.txtReward, "field 'txtReward'");
    target.txtReward = finder.castView(view, R.id.txtReward, "field 'txtReward'");
    view = finder.findRequiredView(source, R.id.txtSubordinateCount, "field 'txtSubordinateCount'");
    target.txtSubordinateCount = finder.castView(view, R.id.txtSubordinateCount, "field 'txtSubordinateCount'");
    view = finder.findRequiredView(source, R.id.txtSubordinateMaxCount, "field 'txtSubordinateMaxCount'");
    target.txtSubordinateMaxCount = finder.castView(view, R.id.txtSubordinateMaxCount, "field 'txtSubordinateMaxCount'");
    view = finder.findRequiredView(source, R.id.progressBarSubordinate, "field 'progressBarSubordinate'");
    target.progressBarSubordinate = finder.castView(view, R.id.progressBarSubordinate, "field 'progressBarSubordinate'");
    view = finder.findRequiredView(source, R.id.txtSubBrokerCount, "field 'txtSubBrokerCount'");
    target.txtSubBrokerCount = finder.castView(view, R.id.txtSubBrokerCount, "field 'txtSubBrokerCount'");
    view = finder.findRequiredView(source, R.id.txtSubBrokerMaxCount, "field 'txtSubBrokerMaxCount'");
    target.txtSubBrokerMaxCount = finder.castView(view, R.id.txtSubBrokerMaxCount, "field 'txtSubBrokerMaxCount'");
    view = finder.findRequiredView(source, R.id.progressBarSubBroker, "field 'progressBarSubBroker'");
    target.progressBarSubBroker = finder.castView(view, R.id.progressBarSubBroker, "field 'progressBarSubBroker'");
    view = finder.findRequiredView(source, R.id.txtTrading, "field 'txtTrading'");
    target.txtTrading = finder.castView(view, R.id.txtTrading, "field 'txtTrading'");
    view = finder.findRequiredView(source, R.id.txtTradingMaxCount, "field 'txtTradingMaxCount'");
    target.txtTradingMaxCount = finder.castView(view, R.id.txtTradingMaxCount, "field 'txtTradingMaxCount'");
    view = finder.findRequiredView(source, R.id.progressBarTrading, "field 'progressBarTrading'");
    target.progressBarTrading = finder.castView(view, R.id.progressBarTrading, "field 'progressBarTrading'");
    view = finder.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onClick'");
    target.layoutShare = finder.castView(view, R.id.layoutShare, "field 'layoutShare'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap does not call onClick twice. layoutShare, layoutMyReferrals and txtMore all
    // forward to the same onClick(View), which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Forwarded with the clicked view so that onClick(View) can switch on R.id.layoutMyReferrals
    // and open the referrals screen.
    view = finder.findRequiredView(source, R.id.layoutMyReferrals, "field 'layoutMyReferrals' and method 'onClick'");
    target.layoutMyReferrals = finder.castView(view, R.id.layoutMyReferrals, "field 'layoutMyReferrals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtMore, "field 'txtMore' and method 'onClick'");
    target.txtMore = finder.castView(view, R.id.txtMore, "field 'txtMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutBroker, "field 'layoutBroker'");
    target.layoutBroker = finder.castView(view, R.id.layoutBroker, "field 'layoutBroker'");
    view = finder.findRequiredView(source, R.id.layoutReward, "field 'layoutReward'");
    target.layoutReward = finder.castView(view, R.id.layoutReward, "field 'layoutReward'");
    view = finder.findRequiredView(source, R.id.imgBrokerName, "field 'imgBrokerName'");
    target.imgBrokerName = finder.castView(view, R.id.imgBrokerName, "field 'imgBrokerName'");
    // btnCopy and layoutAccountActivity have no fields in the activity, so they only get listeners
    // and do not appear in unbind. btnCopy goes to the no-argument onClick overload, which is a
    // different method from the one the three views above use.
    view = finder.findRequiredView(source, R.id.btnCopy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Forwards to onClickAccount, which opens the account-sharing screen only when an org with a
    // broker article is found.
    view = finder.findRequiredView(source, R.id.layoutAccountActivity, "method 'onClickAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccount();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the 25 fields set in bind; the click listeners stay attached to their views and
    // still hold the target through the captured final parameter.
    target.imgHead = null;
    target.txtName = null;
    target.txtOrgInfoName = null;
    target.txtLevelName = null;
    target.txtCode = null;
    target.txtLevel = null;
    target.txtTotal = null;
    target.txtBrokerName = null;
    target.txtBrokerStatus = null;
    target.txtReward = null;
    target.txtSubordinateCount = null;
    target.txtSubordinateMaxCount = null;
    target.progressBarSubordinate = null;
    target.txtSubBrokerCount = null;
    target.txtSubBrokerMaxCount = null;
    target.progressBarSubBroker = null;
    target.txtTrading = null;
    target.txtTradingMaxCount = null;
    target.progressBarTrading = null;
    target.layoutShare = null;
    target.layoutMyReferrals = null;
    target.txtMore = null;
    target.layoutBroker = null;
    target.layoutReward = null;
    target.imgBrokerName = null;
  }
}
