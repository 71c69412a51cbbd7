/*
 * A plain holder that keeps only the inflated row view and binds nothing itself.
 */
package app.net;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
