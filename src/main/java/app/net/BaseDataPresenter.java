/*
 * Abstract base fixing ViewHolderBase's type parameters to DataModel and DataView.
 */
package app.net;

public abstract class BaseDataPresenter extends ViewHolderBase<DataModel, DataView> {

    public BaseDataPresenter(DataModel data, DataView view) {
        super(data, view);
    }
}
