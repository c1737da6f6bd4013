/*
 * Base adapter for a carousel. When looping is on and data exists, it reports Integer.MAX_VALUE
 * items and folds each virtual position back to a real index, so subclasses only create and bind
 * holders for getDataSize real entries.
 */
package sina.com.cn.courseplugin.ui.cover;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CoverAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean canLoop;

    public CoverAdapter(boolean canLoop){
        this.canLoop = canLoop;
    }

    public abstract int getDataSize();

    public abstract VH onCreateHolder(@NonNull ViewGroup parent, int viewType);

    private int getStartPosition(){
        if(!canLoop){
            return 0;
        }
        return  ((Integer.MAX_VALUE) /  getDataSize() /2) * getDataSize();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if(canLoop && position>=getDataSize()){
            // With 5 items, virtual position 12 binds item 2.
            position = position % getDataSize();
        }
        onBindHolder(holder, position);
    }

    /**
     * CoverView.setAdapter calls this, so each new adapter starts at position 0.
     */
    public void with(CoverView view){
        view.scrollToPosition(0);
    }

    public abstract void onBindHolder(@NonNull VH holder, int position);

    @Override
    public int getItemCount() {
        // An empty data set reports 0 items even when looping, so no binding happens and the
        // modulo is never reached with a zero divisor.
        return canLoop && getDataSize() > 0 ? Integer.MAX_VALUE : getDataSize();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(canLoop && viewType>=getDataSize()){
            viewType = viewType % getDataSize();
        }
        return onCreateHolder(parent, viewType);
    }
}
