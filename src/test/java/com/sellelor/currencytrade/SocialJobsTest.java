/*
 * Robolectric tests that drive the app's social screens the way a signed-in user would: the
 * moments feed on main tab 2, the V-comment list on tab 4, the publish and share editors, person
 * pages and the picture viewer. Each test logs a user in with toMain and opens a tab through
 * tab(). It then waits for list rows, taps views directly and polls with waitFor until a toast, a
 * dialog or the server's answer shows up in a redrawn row. The private helpers at the end share
 * one rule: the list positions they take count content rows only, and they add the list's header
 * count before asking the adapter for a view.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelor.currencytrade.activity.DetailPersonalCircle;
import com.sellelor.currencytrade.activity.EditVCommentActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.PublishActivity;
import com.sellelor.currencytrade.activity.PublishShareActivity;
import com.sellelor.currencytrade.activity.ShowMultiBigImage;
import com.sellelor.currencytrade.activity.dav.VPersonMainActivity;
import com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity;
import com.sellelor.currencytrade.fragment.MyFragment;
import com.sellelor.currencytrade.fragment.TabFragmentCircle;
import com.sellelor.currencytrade.fragment.TabFragmentFour;
import com.zaltatra.commonlib.utils.time.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Moments, publishing, V-comments, V-person pages, image viewer. */
public class SocialJobsTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void feedLikesAndComments() {
        MainActivity main = toMain(USER1);
        final View feed = tab(main, 2, TabFragmentCircle.class);
        ListView list = (ListView) feed.findViewById(R.id.listView);
        // USER1's feed starts with two moments, and rows are read through the adapter, so nothing
        // is touched until at least two have loaded.
        waitRows(list, 2);
        assertEquals("新入手的生肖邮票", text(row(list, 0), R.id.tvContent));
        // row() builds a fresh view from the adapter on every call, so the like count is read
        // again after the toast instead of from the view that was clicked.
        row(list, 0).findViewById(R.id.tvFavorite).performClick();
        waitToast("点赞成功");
        assertTrue(text(row(list, 0), R.id.tvFavorite).endsWith(" 1"));

