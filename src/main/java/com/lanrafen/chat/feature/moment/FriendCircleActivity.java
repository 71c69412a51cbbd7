/*
 * Shows the moments feed as a paged list under a header with a cover image and the current user's
 * avatar and nickname, with pull-to-refresh, paging on scroll, likes, comments and cover
 * selection. onCreate sets up the title bar and list first, then reads the stored cover and the
 * user, then asks for page 1. Every feed request goes through loadFeed: its loading flag blocks
 * overlapping requests, and page and hasMore decide what the next request asks for. The publish
 * screen and the cover picker report back to onActivityResult under request codes 100 and 101.
 */
package com.lanrafen.chat.feature.moment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.moment.adapter.MomentAdapter;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.MomentCommentReq;
import com.nortanex.httpclient.model.request.MomentFeedReq;
import com.nortanex.httpclient.model.request.MomentLikeReq;
import com.nortanex.httpclient.model.request.MomentUnlikeReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.MomentFeedResp;
import com.nortanex.httpclient.model.response.MomentItemResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

import java.util.ArrayList;

import app.net.BalanceStore;
import app.net.PhotoOptions;
import app.net.PhotoPickerBuilder;
import app.net.ResponseCallback;
import app.net.ToastUtil2;

/**
 * 朋友圈页面。
 */
