/*
 * Backs a RecyclerView of MyFurtuneCircleModel rows. updateItems appends to or replaces the
 * backing list, and each bind hands one model, along with the constructor's click listener, to
 * MyFurtuneCircleViewHolder. refreshItemById re-binds the single row whose model id matches,
 * without touching the data.
 */
package sina.com.cn.courseplugin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.CourseItemClickListener;
import sina.com.cn.courseplugin.holder.MyFurtuneCircleViewHolder;
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;

public class MyFurtuneCircleAdapter extends RecyclerView.Adapter<MyFurtuneCircleViewHolder> {

    private List<MyFurtuneCircleModel> items;

    /**
     * Passed unchanged to every holder this adapter creates.
     */
    private final CourseItemClickListener listener;


    public MyFurtuneCircleAdapter(CourseItemClickListener listener){
        this.listener = listener;
    }

    public List<MyFurtuneCircleModel> getItems(){
        return items;
    }


    @Override
    public void onBindViewHolder(@NonNull MyFurtuneCircleViewHolder myFurtuneCircleViewHolder, int i) {
        myFurtuneCircleViewHolder.bind(items.get(i));
    }

    @NonNull
    @Override
    public MyFurtuneCircleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent and attachToRoot false means the root's layout_ attributes
        // from the XML are not resolved against the RecyclerView.
        return new MyFurtuneCircleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_course_my_fortune_circle_item,null,false),listener);
    }

    public void updateItems(List<MyFurtuneCircleModel> data,boolean isRefresh){
        // A null or empty list is ignored, so no rows are cleared and no notification is sent;
        // otherwise isRefresh true replaces the contents and false appends.
        if(data!=null&&data.size()!=0){
            if(items==null){
                items = new ArrayList<>();
            }
            if(isRefresh){
                items.clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * Only re-binds the row, so the caller must already have changed that model in place. A null
     * list or empty id returns at once. Null entries are skipped, with duplicate ids only the
     * earliest row is refreshed, and no match does nothing.
     */
    public void refreshItemById(String id){
        if(items==null||TextUtils.isEmpty(id)){
            return;
        }
        for(int i=0;i<items.size();i++){
            MyFurtuneCircleModel model = items.get(i);
            if(model!=null){
                if(TextUtils.equals(model.id,id)){
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        // Stays 0 until the first non-empty update creates the list.
        return items==null?0:items.size();
    }
}