        // The comment box belongs to the feed view rather than to a row, so it is looked up on
        // feed; a comment sent from it is expected under row 0, the row whose link opened it.
        row(list, 0).findViewById(R.id.tvComment).performClick();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.layoutComment).getVisibility());
        ((TextView) feed.findViewById(R.id.etComment)).setText("好邮票");
        feed.findViewById(R.id.tvSendComment).performClick();
        waitToast("评论成功");
        final ListView l = list;
        // The nested comment list is polled because the new comment can arrive after the success
        // toast; the final copy l lets the anonymous Callable reach the list.
        waitFor("the comment in the feed", new Callable<Boolean>() {
            public Boolean call() {
                ListView comments = (ListView) row(l, 0).findViewById(R.id.scrollListComment);
                return comments.getAdapter().getCount() == 1 && text(row(comments, 0), R.id.tvCommentContent).equals("好邮票");
            }
        });
    }

    @Test
    public void feedLoadsTheNextPage() throws Exception {
        MainActivity main = toMain(USER1);
        // Nine new moments plus the two seeded ones make eleven, newest first: 动态9 to 动态1 fill
        // positions 0 to 8, so the first page of ten ends with 新入手的生肖邮票 at 9 and 熊猫金币今天涨了8.5%…
        // falls to position 10 on the next page.
        for (int i = 1; i <= 9; i++) {
            assertEquals(0, api(app().getUserToken(), "POST", "moments", "content=动态" + i, false).get("code").getAsInt());
        }
        ListView list = (ListView) tab(main, 2, TabFragmentCircle.class).findViewById(R.id.listView);
        waitFor("the first page", contentAt(list, 9, "新入手的生肖邮票"));
        assertEquals(10, rows(list));
        // footer() returns the last adapter item, the load-more footer, and tapping it appends the
        // second page after the first ten rows.
        footer(list).performClick();
        waitFor("the second page", contentAt(list, 10, "熊猫金币今天涨了8.5%，大家怎么看？"));
    }

    @Test
    public void feedFollowsAStockAndAForwardedAuthor() throws Exception {
        MainActivity main = toMain(USER1);
        // Unfollowing stock 1 first means the stock card's button has to pass through the confirm
        // dialog and end at 已关注. Forwarding post 2 adds a third feed item that sorts to row 0.
        assertEquals(0, api(app().getUserToken(), "POST", "exchange/1/stock/1/unfollow", "", false).get("code").getAsInt());
        assertEquals(0, api(app().getUserToken(), "POST", "viewpoint/2/forward", "content=看看李四", false).get("code").getAsInt());
        ListView list = (ListView) tab(main, 2, TabFragmentCircle.class).findViewById(R.id.listView);
        waitRows(list, 3);
        // Row 0: the forwarded V post of 李四; row 2: 壕友官方's moment with its stock card.
        View forward = row(list, 0);
        assertEquals(View.VISIBLE, forward.findViewById(R.id.layoutShare).getVisibility());
        // The author button on the forwarded card asks for confirmation before following, so the
        // dialog's 确定 must be pressed for the follow to be sent.
        forward.findViewById(R.id.btnUser).performClick();
        dialogButton("确定");
        View stock = row(list, 2);
        assertEquals("熊猫金币", text(stock, R.id.txtStockNameTip));
        stock.findViewById(R.id.btnStock).performClick();
        dialogButton("确定");
        // The button's label changes only after the server answers, so the redrawn row 2 is polled
        // rather than checked once.
        waitForRowText(list, 2, R.id.btnStock, "已关注");
        // The forwarded post opens with its author, 李四, followed.
        row(list, 0).findViewById(R.id.layoutShare).performClick();
        // The detail screen loads its author and follow state on its own, so both the name and the
        // 已关注 label are polled together.
        final VSingleCommentDetailActivity detail = next(main, VSingleCommentDetailActivity.class);
        waitFor("李四 followed", new Callable<Boolean>() {
            public Boolean call() {
                View v = detail.getWindow().getDecorView();
                return text(v, R.id.tvName).equals("李四") && text(v, R.id.btnAddAttention).equals("已关注");
            }
        });
    }

    @Test
    public void publishMomentWithPicture() throws Exception {
        MainActivity main = toMain(USER1);
        View feed = tab(main, 2, TabFragmentCircle.class);
        ListView list = (ListView) feed.findViewById(R.id.listView);
        waitRows(list, 2);
        // The feed's title-bar right button is the entry to PublishActivity, and the two rows are
        // waited for first so that the new moment later lands at row 0 of a loaded list.
        feed.findViewById(R.id.titlebar_rightbtn).performClick();
        PublishActivity publish = next(main, PublishActivity.class);
        type(publish, R.id.tvContent, "我的第一条动态");
        // One picture goes in through the gallery choice, so the published moment must show
        // exactly one photo.
        addPictures(publish, (AbsListView) publish.findViewById(R.id.gvImageList), image("a"));
        publish.findViewById(R.id.titlebar_rightbtn).performClick();
        waitToast("发布成功");
        // A successful publish closes the editor, which is why isFinishing is true straight after
        // the toast.
        assertTrue(publish.isFinishing());
        waitFor("the new moment", contentAt(list, 0, "我的第一条动态"));
        // The new moment's photo grid adapter holds one item, matching the single picked file.
        assertEquals(1, ((AdapterView<?>) row(list, 0).findViewById(R.id.gvPhotoList)).getAdapter().getCount());
    }

    @Test
    public void forwardVPostToMoments() {
        MainActivity main = toMain(USER1);
        ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        // clickItem on position 1 opens the second V post, 邮币卡后市展望, whose body is checked later as
        // the share title.
        clickItem(vlist, 1);
        VSingleCommentDetailActivity detail = next(main, VSingleCommentDetailActivity.class);
        click(detail, R.id.titlebar_rightbtn);
        menu("转发壕友圈");
        PublishActivity publish = next(detail, PublishActivity.class);
        // When forwarding a V post, the editor hides its picture grid, so a forward never carries
        // its own images.
        assertEquals(View.GONE, publish.findViewById(R.id.gvImageList).getVisibility());
        type(publish, R.id.tvContent, "值得一读");
        click(publish, R.id.titlebar_rightbtn);
        waitToast("转发成功");
        ListView list = (ListView) tab(main, 2, TabFragmentCircle.class).findViewById(R.id.listView);
        waitFor("the forward in the feed", contentAt(list, 0, "值得一读"));
        // The forwarded moment's card shows the V post's content in tvShareTitle, while the typed
        // text goes into tvContent.
        assertEquals("近期邮币卡板块整体走强，建议关注成交量变化。", text(row(list, 0), R.id.tvShareTitle));
    }

    @Test
    public void shareVPostFromVTab() {
        // USER2 shares from the V list's own share link, which opens PublishShareActivity rather
        // than PublishActivity.
        MainActivity main = toMain(USER2);
        final ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        row(vlist, 1).findViewById(R.id.layoutShare).performClick();
        PublishShareActivity share = next(main, PublishShareActivity.class);
        // The share editor shows the post's title, 邮币卡后市展望, as the card it forwards.
        assertEquals("邮币卡后市展望", text(share.getWindow().getDecorView(), R.id.tvShareTitle));
        type(share, R.id.tvContent, "转给大家");
        click(share, R.id.titlebar_rightbtn);
        waitToast("转发成功");
        assertTrue(share.isFinishing());
        // Coming back to the tab reloads it; the post now counts one forward.
        backToMain();
        // tvShare must read exactly 1, so the count is compared as the whole text of the cell.
        waitFor("the forward count", new Callable<Boolean>() {
            public Boolean call() {
                return text(row(vlist, 1), R.id.tvShare).equals("1");
            }
        });
    }

    @Test
    public void personMomentsFromFeedAndMenu() {
        MainActivity main = toMain(USER1);
        View feed = tab(main, 2, TabFragmentCircle.class);
        ListView list = (ListView) feed.findViewById(R.id.listView);
        waitRows(list, 2);
        // Tapping the author name on row 0 opens that author's personal circle, titled with their
        // name.
        row(list, 0).findViewById(R.id.tvName).performClick();
        DetailPersonalCircle person = next(main, DetailPersonalCircle.class);
        assertEquals("张三", text(person.getWindow().getDecorView(), R.id.titlebar_midtitle));
        ListView moments = (ListView) person.findViewById(R.id.listView);
        waitRows(moments, 1);
        // The same header and footer subtraction as rows() leaves exactly one moment for 张三.
        assertEquals(1, moments.getAdapter().getCount() - moments.getHeaderViewsCount() - moments.getFooterViewsCount());
        assertEquals("新入手的生肖邮票", text(row(moments, 0), R.id.tvContent));
        // The time cell is a fixed icon character, two spaces and the moment's timestamp in
        // DateUtil.hhmm, so a change to the prefix or the format breaks this check.
        assertEquals("\ue925  " + DateUtil.hhmm.format(new Date(1480000500000L)), text(row(moments, 0), R.id.tvTime));

        // The title bar's left icon opens the side menu (MyFragment); its 动态 entry shows my moments.
        feed.findViewById(R.id.img_titlebar_left).performClick();
        // MyFragment is found in main after the left title-bar icon opens it, and its txtDynamic
        // entry opens the signed-in user's own circle.
        fragment(main, MyFragment.class).getView().findViewById(R.id.txtDynamic).performClick();
        DetailPersonalCircle mine = next(main, DetailPersonalCircle.class);
        assertEquals("壕友官方", text(mine.getWindow().getDecorView(), R.id.titlebar_midtitle));
        waitContent((ListView) mine.findViewById(R.id.listView), "熊猫金币今天涨了8.5%，大家怎么看？");
        // 壕友官方 has a single moment, so the list must hold exactly one row once that moment is
        // shown.
        assertEquals(1, rows((ListView) mine.findViewById(R.id.listView)));
    }

    @Test
    public void vTabLikesSicksAndFollows() {
        MainActivity main = toMain(USER2);
        ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        // the list's own answers land first, so they can't overwrite the counts the taps set
        waitForRequests();
        assertEquals("李四", text(row(vlist, 0), R.id.tvName));
        // USER2 has not liked 李四's post yet, so the tap raises its count from 1 to 2; the dislike
        // count then goes from 0 to 1.
        row(vlist, 0).findViewById(R.id.layoutFavorite).performClick();
        waitToast("点赞成功");
        assertEquals("2", text(row(vlist, 0), R.id.tvFavorite));
        row(vlist, 0).findViewById(R.id.layoutDown).performClick();
        waitToast("点踩成功");
        assertEquals("1", text(row(vlist, 0), R.id.tvDown));
        // 关注's red text sits on a light fill, and a pressed one shows another
        View follow = row(vlist, 0).findViewById(R.id.btnAddAttention);
        // getCurrent returns the drawable for the view's present state, so reading it before and
        // after setPressed compares the normal fill with the pressed one. Color.green above 200
        // out of 255 is how the test tells that the normal fill is light.
        int fill = ((ColorDrawable) follow.getBackground().getCurrent()).getColor();
        follow.setPressed(true);
        assertTrue(Color.green(fill) > 200 && fill != ((ColorDrawable) follow.getBackground().getCurrent()).getColor());
        // The pressed state is cleared before the click, so the tap works on a normal button.
        follow.setPressed(false);
        follow.performClick();
        dialogButton("确定");
        waitForRowText(vlist, 0, R.id.btnAddAttention, "已关注");
    }

    @Test
    public void vPersonPageFollowsAndLikes() {
        MainActivity main = toMain(USER2);
        ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        // The head image opens 李四's V person page, which loads its counts and posts separately.
        row(vlist, 0).findViewById(R.id.ivHead).performClick();
        final VPersonMainActivity person = next(main, VPersonMainActivity.class);
        final ListView posts = (ListView) person.findViewById(R.id.listView);
        waitFor("李四's profile", new Callable<Boolean>() {
            public Boolean call() {
                // 关注 0  粉丝 0 (two spaces) is the fully loaded header, so waiting for it means the
                // profile has arrived before the name is read.
                return text(person.getWindow().getDecorView(), R.id.tvFollows).equals("关注 0  粉丝 0");
            }
        });
        assertEquals("李四", text(person.getWindow().getDecorView(), R.id.tvName));
        waitRows(posts, 1);
        assertEquals("看泥料、看工艺、看落款。", text(row(posts, 0), R.id.tvContent));
        // Each tap of layoutAttent asks for confirmation and then flips the label, so two
        // confirmed taps go from 关注 to 已关注 and back again.
        person.findViewById(R.id.layoutAttent).performClick();
        dialogButton("确定");
        waitForText(person, R.id.tvAttentionTxt, "已关注");
        person.findViewById(R.id.layoutAttent).performClick();
        dialogButton("确定");
        waitForText(person, R.id.tvAttentionTxt, "关注");
        row(posts, 0).findViewById(R.id.layoutFavorite).performClick();
        waitToast("点赞成功");
        // Likes on the person page count the same post as the V tab: 1 before, 2 after USER2's
        // tap.
        assertEquals("2", text(row(posts, 0), R.id.tvFavorite));
    }

    @Test
    public void vPostDetailRepliesFollowsSharesAndPages() {
        MainActivity main = toMain(USER3);
        ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        clickItem(vlist, 1);
        VSingleCommentDetailActivity detail = next(main, VSingleCommentDetailActivity.class);
        final ListView comments = (ListView) detail.findViewById(R.id.lvComments);
        waitFor("the comment", contentAt(comments, 0, "说得好"));
        // The tag on a comment turns the input into a reply to that comment's author, shown as the
        // hint 回复张三.
        row(comments, 0).findViewById(R.id.ivTag).performClick();
        assertEquals("回复张三", ((TextView) detail.findViewById(R.id.etComment)).getHint().toString());
        // Each new comment sorts to position 0, so the loop waits for it there before typing the
        // next one. After ten rounds 评论10 is first.
        for (int i = 1; i <= 10; i++) {
            type(detail, R.id.etComment, "评论" + i);
            click(detail, R.id.tvSendComment);
            waitFor("comment " + i, contentAt(comments, 0, "评论" + i));
        }
        // One seeded comment plus the ten sent gives the total of 11.
        assertEquals("共有11条评论", text(detail.getWindow().getDecorView(), R.id.tvCommentCount));
        click(detail, R.id.btnAddAttention);
        dialogButton("确定");
        waitForText(detail, R.id.btnAddAttention, "已关注");
        click(detail, R.id.titlebar_rightbtn);
        menu("分享到微信");
        // The WeChat menu entry hands the post's title to ShareSDK, and the test reads it back
        // from ShareSDK.lastShareParams.
        assertEquals("邮币卡后市展望", ShareSDK.lastShareParams.title);

        // Opened again: the first page holds 10 comments, the next one the oldest.
        clickItem(vlist, 1);
        VSingleCommentDetailActivity again = next(main, VSingleCommentDetailActivity.class);
        final ListView page = (ListView) again.findViewById(R.id.lvComments);
        // With newest first and ten per page, 评论10 to 评论1 fill positions 0 to 9 and the oldest
        // comment, 说得好, comes at 10 after the footer tap.
        waitFor("the first page", contentAt(page, 9, "评论1"));
        // The follow made before is remembered by the server, so a freshly opened detail shows
        // 已关注.
        assertTrue(text(again.getWindow().getDecorView(), R.id.btnAddAttention).contains("已关注"));
        footer(page).performClick();
        waitFor("the second page", contentAt(page, 10, "说得好"));
    }

    @Test
    public void authorDeletesVPost() {
        MainActivity main = toMain(USER3);
        final ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        clickItem(vlist, 0);
        VSingleCommentDetailActivity detail = next(main, VSingleCommentDetailActivity.class);
        // The follow button is hidden on one's own post, which shows that USER3 wrote row 0.
        assertEquals(View.GONE, detail.findViewById(R.id.btnAddAttention).getVisibility());
        click(detail, R.id.titlebar_rightbtn);
        menu("删除V评");
        dialogButton("确定");
        waitToast("删除成功");
        assertTrue(detail.isFinishing());
        backToMain();
        // After the delete, the former second post moves up to position 0.
        waitFor("the list without it", contentAt(vlist, 0, "近期邮币卡板块整体走强，建议关注成交量变化。"));
    }

    @Test
    public void vipWritesHeadlineVComment() throws Exception {
        MainActivity main = toMain(USER1);
        final View four = tab(main, 4, TabFragmentFour.class);
        ListView vlist = (ListView) four.findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        // For USER1 the V tab's right button is shown and opens the write menu.
        four.findViewById(R.id.titlebar_rightbtn).performClick();
        menu("头条V评");
        EditVCommentActivity edit = next(main, EditVCommentActivity.class);
        type(edit, R.id.tvTitle, "新标题");
        type(edit, R.id.tvContent, "新内容");
        click(edit, R.id.ivCover);
        // The cover picker is a dialog list, and item 1 is the second choice; pick() then supplies
        // the file it asks for.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(image("cover"));
        click(edit, R.id.titlebar_rightbtn);
        waitToast("发布成功");
        assertTrue(edit.isFinishing());
        backToMain();
        waitFor("the new V comment", contentAt(vlist, 0, "新内容"));
        assertEquals("新标题", text(row(vlist, 0), R.id.txtTitle));
        // A headline V comment shows its cover in imgVComment.
        assertEquals(View.VISIBLE, row(vlist, 0).findViewById(R.id.imgVComment).getVisibility());
    }

    @Test
    public void viewerShowsPostPictureAndDeletesPicked() throws Exception {
        MainActivity main = toMain(USER1);
        ListView list = (ListView) tab(main, 2, TabFragmentCircle.class).findViewById(R.id.listView);
        waitRows(list, 2);
        AdapterView<?> grid = (AdapterView<?>) row(list, 0).findViewById(R.id.gvPhotoList);
        // getView builds tile 0 of the photo grid outside any layout, and tapping its image opens
        // the viewer.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivGalleryImage).performClick();
        ShowMultiBigImage viewer = next(main, ShowMultiBigImage.class);
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.titlebar_midtitle));
        // The viewer opened from a post has no delete button, while one opened from the editor's
        // grid does.
        assertEquals(View.GONE, viewer.findViewById(R.id.titlebar_rightbtn).getVisibility());
        // the device turned: the picture comes back
        ShowMultiBigImage turned = Robolectric.buildActivity(ShowMultiBigImage.class, viewer.getIntent()).setup().recreate().get();
        assertNotNull(turned.findViewById(R.id.bigImage));

        // Delete mode: two pictures picked for a V comment, one deleted in the viewer.
        final View four = tab(main, 4, TabFragmentFour.class);
        four.findViewById(R.id.titlebar_rightbtn).performClick();
        menu("图文动态");
        EditVCommentActivity edit = next(main, EditVCommentActivity.class);
        AbsListView pics = (AbsListView) edit.findViewById(R.id.gvImageList);
        // If the grid holds only the add tile, before is 1 and picking two files waits for 3
        // items.
        addPictures(edit, pics, image("p1"), image("p2"));
        // Tile 1 is the second picture, so the viewer opens at 2/2.
        pics.getAdapter().getView(1, null, pics).performClick();
        ShowMultiBigImage del = next(edit, ShowMultiBigImage.class);
        assertEquals("2/2", text(del.getWindow().getDecorView(), R.id.titlebar_midtitle));
        click(del, R.id.titlebar_rightbtn);
        dialogButton("确定");
        // After the delete, the one picture left becomes 1/1.
        assertEquals("1/1", text(del.getWindow().getDecorView(), R.id.titlebar_midtitle));
        click(del, R.id.titlebar_left_tv);
        ShadowActivity sd = Shadows.shadowOf(del);
        // receiveResult hands the viewer's result code and intent to the editor as the answer to a
        // request for ShowMultiBigImage. The count of 2 is then the one kept picture plus the add
        // tile.
        Shadows.shadowOf(edit).receiveResult(new Intent(edit, ShowMultiBigImage.class), sd.getResultCode(), sd.getResultIntent());
        assertEquals(2, pics.getAdapter().getCount());
        type(edit, R.id.tvContent, "一张图");
        click(edit, R.id.titlebar_rightbtn);
        waitToast("发布成功");
        backToMain();
        ListView vlist = (ListView) four.findViewById(R.id.observableListView);
        waitFor("the new V comment", contentAt(vlist, 0, "一张图"));
        // The published V comment carries only the picture that was kept.
        assertEquals(1, ((AdapterView<?>) row(vlist, 0).findViewById(R.id.gvVCommentPhotoList)).getAdapter().getCount());
    }

    // ---- rules and error paths ----

    @Test
    public void emptyPostsAndCommentsAreRefused() {
        MainActivity main = toMain(USER1);
        View feed = tab(main, 2, TabFragmentCircle.class);
        ListView list = (ListView) feed.findViewById(R.id.listView);
        waitRows(list, 2);
        row(list, 0).findViewById(R.id.tvComment).performClick();
        // Sending an empty comment is refused at once with a toast, so lastToast is read without
        // waiting.
        feed.findViewById(R.id.tvSendComment).performClick();
        assertEquals("请输入评论", lastToast());
        feed.findViewById(R.id.titlebar_rightbtn).performClick();
        PublishActivity publish = next(main, PublishActivity.class);
        // An empty moment is refused the same way, and the editor stays open.
        click(publish, R.id.titlebar_rightbtn);
        assertEquals("请输入内容", lastToast());
        assertFalse(publish.isFinishing());

        View four = tab(main, 4, TabFragmentFour.class);
        four.findViewById(R.id.titlebar_rightbtn).performClick();
        menu("头条V评");
        EditVCommentActivity edit = next(main, EditVCommentActivity.class);
        // A headline V comment with content but no cover is refused, and the editor stays open.
        type(edit, R.id.tvContent, "没有封面");
        click(edit, R.id.titlebar_rightbtn);
        assertEquals("请设置封面图片", lastToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void likeAndUnlikeCounts() {
        MainActivity main = toMain(USER1);
        ListView vlist = (ListView) tab(main, 4, TabFragmentFour.class).findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        // 李四's post is liked by this user already: a tap takes the like back.
        assertEquals("1", text(row(vlist, 0), R.id.tvFavorite));
        // USER1 already likes this post, so the tap takes the like back and the count drops from 1
        // to 0.
        row(vlist, 0).findViewById(R.id.layoutFavorite).performClick();
        waitToast("取消成功");
        assertEquals("0", text(row(vlist, 0), R.id.tvFavorite));

        ListView list = (ListView) tab(main, 2, TabFragmentCircle.class).findViewById(R.id.listView);
        waitRows(list, 2);
        // 壕友官方's moment is liked by 张三 only.
        assertTrue(text(row(list, 1), R.id.tvFavorite).endsWith(" 1"));
        // Two taps on the same moment toggle the like: 1 goes to 2 and then back to 1, each with
        // its own toast.
        row(list, 1).findViewById(R.id.tvFavorite).performClick();
        waitToast("点赞成功");
        assertTrue(text(row(list, 1), R.id.tvFavorite).endsWith(" 2"));
        row(list, 1).findViewById(R.id.tvFavorite).performClick();
        waitToast("取消成功");
        assertTrue(text(row(list, 1), R.id.tvFavorite).endsWith(" 1"));
    }

    @Test
    public void onlyTheAuthorMayDeleteAndOnlyVipsWrite() {
        MainActivity main = toMain(USER2);
        View four = tab(main, 4, TabFragmentFour.class);
        // USER2 is not allowed to write, so the V tab's right button is gone.
        assertEquals(View.GONE, four.findViewById(R.id.titlebar_rightbtn).getVisibility());
        ListView vlist = (ListView) four.findViewById(R.id.observableListView);
        waitRows(vlist, 2);
        clickItem(vlist, 0);
        VSingleCommentDetailActivity detail = next(main, VSingleCommentDetailActivity.class);
        click(detail, R.id.titlebar_rightbtn);
        // menuItem returns null when no popup entry holds the label, so assertNull checks that the
        // delete entry is absent for a post USER2 did not write.
        assertNull(menuItem("删除V评"));
        assertTrue(menuItem("转发壕友圈") != null);
    }

    // ---- helpers ----

    /** Clicks the main tab at the index and returns the view of its fragment. */
    private static View tab(FragmentActivity main, int index, Class<? extends Fragment> cls) {
        // The tab strip is the first child of the tabs view, and its children are the tabs in
        // order; index 2 is the moments feed and index 4 the V list.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        // settle lets the fragment switch run before its view is taken.
        settle(100);
        return fragment(main, cls).getView();
    }

    /** A row of the list as the adapter draws it (position without the headers). */
    private static View row(ListView list, int position) {
        // With one header, row 0 is adapter index 1. Passing null as the convert view builds a new
        // view each call, so a row always shows the adapter's current data.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The follow and like answers come from the server after the dialog closes. */
    private static void waitForRowText(final ListView list, final int position, final int id, final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(row(list, position), id));
            }
        });
    }

    private static int rows(ListView list) {
        // With 12 adapter items, one header and one footer, this gives 10 rows. A list with no
        // adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void waitRows(final ListView list, final int n) {
        waitFor(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // The check is at least n, so lists that load more than n rows also pass.
                return rows(list) >= n;
            }
        });
    }

    /** Waits until some row of the list shows this content. */
    private static void waitContent(final ListView list, final String content) {
        waitFor("a row with " + content, new Callable<Boolean>() {
            public Boolean call() {
                // Every row is scanned, so the content may sit at any position.
                for (int i = 0; i < rows(list); i++) {
                    if (text(row(list, i), R.id.tvContent).equals(content)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static Callable<Boolean> contentAt(final ListView list, final int position, final String content) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The row count is checked first, so a position past the loaded rows is never
                // asked of the adapter.
                return rows(list) > position && text(row(list, position), R.id.tvContent).equals(content);
            }
        };
    }

    private static void clickItem(ListView list, int position) {
        // performItemClick gets the adapter position including headers, the same one the list's
        // item listener would see.
        int p = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
    }

    /** The load-more footer of a list. */
    private static View footer(ListView list) {
        // The footer is the last adapter item, at count minus one.
        int last = list.getAdapter().getCount() - 1;
        return list.getAdapter().getView(last, null, list);
    }

    /** Clicks the button with this label in the dialog that shows it. */
    private static void dialogButton(final String label) {
        // A one-element array carries the found button out of the anonymous Callable, whose
        // captured locals must be final.
        final View[] button = new View[1];
        waitFor("a dialog with " + label, new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // Only dialogs still showing are searched, so a button in a dialog already
                    // closed is not clicked again.
                    if (d.isShowing()) {
                        button[0] = find(d.getWindow().getDecorView(), label);
                        if (button[0] != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // waitFor has returned, so button[0] holds the view found in the last successful scan.
        button[0].performClick();
        settle(50);
    }

    private static View menuItem(String label) {
        // The latest popup window of the application is the menu just opened, and its content view
        // holds one child per entry.
        PopupWindow popup = Shadows.shadowOf(app()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (find(items.getChildAt(i), label) != null) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    private static void menu(String label) {
        // A label that is not in the menu makes menuItem return null, and this call then fails
        // with a NullPointerException.
        menuItem(label).performClick();
    }

    /** A small PNG in the app's cache, as a picture on the phone. */
    /** Taps the add tile of a picture grid, chooses 图库 and picks the files; waits for the tiles. */
    private static void addPictures(Activity screen, final AbsListView grid, File... files) {
        // The last tile, at before minus one, is tapped as the add tile, and item 1 of the dialog
        // is the 图库 choice.
        final int before = grid.getAdapter().getCount();
        grid.getAdapter().getView(before - 1, null, grid).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(files);
        final int n = files.length;
        waitFor("the picked pictures", new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs the count to be exactly before plus the number of files, so a
                // tile too many or too few keeps it waiting.
                return grid.getAdapter().getCount() == before + n;
            }
        });
    }
}