public class FriendCircleActivity extends TioActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MomentAdapter adapter;
    /**
     * Next page to request, starting at 1. loadFeed resets it on refresh and moves it on after
     * each successful response that has a list.
     */
    private int page = 1;
    /**
     * True while a feed request is in flight. loadFeed returns at once while it is set, and the
     * scroll listener checks it as well.
     */
    private boolean loading = false;
    /**
     * Cleared when a response has no list or its pageNumber reaches totalPage. This stops paging
     * on scroll until a refresh sets it again.
     */
    private boolean hasMore = true;
    /**
     * Set by openCommentDialog, and -1 until a dialog first opens. sendComment posts to this id
     * after the send button is pressed.
     */
    private long targetMomentId = -1;
    private int commentPosition = -1;

    /**
     * Opens the feed with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initListViews must run before loadUserInfo and loadFeed, because both use the adapter
        // and the refresh layout that it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);

        setStatusBarColor(Color.WHITE);
        setStatusBarLightMode(true);
        // Adds a top margin to the title bar as tall as the status bar, so the bar sits below it.
        addMarginTopEqualStatusBarHeight(findViewById(R.id.titleBar));
        initTitleBar();
        initListViews();
        loadUserInfo();
        loadFeed(true);
    }

    /**
     * 右上角相机按钮，进入发布朋友圈页面。
     */
    private void initTitleBar() {
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.friend_circle));
        titleBar.getTvRight().setVisibility(View.GONE);
        titleBar.getIvRight().setVisibility(View.VISIBLE);
        titleBar.getIvRight().setImageResource(R.drawable.ic_moment_camera);
        titleBar.getIvRight().setOnClickListener(v -> {
            Intent intent = new Intent(this, PublishMomentActivity.class);
            // onActivityResult matches request code 100 and refreshes the feed when the result is
            // RESULT_OK.
            startActivityForResult(intent, 100);
        });
    }

    /**
     * RecyclerView + SwipeRefreshLayout 初始化。
     */
    private void initListViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new MomentAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setActionListener(new MomentAdapter.ActionListener() {
            @Override
            public void onLikeClick(int position, MomentItemResp item) {
                handleLikeClick(position, item);
            }

            @Override
            public void onCommentClick(int position, MomentItemResp item) {
                openCommentDialog(position, item);
            }
        });
        // A header click opens the cover picker.
        adapter.setHeaderClickListener(this::onHeaderClick);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // 通过 item 数量可判断列表是否接近底部，进而分页加载。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check runs on every scroll callback. The loading and hasMore guards below
                // turn repeated triggers into a single request.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }

                // 避免重复触发更多加载。
                if (loading || !hasMore) {
                    return;
                }

                int itemCount = lm.getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                // Loads once the last visible row is within three of the end. For example, with 40
                // rows a load starts when position 37 comes into view.
                if (lastVisibleItemPosition >= itemCount - 3) {
                    // 触发加载下一页
                    loadFeed(false);
                }
            }
        });
    }

    /**
     * 下拉刷新后重新请求接口。
     */
    private void onRefresh() {
        loadFeed(true);
    }

    /**
     * 点击列表头部后，打开相册选择朋友圈封面图。
     */
    private void onHeaderClick() {
        openPhotoPicker();
    }

    /**
     * 点赞或取消点赞。
     */
    private void handleLikeClick(int position, MomentItemResp item) {
        // The item is changed only after the server confirms, so a failed request leaves the row
        // and its counts as they were.
        if (item.liked) {
            // 已点赞则执行取消。
            new MomentUnlikeReq(item.id).setCancelTag(this).post(new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    item.liked = false;
                    // The count cannot go below zero: a count of 0 stays 0.
                    item.likeCount = Math.max(0, item.likeCount - 1);
                    if (item.likeList != null) {
                        // Drops my own entry from likeList. A null list is left as it is.
                        item.likeList.removeIf(like -> like.uid == BalanceStore.getUid());
                    }
                    // The adapter is told about row position + 1, one past the index the listener
                    // reported.
                    adapter.notifyItemChanged(position + 1);
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil2.show(msg);
                }
            });
        } else {
            // 未点赞则执行点赞。
            new MomentLikeReq(item.id).setCancelTag(this).post(new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    item.liked = true;
                    item.likeCount += 1;
                    adapter.notifyItemChanged(position + 1);
                    // After a like, the whole feed is reloaded from page 1 on top of the local
                    // update.
                    loadFeed(true);
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil2.show(msg);
                }
            });
        }
    }

    /**
     * 拉取朋友圈列表，refresh=true 时重置分页。
     */
    private void loadFeed(boolean refresh) {
        // A call made while a request is in flight is dropped, even a refresh. The spinner is
        // stopped when the in-flight request finishes.
        if (loading) {
            return;
        }
        loading = true;
        // A refresh starts again from page 1 and allows paging again. Results then replace the
        // list instead of being added to it.
        if (refresh) {
            page = 1;
            hasMore = true;
        }

        // 朋友圈列表接口，每页 20 条。
        new MomentFeedReq(page, 20).setCancelTag(this).get(new ResponseCallback<MomentFeedResp>() {
            @Override
            public void onSuccess(MomentFeedResp data) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);

                // With no data, a refresh empties the list and a next-page load keeps what is
                // shown. Either way, paging stops.
                if (data == null || data.list == null) {
                    if (refresh) {
                        adapter.setItems(null);
                    }
                    hasMore = false;
                    return;
                }

                if (refresh) {
                    adapter.setItems(data.list);
                } else {
                    adapter.appendItems(data.list);
                }

                // For example, with pageNumber 2 and totalPage 3, hasMore stays true and page
                // becomes 3. When pageNumber reaches 3, hasMore becomes false.
                hasMore = data.pageNumber < data.totalPage;
                page++;
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil2.show(msg);
            }
        });
    }

    /**
     * 读取本地保存的封面和当前用户信息，设置朋友圈头部。
     */
    private void loadUserInfo() {
        // An empty value means no cover has been picked, and the default header stays.
        String coverPath = getSharedPreferences("moment_prefs", MODE_PRIVATE).getString("cover_path", "");
        // The cover is read before the network call, so a stored cover shows even when the user
        // request fails.
        if (coverPath != null && !coverPath.isEmpty()) {
            adapter.setCoverPath(coverPath);
        }
        // A failure is ignored, and the header keeps whatever it already showed.
        new UserCurrReq().setCancelTag(this).get(new ResponseCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp data) {
                if (data != null) {
                    adapter.setHeaderInfo(data.avatar, data.nick, null);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 打开相册选择页面，选择一张封面图。
     */
    private void openPhotoPicker() {
        // Request code 101 with a limit of one still image. onActivityResult reads the first photo
        // of the result.
        PhotoPickerBuilder.create(this, false, true, PhotoOptions.createDefault())
                .setAuthority("com.imdemo.app.fileprovider")
                .setShowVideo(false)
                .setShowGif(false)
                .setMaxCount(1)
                .start(101);
    }

    /**
     * 本地保存封面图路径。
     *
     * @param path 封面图片路径
     */
    private void saveCoverPath(String path) {
        // apply() writes in the background. loadUserInfo reads the same file and key the next time
        // the screen is created.
        getSharedPreferences("moment_prefs", MODE_PRIVATE)
                .edit()
                .putString("cover_path", path)
                .apply();
    }

    /**
     * 打开评论输入弹窗。
     */
    private void openCommentDialog(int position, MomentItemResp item) {
        // The target is kept in a field because the send button's lambda runs later and calls
        // sendComment with the text only.
        this.targetMomentId = item.id;
        this.commentPosition = position;

        EditText editText = new EditText(this);
        editText.setHint(getString(R.string.write_comment));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.comment))
                .setView(editText)
                .setPositiveButton(getString(R.string.send), (dialog, which) -> {
                    // After trimming, text that is empty or only spaces closes the dialog without
                    // sending anything.
                    String content = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        sendComment(content);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * 提交评论到后端，成功后刷新朋友圈列表。
     */
    private void sendComment(String content) {
        new MomentCommentReq(targetMomentId, content, null)
                .setCancelTag(this)
                .post(new ResponseCallback<Long>() {
                    @Override
                    public void onSuccess(Long data) {
                        ToastUtil2.show(getString(R.string.comment_success));
                        // On success the feed is reloaded from page 1 to show the new comment.
                        loadFeed(true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil2.show(msg);
                    }
                });
    }

    /**
     * 发布成功后刷新朋友圈列表；选择封面图后保存并显示。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PublishMomentActivity 发布成功后会 setResult(RESULT_OK)。
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadFeed(true);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // A missing intent or an empty photo list leaves the stored cover and the header as
            // they were.
            if (data == null) {
                return;
            }
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            // Only the first photo is used. It is stored for the next launch and shown in the
            // header at once.
            String path = photos.get(0).path;
            saveCoverPath(path);
            adapter.setCoverPath(path);
        }
    }

}
