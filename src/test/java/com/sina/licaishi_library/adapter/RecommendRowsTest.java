/*
 * Builds an LcsMultiTypeAdapter over RecommendAdapterFactory and loads seven ReCommendModel items.
 * It then creates a holder for each position's view type and compares the holder classes in order.
 * The type string picks the row, a dynamic's video id chooses between the plain and the video
 * dynamic holder, and a type the factory does not know falls back to EmptyViewHolder. Finally it
 * binds one circle dynamic card to check that its title and time are filled. The private helpers
 * build only the fields each case needs.
 */
package com.sina.licaishi_library.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoViewHolder;
import com.sina.licaishi_library.viewholder.recommend.DynamicViewHolder;
import com.sina.licaishi_library.viewholder.recommend.NewsViewHolder;
import com.sina.licaishi_library.viewholder.recommend.ViewsViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

/** The recommend feed's rule of which row an item becomes, by its type and content. */
@RunWith(RobolectricTestRunner.class)
public class RecommendRowsTest {

    @Test
    public void itemTypeAndContentChooseTheRow() {
        // A started activity supplies the context for the RecyclerView that acts as the parent of
        // every inflated row.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LcsMultiTypeAdapter<ReCommendModel> adapter = new LcsMultiTypeAdapter<>(new RecommendAdapterFactory());
        // The order fixes the positions: 0 views, 1 a dynamic without video, 2 a dynamic with
        // video, 3 news, 4 and 5 circle dynamics with one and three pictures, 6 an unknown type.
        adapter.loadMore(Arrays.asList(item("view"), dynamic(null), dynamic("v1"), item("new"),
                fortune(1), fortune(3), item("no-such-type")));

        List<Class<?>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created straight from getItemViewType, without any layout, so only the
            // type-to-holder mapping is tested here.
            rows.add(adapter.onCreateViewHolder(list, adapter.getItemViewType(i)).getClass());
        }
        assertEquals(Arrays.asList(ViewsViewHolder.class, DynamicViewHolder.class, DynamicVideoViewHolder.class,
                NewsViewHolder.class, FortuneCircleDynamicViewHolderWrapper.class,
                FortuneCircleDynamicViewHolderWrapper.class, EmptyViewHolder.class), rows);

        // a circle dynamic with one picture and one with several get different cards; the card shows its title
        int onePic = adapter.getItemViewType(4);
        // Both fortune items land in the same wrapper class, so the picture count must show up in
        // the view type number itself.
        int morePics = adapter.getItemViewType(5);
        assertTrue(onePic != morePics);
        // The card is made for position 5's own type and then bound to position 5, so the
        // three-picture layout gets its matching data.
        LcsBaseViewHolder<ReCommendModel> card = adapter.onCreateViewHolder(list, morePics);
        adapter.onBindViewHolder(card, 5);
        assertEquals("Circle post", ((TextView) card.itemView.findViewById(R.id.tv_title)).getText().toString());
        TextView time = card.itemView.findViewById(R.id.item_lcs_page_fortune_dynamic_time);
        // The test only checks that p_time produced some text; the exact format is not pinned.
        assertFalse(time.getText().toString().isEmpty());
    }

    private static ReCommendModel item(String type) {
        ReCommendModel model = new ReCommendModel();
        model.type = type;
        return model;
    }

    /**
     * A null video id gives the plain dynamic row, and "v1" gives the video row.
     */
    private static ReCommendModel dynamic(String videoId) {
        ReCommendModel model = item("dynamic");
        model.dynamicDetail = new DynamicDetailModel();
        model.dynamicDetail.setVideo_id(videoId);
        return model;
    }

    /**
     * The id carries the picture count so the two fortune items differ, and each picture gets its
     * own indexed URL; pictures of 1 yields one image, 3 yields three.
     */
    private static ReCommendModel fortune(int pictures) {
        ReCommendModel model = item("fortune_circle_dynamic");
        FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info = new FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo();
        info.id = "d" + pictures;
        info.title = "Circle post";
        info.p_time = "2026-12-15 09:30:00";
        info.content_info = new FurtuneCirlceDetailModel.FurtuneCircleDynamicContentInfo();
        info.content_info.images = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            FurtuneCirlceDetailModel.ImageInfo image = new FurtuneCirlceDetailModel.ImageInfo();
            image.url = "http://img.example/" + i + ".png";
            info.content_info.images.add(image);
        }
        model.fortune_circle_dynamic_detail = info;
        return model;
    }
}
