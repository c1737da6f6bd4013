/*
 * Backs a RecyclerView list of FurtuneCircleItemModel.FurtuneCircleItemInfo entries. updateItems
 * appends to or replaces the backing list, and each bind hands one entry to
 * FurtuneCircleItemViewHolder. The click listener given to the constructor is passed to every
 * holder this adapter creates.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.holder.FurtuneCircleItemViewHolder;
import sina.com.cn.courseplugin.listener.FortuneCircleItemClickListener;
import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;

public class FurtuneCircleListAdapter extends RecyclerView.Adapter<FurtuneCircleItemViewHolder> {

    private List<FurtuneCircleItemModel.FurtuneCircleItemInfo> items;
    private FortuneCircleItemClickListener listener;

    public FurtuneCircleListAdapter(FortuneCircleItemClickListener listener){
        this.listener = listener;
    }

    public List<FurtuneCircleItemModel.FurtuneCircleItemInfo> getItems(){
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull FurtuneCircleItemViewHolder furtuneCircleItemViewHolder, int i) {
        furtuneCircleItemViewHolder.bind(items.get(i));
    }

    @NonNull
    @Override
    public FurtuneCircleItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent and attachToRoot false means the root's layout_ attributes
        // from the XML are not resolved against the RecyclerView.
        return new FurtuneCircleItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_course_item_furtune_circle,null,false),listener);
    }

    public void updateItems(List<FurtuneCircleItemModel.FurtuneCircleItemInfo> data,boolean isRefresh){
        // A null or empty list is ignored entirely, so a refresh that returns nothing leaves the
        // old rows on screen and sends no change notification.
        if(data!=null&&data.size()!=0){
            if(items==null){
                items = new ArrayList<>();
            }
            // isRefresh true replaces the contents and false appends, e.g. 10 rows shown plus 10
            // loaded gives 20.
            if(isRefresh){
                items.clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 until the first non-empty update creates the list.
        return items==null?0:items.size();
    }
}
