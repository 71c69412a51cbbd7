/*
 * init() wires the recycler view to the adapter. loadData() fetches the mail list under the
 * model's cancel tag and, while the view remains, passes it to showFriends(). That method adds a
 * heading the first time a letter appears, one row per friend and a footer with the count, then
 * builds the list and hands it to the adapter.
 */
package app.net;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.imdemo.app.R;
import com.lanrafen.chat.databinding.TioFriendFragmentBinding;
import com.lanrafen.chat.feature.home.friend.adapter.model.IData;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Contacts tab: my friends from the server, grouped under their initial letter ("#" for the
 * rest), with the friend count as footer.
 */
public class FriendPresenter extends ViewHolderBase<BaseApiPresenter, FriendView> {
    private final TioFriendFragmentBinding binding;
    public final ItemListAdapter adapter = new ItemListAdapter();

    public FriendPresenter(FriendView view, TioFriendFragmentBinding binding) {
        super(new BaseApiPresenter(true), view);
        this.binding = binding;
    }

    public void init() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        new MailListReq(null, null).setCancelTag(getModel()).get(new ResponseCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                if (getView() != null && data != null) {
                    showFriends(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    public void showFriends(MailListResp data) {
        IData items = new IData();
        // Letters that already have a heading: add() returns false for a repeat, so each letter
        // gets exactly one heading, placed before its first friend in server order.
        Set<String> letters = new HashSet<>();
        // A null friend list counts as zero, which leaves just the footer with a count of 0.
        int count = data.fd == null ? 0 : data.fd.size();
        for (int i = 0; i < count; i++) {
            MailListResp.Friend friend = data.fd.get(i);
            String letter = letterOf(friend.nick);
            if (letters.add(letter)) {
                items.add(new ContactsAbcItem().setData(letter, new ContactsAbcModel(letter)));
            }
            items.add(new FriendListItem().setData(letter, friend));
        }
        items.add(new FooterItem().setData(null, String.format(Locale.getDefault(),
                binding.getRoot().getContext().getString(R.string.d_friend_count), count)));
        items.build();
        adapter.setItems(items);
    }

    static String letterOf(String nick) {
        // For example, "alice" gives "A"; "Émile" gives "#" because É is outside A–Z; a null or
        // empty nick gives "#".
        char c = nick == null || nick.isEmpty() ? '#' : Character.toUpperCase(nick.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public void bindEvents() {
    }
}
