package com.nortanex.androidutils.page;

/**
 * A fragment that knows the container it is added to and can close its page.
 */
public class BaseFragment extends TioFragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void finish() {
        if (getActivity() != null) getActivity().finish();
    }
}
