/*
 * Tests the moments feature end to end: FriendCircleActivity's feed, MomentAdapter rows and their
 * popup menu, PublishMomentActivity, and the moment request classes. Each test runs against its
 * own StubServer, started before it and stopped after it. Requests go through call, which blocks
 * on a RequestLayerTest.Result; switching users mid-test is just another login, which also sets
 * the uid in BalanceStore. UI checks advance the main looper in 50 ms steps through frame before
 * reading view holders. Picked pictures come from the static EasyPhotosActivity.picks, which is
 * cleared after each test so picks never carry over.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lanrafen.chat.feature.moment.FriendCircleActivity;
import com.lanrafen.chat.feature.moment.PublishMomentActivity;
import com.lanrafen.chat.feature.moment.adapter.MomentAdapter;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.request.MomentCommentReq;
import com.nortanex.httpclient.model.request.MomentFeedReq;
import com.nortanex.httpclient.model.request.MomentLikeReq;
import com.nortanex.httpclient.model.request.MomentPublishReq;
import com.nortanex.httpclient.model.request.MomentUnlikeReq;
import com.nortanex.httpclient.model.response.MomentFeedResp;
import com.nortanex.httpclient.model.response.MomentItemResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.net.BalanceStore;
import app.net.Md5Util2;
import app.net.QueryParamParser;
import app.net.ServerConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MomentTest {
    /**
     * Kept so tests can reach its users and its uploads map.
     */
    private StubServer server;

    @Before
    public void freshServer() throws Exception {
        // Port 0 lets the system pick a free port. Both base URLs are pointed at it before any
        // request is built.
        server = new StubServer(0).start();
        ServerConfig.set(server.baseUrl(), server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // picks is static, so it is cleared here or the next test would start with these paths.
        EasyPhotosActivity.picks.clear();
    }

    /**
     * Reuses the server's user for a name or creates one. The stored password is hashed from
     * QueryParamParser.signKey and "pw", the same plain password LoginReq then sends.
     */
    private StubServer.User login(String name) {
        StubServer.User user = server.usersByLoginName.get(name);
        if (user == null) user = server.addUser(name, Md5Util2.md5("${" + QueryParamParser.signKey + "}pw"), name);
        RequestLayerTest.Result<UserCurrResp> r = new RequestLayerTest.Result<>();
        new LoginReq(name, "pw").post(r);
        r.await();
        // The uid is set explicitly after the login round trip, so later requests run as this
        // user.
        BalanceStore.setUid(user.id);
        return user;
    }

    /**
     * Sends one request, blocks until its result arrives and returns only the data field; failures
     * are not surfaced here.
     */
    private static <T> T call(java.util.function.Consumer<RequestLayerTest.Result<T>> send) {
        RequestLayerTest.Result<T> r = new RequestLayerTest.Result<>();
        send.accept(r);
        return r.await().data;
    }

    /**
     * Runs 50 ms of queued main-thread work, so adapter updates and layout passes happen before
     * holders are read.
     */
    private static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Returns null when no holder is laid out at that position, "" when the view is not visible,
     * and the text otherwise. waitText therefore keeps waiting while the row is offscreen.
     */
    private static String text(RecyclerView rv, int position, int id) {
        frame();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) return null;
        View view = holder.itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    /**
     * Returns the text of the index-th child in the row's comment area, or null if there are fewer
     * children. The row must already be laid out.
     */
    private static String comment(RecyclerView rv, int position, int index) {
        frame();
        ViewGroup area = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_comment_area);
        return index < area.getChildCount() ? ((TextView) area.getChildAt(index)).getText().toString() : null;
    }

    private static void waitText(RecyclerView rv, int position, int id, String expected) {
        TestServer.waitFor(() -> expected.equals(text(rv, position, id)));
    }

    /** Runs the stand-in picker on the files given and hands its result back. */
    private static Intent pick(Activity from, String... paths) {
        EasyPhotosActivity.picks.clear();
        java.util.Collections.addAll(EasyPhotosActivity.picks, paths);
        // Takes the pending start-for-result from the given activity and creates the picker with
        // that intent, only through create. Its result is then delivered back by hand.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(from).getNextStartedActivityForResult();
        ShadowActivity picker = Shadows.shadowOf(Robolectric.buildActivity(EasyPhotosActivity.class, asked.intent).create().get());
        Shadows.shadowOf(from).receiveResult(asked.intent, picker.getResultCode(), picker.getResultIntent());
        // The request intent is returned so callers can inspect extras such as EXTRA_COUNT.
        return asked.intent;
    }

    private static String tempImage() throws Exception {
        File file = File.createTempFile("moment", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getPath();
    }

    /**
     * Opens the row's action menu and returns the newest popup window the application shadow
     * recorded.
     */
    private static PopupWindow menu(RecyclerView rv, int position) {
        frame();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_action_menu).performClick();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void feedShowsHeaderNewestFirstPagesAndStopsAfterTheLastPage() throws Exception {
        login("alice");
        for (int i = 1; i <= 25; i++) {
            // Only the newest post, number 25, carries three images.
            String images = i == 25 ? "/upload/a/1.png,/upload/a/2.png,/upload/a/3.png" : null;
            String content = "post " + i;
            MomentTest.<Long>call(r -> new MomentPublishReq(content, images).post(r));
        }
        FriendCircleActivity activity = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);

        // 21 items means one header row plus a first page of 20 posts. Post 25 is at position 1,
        // so the feed is newest first.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);
        waitText(rv, 0, R.id.tv_my_nick, "alice");
        assertEquals("post 25", text(rv, 1, R.id.tv_content));
        RecyclerView grid = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_images);
        // three pictures: two columns of square cells, each half the grid wide, on first bind
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            assertTrue(cell.getWidth() > 0);
            // With two columns each cell is half the grid width under integer division. Square
            // cells mean height equals that width.
            assertEquals(grid.getWidth() / 2, cell.getWidth());
            assertEquals(cell.getWidth(), cell.getHeight());
        }
        rv.scrollToPosition(2);
        assertEquals("post 24", text(rv, 2, R.id.tv_content));

        // Reaching the end of page one loads the other 5 posts: 1 header plus 25 posts gives 26.
        rv.scrollToPosition(20);
        TestServer.waitFor(() -> {
            frame();
            return rv.getAdapter().getItemCount() == 26;
        });
        // Page 2 of 2 was the last: more posts later don't make the end of the list load page 3.
        for (int i = 26; i <= 45; i++) {
            String content = "post " + i;
            MomentTest.<Long>call(r -> new MomentPublishReq(content, null).post(r));
        }
        rv.scrollToPosition(25);
        frame();
        // A real sleep gives any stray background request time to return; the frames before and
        // after deliver its result if it does.
        Thread.sleep(300);
        frame();
        assertEquals(26, rv.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        // The refresh listener is reached through the private mListener field, since the test
        // performs no swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        rv.scrollToPosition(0);
        waitText(rv, 1, R.id.tv_content, "post 45");
        // A refresh keeps only the first page, so the count falls back to header plus 20, with the
        // newest post, 45, first.
        assertEquals(21, rv.getAdapter().getItemCount());
    }

    @Test
    public void unlikeDropsMyOwnLikeAndLikeAndCommentShowOnTheRow() {
        // Bob logs in first so his record exists and his id can be the reply target of Alice's
        // comment.
        StubServer.User bob = login("bob");
        login("alice");
        long id = MomentTest.<Long>call(r -> new MomentPublishReq("hello", null).post(r));
        MomentTest.<String>call(r -> new MomentLikeReq(id).post(r));
        login("bob");
        MomentTest.<String>call(r -> new MomentLikeReq(id).post(r));
        login("alice");
        MomentTest.<Long>call(r -> new MomentCommentReq(id, "hi", bob.id).post(r));

        FriendCircleActivity activity = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // Likers are listed in the order they liked, and the comment shows its reply target.
        waitText(rv, 1, R.id.tv_likes, "❤ alice, bob");
        assertEquals("alice 回复 bob: hi", comment(rv, 1, 0));

        PopupWindow popup = menu(rv, 1);
        TextView like = popup.getContentView().findViewById(R.id.tv_like);
        // While the viewer has liked the post, the menu item reads "取消" and unlikes; otherwise it
        // reads "赞".
        assertEquals("取消", like.getText().toString());
        like.performClick();
        waitText(rv, 1, R.id.tv_likes, "❤ bob");
        // Adapter item 0 is row 1, because row 0 is the header.
        MomentItemResp item = ((MomentAdapter) rv.getAdapter()).items.get(0);
        assertFalse(item.liked);
        assertEquals(1, item.likeCount);

        like = menu(rv, 1).getContentView().findViewById(R.id.tv_like);
        assertEquals("赞", like.getText().toString());
        like.performClick();
        // Liking again appends Alice after Bob, so list order follows when each like was made.
        waitText(rv, 1, R.id.tv_likes, "❤ bob, alice");

        menu(rv, 1).getContentView().findViewById(R.id.tv_comment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu(rv, 1).getContentView().findViewById(R.id.tv_comment).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("nice");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor(() -> "alice: nice".equals(comment(rv, 1, 1)));
        assertEquals(2, ((MomentAdapter) rv.getAdapter()).items.get(0).commentList.size());
    }

    @Test
    public void likeAndUnlikeCountOncePerUserWithEachViewersFlag() {
        login("carol");
        long id = MomentTest.<Long>call(r -> new MomentPublishReq(null, "/upload/c/1.png").post(r));
        // A second like by the same user still counts once.
        MomentTest.<String>call(r -> new MomentLikeReq(id).post(r));
        MomentTest.<String>call(r -> new MomentLikeReq(id).post(r));
        MomentItemResp mine = MomentTest.<MomentFeedResp>call(r -> new MomentFeedReq(1, 20).get(r)).list.get(0);
        assertEquals(1, mine.likeCount);
        assertTrue(mine.liked);

        login("dan");
        // Dan unlikes a post he never liked: the count stays 1 and his own liked flag is false
        // while Carol's was true.
        MomentTest.<String>call(r -> new MomentUnlikeReq(id).post(r));
        MomentItemResp theirs = MomentTest.<MomentFeedResp>call(r -> new MomentFeedReq(1, 20).get(r)).list.get(0);
        assertEquals(1, theirs.likeCount);
        assertFalse(theirs.liked);

        login("carol");
        MomentTest.<String>call(r -> new MomentUnlikeReq(id).post(r));
        // Repeated unlikes stop at 0.
        MomentTest.<String>call(r -> new MomentUnlikeReq(id).post(r));
        assertEquals(0, MomentTest.<MomentFeedResp>call(r -> new MomentFeedReq(1, 20).get(r)).list.get(0).likeCount);

        RequestLayerTest.Result<String> missing = new RequestLayerTest.Result<>();
        new MomentLikeReq(id + 999).post(missing);
        // An id with no post fails with the server's message, not with data.
        assertEquals("动态不存在", missing.await().failure);
    }

    @Test
    public void publishFromTheFeedUploadsImagesAndShowsThePostFirst() throws Exception {
        login("erin");
        FriendCircleActivity feed = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitText(rv, 0, R.id.tv_my_nick, "erin");
        ((WtTitleBar) feed.findViewById(R.id.titleBar)).getIvRight().performClick();
        ShadowActivity.IntentForResult toPublish = Shadows.shadowOf(feed).getNextStartedActivityForResult();
        // The publish page is opened for a result with request code 100.
        assertEquals(100, toPublish.requestCode);

        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class, toPublish.intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("trip");
        publish.findViewById(R.id.ll_add_image).performClick();
        pick(publish, tempImage(), tempImage());
        ((WtTitleBar) publish.findViewById(R.id.titleBar)).getTvRight().performClick();
        // The page finishes only after its uploads and the publish request complete, and it
        // reports RESULT_OK.
        TestServer.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(publish).getResultCode());

        // Robolectric does not route the result back on its own, so it is handed to the feed,
        // which reloads with the new post first.
        Shadows.shadowOf(feed).receiveResult(toPublish.intent, Activity.RESULT_OK, null);
        waitText(rv, 1, R.id.tv_content, "trip");
        MomentItemResp post = ((MomentAdapter) rv.getAdapter()).items.get(0);
        assertEquals(2, post.mediaList.size());
        // The media URL is a key in the server's uploads, showing each picked file was uploaded
        // before publishing.
        assertTrue(server.uploads.containsKey(post.mediaList.get(1).url));
    }

    @Test
    public void publishNeedsTextOrAnImageAndTakesAtMostNineImages() throws Exception {
        login("fay");
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        ((WtTitleBar) publish.findViewById(R.id.titleBar)).getTvRight().performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        RequestLayerTest.Result<Long> empty = new RequestLayerTest.Result<>();
        // The server also rejects a post with null text and an empty image list, and nothing is
        // stored, as totalRow 0 shows.
        new MomentPublishReq(null, "").post(empty);
        assertEquals("内容不能为空", empty.await().failure);
        assertEquals(0, MomentTest.<MomentFeedResp>call(r -> new MomentFeedReq(1, 20).get(r)).totalRow);

        View add = publish.findViewById(R.id.ll_add_image);
        String[] seven = new String[7];
        for (int i = 0; i < 7; i++) seven[i] = tempImage();
        add.performClick();
        pick(publish, seven);
        // At seven pictures the add button stays visible.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent asked = pick(publish, tempImage(), tempImage(), tempImage());
        // The second picker is asked for 2 more pictures, that is 9 minus the 7 already held.
        assertEquals(2, asked.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 0));
        // Three paths are offered but the list holds 9, so no more than the remaining 2 were
        // taken.
        assertEquals(9, ((RecyclerView) publish.findViewById(R.id.rv_selected_images)).getAdapter().getItemCount());
        assertEquals(View.GONE, add.getVisibility());
        // performClick still runs the listener on a GONE view, which answers with the limit toast.
        add.performClick();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coverPickedFromThePickerShowsAndIsKept() throws Exception {
        login("gus");
        FriendCircleActivity feed = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitText(rv, 0, R.id.tv_my_nick, "gus");
        File png = File.createTempFile("cover", ".png");
        // A real 40 by 30 PNG, so bitmap decoding yields a size that can be checked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

        // A cover URL with no local cover is loaded into the cover.
        server.uploads.put("/upload/cover.png", Files.readAllBytes(png.toPath()));
        ((MomentAdapter) rv.getAdapter()).setHeaderInfo(null, "gus", server.baseUrl() + "/upload/cover.png");
        TestServer.waitFor(() -> {
            frame();
            ImageView shown = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover);
            // The cover counts as loaded once the image view holds a decoded bitmap.
            return shown.getDrawable() instanceof BitmapDrawable;
        });

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        String path = png.getPath();
        pick(feed, path);
        // The picked local path becomes the adapter's coverPath.
        assertEquals(path, ((MomentAdapter) rv.getAdapter()).coverPath);
        frame();
        ImageView cover = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover);
        // A width of 40 shows the local file, not the downloaded cover, is what is displayed.
        assertEquals(40, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

        FriendCircleActivity again = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        // A newly built feed starts with the same coverPath, so the choice is kept across activity
        // instances.
        assertEquals(path, ((MomentAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter()).coverPath);
    }
}
