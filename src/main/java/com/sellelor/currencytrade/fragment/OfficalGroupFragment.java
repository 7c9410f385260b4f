/*
 * Shows a user's chat groups in three parts: a horizontal strip of recommended groups, titled grid
 * sections of public groups sorted by index_group, and a floating promo icon with its dialogs.
 * onCreateView binds the views and starts loadAllData, which staggers the promo request, the
 * recommended-group request and the public-group request. Pull-to-refresh reruns the same chain,
 * and the hx_new_msg event reloads only the public list. Every group tap goes through startGroup,
 * which sends a guest to login, joins the group or shows a tip, and then opens the chat through
 * the static startChat. The bound fields become null after onDestroyView, and the view-touching
 * callbacks check for that before doing anything.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.NewActActivity;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.bean.NewActivity;
import com.sellelor.currencytrade.bean.v2.OfficalGroup;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.HorizontalListView;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 */
public class OfficalGroupFragment extends AppBaseFragment {

    /**
     * Bound by the generated view binder in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView. The request callbacks test these fields for null to
     * tell whether the view still exists.
     */
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.layoutExchange)
    LinearLayout layoutExchange;
    @Bind(R.id.imgActivity)
    ImageView imgActivity;

    /**
     * Built in onCreateView after loadAllData has been started. getHotGroups runs only after a
     * 1500 ms delay, so the adapter exists by the time its callback calls refreshData. It is
     * constructed with null data.
     */
    private CommonAdapter<OfficalGroup> mHotAdapter;

    /**
     * Set only through the argument constructor; the empty constructor leaves it false. startGroup
     * asks for the logged-in user itself, so a fragment recreated by the system still knows it.
     */
    private boolean isLogin;

    public OfficalGroupFragment() {
        // Required empty public constructor
    }

    /**
     * The lint check is suppressed because the framework can't re-create a fragment through this
     * constructor; a recreated instance goes through the empty one.
     */
    @SuppressLint("ValidFragment")
    public OfficalGroupFragment(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offical_group;
    }

    @Override
    public void loadData() {
    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    /**
     * Helper for getMessageDigest that reads a string resource from the given context rather than
     * from the fragment itself.
     */
    String getStrng(Context context, int resId){
        return context.getResources().getString(resId);
    }

    /**
     * Runs for event-bus posts tagged hx_new_msg. It shows the spinner and reloads only the public
     * group list; the promo and recommended groups are not fetched again. The spinner is cleared
     * in getDatas's callback.
     */
    @Subscriber(tag = "hx_new_msg")
    public void refresh(EMNotifierEvent event) {
        swipeRefreshLayout.setRefreshing(true);
        getDatas(true, 0);
    }
    /**
     * 根据消息内容和消息类型获取消息内容提示
     *
     * @param message
     * @param context
     * @return
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // Only a received location includes the sender. A sent one uses the bare
                // location_prefix string with no formatting.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = getStrng(context, R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getStrng(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                digest = getStrng(context, R.string.picture);
                break;
            case VOICE:// 语音消息
                digest = getStrng(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getStrng(context, R.string.video);
                break;
            case TXT: // 文本消息
                // Robot menu messages are checked first, so their digest wins over the
                // is_voice_call attribute.
                if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
                    digest = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
                } else {
                    // A missing is_voice_call attribute defaults to false, so ordinary text
                    // returns the body unchanged.
                    if (message.getBooleanAttribute("is_voice_call", false)) {
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();
                        digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
                    } else {
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();
                        digest = txtBody.getMessage();
                    }
                }
                break;
            case FILE: // 普通文件消息
                digest = getStrng(context, R.string.file);
                break;
            default:
                return "";
        }

        return digest;
    }

    /**
     * Staggers three loads. The promo request starts at once, the recommended groups at about 1500
     * ms and the public list at about 3000 ms, because the second postDelayed is only scheduled
     * when the first runnable runs. The Handler uses the calling thread's looper, which is the
     * main thread here because both callers are UI callbacks.
     */
    private void loadAllData(){
        final Handler handler = new Handler();
        getActivityData();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHotGroups();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only this last step's callback clears the refresh spinner, so the
                        // spinner stays on for at least the whole 3000 ms chain.
                        getDatas(true, 0);
                    }
                }, 1500);
            }
        }, 1500);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Pull-to-refresh reruns the whole staggered chain, not only the group list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAllData();
            }
        });

        // The spinner is set by hand because setRefreshing(true) from code does not fire the
        // OnRefreshListener, so the first load calls loadAllData directly.
        swipeRefreshLayout.setRefreshing(true);
        loadAllData();

        mHotAdapter = new CommonAdapter<OfficalGroup>(getContext(), null, R.layout.adapter_hot_group) {
            @Override
            protected void convert(ViewHolder holder, OfficalGroup bean, boolean isScrolling, int position) {
                holder.setText(R.id.tvTitle, bean.getShort_name());
                holder.setImageUrlByGlide(R.id.ivIcon, bean.getIcon(), R.drawable.pic_chat_group_icon, false);
            }
        };
        horizontalListView.setAdapter(mHotAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter's current data, which each successful getHotGroups
                // response replaces.
                startGroup((OfficalGroup) mHotAdapter.getItem(position));
            }
        });
        return rootView;
    }

    /**
     * Decides what a tap on a group does. With no user it opens login. If is_joined is 1, the chat
     * opens at once. If join_confirm is 0, a POST adds the user as a member and the chat opens
     * afterwards. Any other join_confirm only shows a tip dialog and sends no request.
     */
    private void startGroup(final OfficalGroup bean) {
        if (getUser() != null) {
            if (bean.getIs_joined() == 1) {
                startChat(mContext, bean.getName(), String.valueOf(bean.getCode()), String.valueOf(bean.getExchange_id()), bean.getId());
            } else {
                if (bean.getJoin_confirm() == 0) {
                    showLoadingDialog();
                    // A relative path made absolute by HttpRequestUrl.getUrl. For example, group
                    // id 42 gives chatGroups/42/member before the base is added.
                    String url = "chatGroups/" + bean.getId() + "/member";
                    url = HttpRequestUrl.getUrl(url);
                    Map<String, String> bodyParams = new HashMap<>();
                    // getUser() is non-null here because it was checked above.
                    bodyParams.put("user_id", "" + getUser().getId());
                    // The response's data is never read; only isSuccess and getMessage decide the
                    // outcome.
                    HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), bodyParams, new HttpCallback<Result<LikeCount>>() {
                        @Override
                        public void onComplete(String strResult, Result<LikeCount> result) {
                            hideLoadingDialog();
                            // A failure whose message contains the already-a-member text counts as
                            // success. A user the server already lists in the group still reaches
                            // the chat even though the local is_joined was not 1.
                            if (result.isSuccess() || result.getMessage().contains("已经在本群中")) {
                                startChat(mContext, bean.getName(), String.valueOf(bean.getCode()), String.valueOf(bean.getExchange_id()), bean.getId());
                            } else {
                                showMsg("进群失败");
                            }
                            hideLoadingDialog();
                        }
                    });
                } else {
                    CommonTipDialog dialog = new CommonTipDialog(mContext, "", "您不是该群成员，请联系群主", "确定", null);
                    dialog.show();
                }
            }
        } else {
            gotoActivity(LoginActivity.class, null, false);
        }
    }

    /**
     * Promo dialog for users who are not logged in. Like the other two builders, it overrides show
     * to hide the floating imgActivity icon and restores the icon in the dismiss listener, so the
     * icon is hidden while the dialog is up.
     */
    private Dialog initActivityNotLoginDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.activity_dialog) {
            @Override
            public void show() {
                super.show();
                imgActivity.setVisibility(View.GONE);
            }
        };
        dialog.setContentView(R.layout.dialog_activity_not_login);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                imgActivity.setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The user is checked again because login state may have changed since the dialog was
        // built. A logged-in user only sees the dialog close.
        dialog.findViewById(R.id.imgBtnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getUser() == null) {
                    gotoActivity(LoginActivity.class, null, false);
                }
            }
        });

        return dialog;
    }

    /**
     * Single-action promo dialog. Its button opens NewActActivity on the promo url with key_shake
     * set to true.
     */
    private Dialog initActivityDialog(final NewActivity newActivity) {
        final Dialog dialog = new Dialog(getActivity(), R.style.activity_dialog) {
            @Override
            public void show() {
                super.show();
                imgActivity.setVisibility(View.GONE);
            }
        };
        dialog.setContentView(R.layout.dialog_activity_one);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                imgActivity.setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("key_url", newActivity.getUrl());
                bundle.putBoolean("key_shake", true);
                gotoActivity(NewActActivity.class, bundle, false);
            }
        });

        return dialog;
    }

    /**
     * Two-action variant, used when isRecommend is 1 and isReceived is not 0. One button opens the
     * log url without key_shake; the other opens the main url with key_shake true.
     */
    private Dialog initActivityTwoDialog(final NewActivity newActivity) {
        final Dialog dialog = new Dialog(getActivity(), R.style.activity_dialog) {
            @Override
            public void show() {
                super.show();
                imgActivity.setVisibility(View.GONE);
            }
        };
        dialog.setContentView(R.layout.dialog_activity_two);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                imgActivity.setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.imgBtnLook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("key_url", newActivity.getLogUrl());
                gotoActivity(NewActActivity.class, bundle, false);
            }
        });

        dialog.findViewById(R.id.imgBtnShake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("key_url", newActivity.getUrl());
                bundle.putBoolean("key_shake", true);
                gotoActivity(NewActActivity.class, bundle, false);
            }
        });

        return dialog;
    }

    /**
     * Holds whichever promo dialog getActivityData built last; onClick shows it when the floating
     * icon is tapped.
     */
    private Dialog activityDialog;
    /**
     * Fetches the promo state and decides what the floating icon and the dialog do. The token is
     * sent only for a logged-in user.
     */
    private void getActivityData(){
            Map<String, String> bodyParams = new HashMap<String, String>();
        // This is an absolute address, so unlike the group endpoints it is not passed through
        // HttpRequestUrl.getUrl.
        String url = "https://qa.rest.app.example/activity1610/info";
        User user = getUser();
        if (user != null) {
            bodyParams.put("token", "" + user.getAccess_token());
        }

        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), bodyParams, new HttpCallback<Result<NewActivity>>() {
            @Override
            public void onComplete(String strResult, Result<NewActivity> result) {
                // The callback may arrive after onDestroyView has unbound the views. A null
                // imgActivity means the view is gone, and nothing is touched.
                if (imgActivity == null) return;
                if (result.isSuccess()) {
                    NewActivity newActivity = result.getData();
                    // The checks run in order. A closed promo hides the icon. A guest gets the
                    // not-logged-in dialog prepared but not shown, with the icon visible. A
                    // logged-in user gets one of the two other dialogs.
                    if (!newActivity.getIsOpen().equals("1")) {
                        imgActivity.setVisibility(View.GONE);
                        return;
                    }
                    if (getUser() == null) {
                        imgActivity.setVisibility(View.VISIBLE);
                        activityDialog = initActivityNotLoginDialog();
                        return;
                    }
                    if (newActivity.getIsRecommend().equals("1") && !newActivity.getIsReceived().equals("0")) {
                        activityDialog = initActivityTwoDialog(newActivity);
                    } else {
                        activityDialog = initActivityDialog(newActivity);
                    }
                    // A remain other than 0 shows the dialog at once, which hides the icon through
                    // the show override. A remain of 0 leaves only the icon, so the user can still
                    // open the dialog by tapping it.
                    if (!newActivity.getRemain().equals("0")) {
                        activityDialog.show();
                    } else {
                        imgActivity.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgActivity.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs the IM group join off the calling thread. The preference key addgroup_<code> is written
     * only after joinGroup returns without throwing, so a failed join is tried again on the next
     * call. Exceptions from either step are only printed.
     */
    public static void joinGroup(final Context context, final String groupName, final String groupCode, final String electronId, final boolean isStartChat) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    boolean isJioned = LocalPreference.getInstance(App.getInstance()).getBoolean("addgroup_"+groupCode, false);
                    if (!isJioned){
                        EMGroupManager.getInstance().joinGroup(groupCode);//需异步处理
                        LocalPreference.getInstance(App.getInstance()).setBoolean("addgroup_"+groupCode, true);
                    }

                    if (isStartChat){
                        // This path passes 0 as the group id, so the chat intent's gId extra is 0.
                        startChat(context, groupName, groupCode, electronId, 0l);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Opens the chat screen for the conversation keyed by groupCode. The conversation is asked for
     * as a group chat, but its type is still checked. A chat room gets chatType 3 and groupId
     * only. A group chat gets chatType 2 plus gId and groupName. Anything else opens as a single
     * chat with userId.
     */
    public static void startChat(Context context, String groupName, String groupCode, String electronId, long gId) {
        EMConversation conversation = EMChatManager.getInstance().getConversationByType(groupCode,
                EMConversation.EMConversationType.GroupChat);
        String username = conversation.getUserName();
        // If the conversation's user name equals the logged-in IM user name, only a toast is shown
        // and no screen opens.
        if (username.equals(DemoApplication.getInstance().getUserName())){
            Toast.makeText(context.getApplicationContext(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(context.getApplicationContext(), ChatActivity.class);
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    // it's chat room
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", username);
                } else {
                    intent.putExtra("chatType", 2);
                    intent.putExtra("gId", gId);
                    intent.putExtra("groupName", groupName);
                    intent.putExtra("groupId", username);
                }

            } else {
                // it's single chat
                intent.putExtra("userId", username);
            }
            // Added whichever branch built the intent.
            intent.putExtra("electron_id", electronId);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Requests public groups with the paging map from getListByPage(0, 100) and rebuilds the
     * sections. The isRefresh flag gates the rebuild, and both callers in this class pass true.
     */
    private void getDatas(final boolean isRefresh, int page) {
        Map<String, String> map = HttpRequestParamsV2.getListByPage(0, 100);
        map.put("type", "public");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, HttpRequestUrl.getUrl("chatGroups/"), HttpRequestParamsV2.getCommonHeader(), map, new HttpCallback<Result<List<OfficalGroup>>>() {
            @Override
            public void onComplete(String strResult, Result<List<OfficalGroup>> result) {
                if (swipeRefreshLayout == null) return;
                // The spinner stops on any response, success or not, before the result is
                // examined.
                swipeRefreshLayout.setRefreshing(false);
                if (isRefresh && result.isSuccess()) {
                    // The hash of the raw response is stored as layoutExchange's tag to mark a
                    // change, so an identical body gives the same key and leaves the sections as
                    // they are. On the first load the tag is null, which turns into the string
                    // null; no integer's string form equals that, so the sections are built.
                    String key = strResult.hashCode()+"";
                    if (!(layoutExchange.getTag()+"").equals(key)){
                        layoutExchange.removeAllViews();
                        layoutExchange.setTag(key);
                        List<OfficalGroup> mDatas = result.getData();

                        List<OfficalGroup>  mDatas1 = new ArrayList<>();
                        List<OfficalGroup>  mDatas2 = new ArrayList<>();
                        List<OfficalGroup>  mDatas3 = new ArrayList<>();

                        // Splits groups by index_group, putting 1, 2 and 3 into the three sections
                        // in that order and leaving any other value out. For example, values 1, 3,
                        // 3, 5 give one item in the first section and two in the third, and
                        // nothing is shown for the 5.
                        for (OfficalGroup o :
                                mDatas) {
                            int index_group = o.getIndex_group();
                            if (index_group == 1){
                                mDatas1.add(o);
                            } else if (index_group == 2){
                                mDatas2.add(o);
                            } else if (index_group == 3){
                                mDatas3.add(o);
                            }
                        }

                        // Sections are added in call order, and setupExGroup skips empty lists.
                        // With no index_group 2 entries, the page shows two section headers.
                        setupExGroup("文化产权交易所(官方)", mDatas1);
                        setupExGroup("大宗商品交易所(官方)", mDatas2);
                        setupExGroup("其他(官方)", mDatas3);
                    }
                }
            }
        });
    }

    /**
     * Appends one titled section with a grid of groups to layoutExchange; an empty list adds
     * nothing.
     */
    private void setupExGroup(String name, final List<OfficalGroup> datas){
        if (datas.isEmpty()) return;
        View view = getLayoutInflater(null).inflate(R.layout.item_exchange, null);
        layoutExchange.addView(view);
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        txtName.setText(name);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        CommonAdapter<OfficalGroup> mAdapter = new CommonAdapter<OfficalGroup>(false, gridView, datas, false, R.layout.listitem_offical_group) {
            @Override
            protected void convert(ViewHolder viewHolder, OfficalGroup itemData, boolean isScrolling, int position) {
                viewHolder.setText(R.id.tvNewsTitle, itemData.getShort_name());
                viewHolder.setImageUrlByGlide(R.id.ivNewsIcon, itemData.getIcon2(), R.drawable.pic_trade_icon, false);
            }
        };

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the captured datas list, the same list given to the adapter, so a
                // position matches what the grid shows.
                startGroup(datas.get(position));
            }
        });
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the null checks in the request callbacks rely
        // on.
        ButterKnife.unbind(this);
    }

    /**
     * On success, recommended groups go straight into mHotAdapter; a failed response leaves the
     * previous list in place.
     */
    private void getHotGroups() {
        String url = "https://rest.app.example/chatGroups/recommended";
        Map<String, String> map = HttpRequestParamsV2.getListByPage(0, 100);
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), map, new HttpCallback<Result<List<OfficalGroup>>>() {
            @Override
            public void onComplete(String strResult, Result<List<OfficalGroup>> result) {
                if (result.isSuccess()) {
                    mHotAdapter.refreshData(result.getData());
                }
            }
        });
    }

    /**
     * The view binder wires this to a debounced listener. It hides the floating icon and shows the
     * last prepared promo dialog; dismissing the dialog brings the icon back through its dismiss
     * listener.
     */
    @OnClick(R.id.imgActivity)
    public void onClick() {
        imgActivity.setVisibility(View.GONE);
        activityDialog.show();
    }
}
