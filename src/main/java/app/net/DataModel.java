package app.net;

/**
 * Model of BaseDataPresenter.
 */
public class DataModel {
}
