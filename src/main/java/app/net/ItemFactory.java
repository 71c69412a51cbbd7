/*
 * Per-position contract: report an item's type and create its ItemView.
 */
package app.net;

public interface ItemFactory {

    int getItemType(int position);

    ItemView createItem(int position);

}
