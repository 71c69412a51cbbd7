/*
 * Base fragment that finds views inside its own root view and returns its host as a TioActivity.
 */
package com.nortanex.androidutils.page;

import android.view.View;

import androidx.fragment.app.Fragment;

public class TioFragment extends Fragment {

    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    public TioActivity getTioActivity() {
        return (TioActivity) getActivity();
    }
}
