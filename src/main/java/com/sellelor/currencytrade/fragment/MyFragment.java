/*
 * Shows the "my" page. onCreateView inflates the layout, binds its views and hides rows this page
 * does not handle. Each onResume then fills the header in one of two ways: from the stored user,
 * with the point score fetched by an asynchronous request, or with a default avatar when logged
 * out. The isLogin flag, fixed at construction, drives both the header and onClick: a logged-out
 * user is sent to the login screen from any row, and otherwise the screen for the tapped row
 * opens. The bound fields are valid only between onCreateView and onDestroyView.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.DetailPersonalCircle;
import com.sellelor.currencytrade.activity.LatestNews;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MyFriendListActivity;
import com.sellelor.currencytrade.activity.MyPersonInfoActivity;
import com.sellelor.currencytrade.activity.MyStarActivity;
import com.sellelor.currencytrade.activity.NewSettingActivity;
import com.sellelor.currencytrade.activity.v2.AccountAgentActivity;
import com.sellelor.currencytrade.activity.v2.MyGoodsActivity;
import com.sellelor.currencytrade.activity.v2.ShopMainActivity;
import com.sellelor.currencytrade.bean.v2.ScoreMainInfos;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.widget.TitleBar;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFragment extends AppBaseFragment {

    @Bind(R.id.ivHead)
    ImageView ivHead;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvScore)
    TextView tvScore;

    @Bind(R.id.tvPosition)
    TextView tvPosition;

    /**
     * Set only by the one-argument constructor and not stored in the arguments bundle. An instance
     * created through the no-argument constructor therefore behaves as logged out, including one
     * the system re-creates.
     */
    private boolean isLogin;

    public MyFragment(){

    }

    /**
     * The lint suppression covers this non-default constructor, which the framework cannot call
     * when it restores a fragment.
     */
    @SuppressLint("ValidFragment")
    public MyFragment(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my;
    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the header is rebuilt each time the page comes
        // back into view.
        if (isLogin) {
            User user = getUser();
            // A logged-in flag with no stored user leaves the header as the layout defines it and
            // sends no score request.
            if (null != user) {
                tvPosition.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.VISIBLE);
                // The avatar is cropped to a circle, and the default head icon shows as the
                // placeholder while it loads.
                Glide.with(mContext)
                        .load(user.getHead())
                        .placeholder(R.drawable.pic_head_default_icon)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(ivHead);
                tvName.setText(user.getName());
                // The score is filled in later by the request callback; until then tvScore keeps
                // whatever text it already had.
                getScoreInfos();
            }
        } else {
            // When logged out, the avatar falls back to the default head icon, still cropped
            // round, and tvPosition is shown in place of name and score.
            Glide.with(mContext)
                    .load("")
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivHead);
            tvPosition.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
        }
    }

    private void getScoreInfos() {
        // Builds the path from the user id, so id 42 gives "shop/user/42/profile", and
        // HttpRequestUrl.getUrl turns that path into the full address.
        String url = HttpRequestUrl.getUrl("shop/user/" + getUser().getId() + "/profile");
        // Sends a GET with the common headers and no parameters; the answer arrives later on the
        // callback, not in this method.
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url,
                HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<ScoreMainInfos>>() {
                    @Override
                    public void onComplete(String strResult, Result<ScoreMainInfos> result) {
                        // On success, getData() and getPoint() are dereferenced without checks.
                        // The callback may also arrive after onDestroyView, when the bound views
                        // are null and there is nothing to show.
                        if (result.isSuccess() && tvScore != null) {
                            ScoreMainInfos mInfos = result.getData();
                            // Shows the point number as plain text, so a number of 1500 becomes
                            // "1500".
                            tvScore.setText(String.valueOf(mInfos.getPoint().getNumber()));
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow inflation of the root view, because the binder looks the ids up in
        // it; without this call the four fields stay null.
        ButterKnife.bind(this, rootView);
        // act_my is shared with MyActivity: the rows wired only to its android:onClick handlers
        // have no handler in the menu's hosts, so the menu hides them (设置 offers password,
        // bound mobile and logout).
        for (int id : new int[]{R.id.tvNewNotify, R.id.tvBindPhone, R.id.tvChangePwd, R.id.tvLoginOut}) {
            // findViewById returns null for an id missing from the layout, so each of these ids
            // must be present in act_my.
            rootView.findViewById(id).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is why the score callback tests tvScore for null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.onClickPersonInfo, R.id.txtDynamic, R.id.txtMyContacts, R.id.txtCollect, R.id
            .txtOptional, R.id.txtMyCollect, R.id.txtShop, R.id.txtSetting, R.id.txtMyAgent})
    public void onClick(View view) {
        // Checked before the view id, so while logged out every row, settings included, leads to
        // the login screen.
        if (!isLogin) {
            gotoActivity(LoginActivity.class, null, false);
        } else {
            // Each case opens one screen with no extras unless noted; an id without a case does
            // nothing.
            switch (view.getId()) {
                case R.id.onClickPersonInfo:
                    gotoActivity(MyPersonInfoActivity.class, null, false);
                    break;
                case R.id.txtDynamic:
                    User user = getUser();
                    // The user's own id and name go in the "data" extra, so the circle screen
                    // opens for the current user.
                    VPersonInfo author = new VPersonInfo(user.getId(), user.getName());
                    Intent intent = new Intent(mContext, DetailPersonalCircle.class);
                    intent.putExtra("data", author);
                    mContext.startActivity(intent);
                    break;
                case R.id.txtMyContacts:
                    gotoActivity(MyFriendListActivity.class, null, false);
                    break;
                case R.id.txtCollect:
                    Bundle bundle = new Bundle();
                    // Passes the value 2 under the key "type" for LatestNews to read.
                    bundle.putInt("type", 2);
                    gotoActivity(LatestNews.class, bundle, false);
                    break;
                case R.id.txtOptional:
                    gotoActivity(MyStarActivity.class, null, false);
                    break;
                case R.id.txtMyCollect:
                    gotoActivity(MyGoodsActivity.class, null, false);
                    break;
                case R.id.txtMyAgent:
                    gotoActivity(AccountAgentActivity.class, null, false);
                    break;
                case R.id.txtShop:
                    gotoActivity(ShopMainActivity.class, null, false);
                    break;
                case R.id.txtSetting:
                    gotoActivity(NewSettingActivity.class, null, false);
                    break;
            }
        }
    }


}
