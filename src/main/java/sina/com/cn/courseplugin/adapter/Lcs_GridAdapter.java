/*
 * Shows a plan's courses as a grid of cells, each with a title and an icon. refreshData swaps in
 * the caller's list and redraws everything. Binding picks a bundled icon from the course type
 * code, or falls back to loading the course's own image field.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;

public class Lcs_GridAdapter extends RecyclerView.Adapter<Lcs_GridAdapter.GridViewHolder> {


    private List<Lcs_MyCoursePkg.PkgCourse> items;
    /**
     * Holds only the last course bound; it is overwritten on each bind and read only inside
     * onBindViewHolder.
     */
    private Lcs_MyCoursePkg.PkgCourse currentItem;
    private Context context;

    public Lcs_GridAdapter(Context context) {
        this.context = context;
    }

    /** Shows the courses of a plan, replacing those shown before. */
    public void refreshData(List<Lcs_MyCoursePkg.PkgCourse> items) {
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GridViewHolder gridViewHolder, int i) {
        // The tag holds the adapter position at bind time.
        gridViewHolder.itemView.setTag(i);
        currentItem = items.get(i);
        gridViewHolder.grid_title.setText(currentItem.getTitle());
        String type = currentItem.getType();
        // course type codes select a built-in icon; other types load the item's own image
        if (type.equals("1")) {
            gridViewHolder.icon_image.setImageResource(R.drawable.lcs_course_icon_live);
        } else if (type.equals("2") || type.equals("3")) {
            gridViewHolder.icon_image.setImageResource(R.drawable.lcs_course_icon_book);
        } else if (type.equals("4")) {
            gridViewHolder.icon_image.setImageResource(R.drawable.lcs_course_icon_video);
        } else if (type.equals("6") || type.equals("7")) {
            gridViewHolder.icon_image.setImageResource(R.drawable.lcs_course_icon_study);
        } else {
            // Every branch sets the icon, so a recycled cell never keeps the previous course's
            // icon.
            LcsImageLoader.loadImage(gridViewHolder.icon_image, currentItem.image);
        }

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the cell's layout_ attributes apply,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_grid_item, viewGroup, false);
        GridViewHolder holder = new GridViewHolder(view);
        return holder;

    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Looks up the title and icon views once per created cell, so binding does no view searches.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView grid_title;
        private ImageView icon_image;

        public GridViewHolder(View itemView) {
            super(itemView);
            grid_title = (TextView) itemView.findViewById(R.id.grid_title);
            icon_image = (ImageView) itemView.findViewById(R.id.icon_image);
        }
    }

}
