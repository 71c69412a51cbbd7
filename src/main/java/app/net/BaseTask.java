/*
 * An abstract holder base that ties an ItemConfig bean to a BaseView; the constructor passes the
 * bean to ViewHolderBase.
 */
package app.net;

public abstract class BaseTask extends ViewHolderBase<ItemConfig, BaseView> {
	
	public BaseTask(ItemConfig bean) {
		super(bean);
	}

}
