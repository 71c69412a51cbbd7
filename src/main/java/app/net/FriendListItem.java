package app.net;

import android.view.View;
import android.widget.TextView;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MailListResp;

/**
 * A friend row of the contacts list; the line under it is hidden for the last row of a letter. A tap
 * opens the friend's detail.
 */
public class FriendListItem extends BaseListItem<MailListResp.Friend> implements GroupEdgeItem {
    public boolean lastInGroup;

    @Override
    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tio_friend_list_item;
    }

    @Override
    public void bindItem(ItemHolder holder, int position, MailListResp.Friend data) {
        ((TioImageView) getView(R.id.hiv_avatar)).loadUrlAndMeasure(data.avatar);
        ((TextView) getView(R.id.tv_name)).setText(StringFormatter.format(data.nick));
        getView(R.id.v_line).setVisibility(lastInGroup ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> UserDetailActivity.start(v.getContext(), String.valueOf(data.uid)));
    }
}
