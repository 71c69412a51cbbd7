package app.net;

/**
 * Presenter base: holds the model and the view; detachView drops the view and, unless told not
 * to, releases the model.
 */
public abstract class ViewHolderBase<M, V> {
    private final M model;
    private V view;
    private final boolean releaseModel;

    public ViewHolderBase(M model) {
        this(model, null);
    }

    public ViewHolderBase(M model, V view) {
        this(model, view, true);
    }

    public ViewHolderBase(M model, V view, boolean releaseModel) {
        this.model = model;
        this.view = view;
        this.releaseModel = releaseModel;
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    public void detachView() {
        view = null;
        if (releaseModel && model instanceof BaseApiPresenter) {
            ((BaseApiPresenter) model).release();
        }
    }
}
