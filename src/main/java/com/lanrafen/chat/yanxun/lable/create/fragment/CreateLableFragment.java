package com.lanrafen.chat.yanxun.lable.create.fragment;

import androidx.fragment.app.Fragment;

/**
 * Page that creates a label; LabelFragmentCallback is told when it is ready.
 */
public class CreateLableFragment extends Fragment {
}
