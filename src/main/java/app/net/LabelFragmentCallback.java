/*
 * Extends BaseView with one callback that hands over a CreateLableFragment.
 */
package app.net;

import com.lanrafen.chat.yanxun.lable.create.fragment.CreateLableFragment;

public interface LabelFragmentCallback extends BaseView {
    void onLabelFragmentReady(CreateLableFragment fragment);
}
