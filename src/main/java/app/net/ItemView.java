package app.net;

/**
 * A row that knows its layout and binds itself into a holder of that layout.
 */
public interface ItemView {
    int getLayoutId();

    void bind(ItemHolder holder, int position);
}
