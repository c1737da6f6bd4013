/*
 * Shows course items in a RecyclerView two to a row: each entry of the outer list is one row,
 * whose first model fills the left card and whose second, if present, fills the right.
 * onCreateViewHolder inflates the row layout, and PlayBackViewHolder looks up both cards' views
 * once. onBindViewHolder then chooses, per card, between a video layout and a playback layout from
 * the model's tag type, and fills in titles, names and images. Holders are recycled, so each bind
 * of a one- or two-model row writes or empties every text it uses and reloads or clears the
 * images, so earlier content does not carry over.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.view.RoundedImageView;
import com.sina.licaishi.lcs_share.views.CircleImageView;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.channnel.model.CourseChannelLiveItemModel;
import sina.com.cn.courseplugin.tools.ImageUtils;

public class LcsCourseVideoPlayBackAdapter extends RecyclerView.Adapter<LcsCourseVideoPlayBackAdapter.PlayBackViewHolder> {

    /**
     * Used to inflate row views, as the scope for Glide requests, and by the blurred-image helper.
     */
    private Context context;
    /**
     * One inner list per row; only sizes 1 and 2 are bound, with index 0 on the left and index 1
     * on the right. getItemCount reads this list, so it must be set before the adapter is asked
     * for items.
     */
    private List<List<CourseChannelLiveItemModel>> groups;

    @Override
    public void onBindViewHolder(@NonNull PlayBackViewHolder holder, int position) {
        // A single-model group binds the left card and blanks the right card's texts and images.
        if (groups.get(position).size() == 1) {
            CourseChannelLiveItemModel courseChannelLiveItemModel = groups.get(position).get(0);
            // Tag type "1", compared ignoring case, selects the video layout: its two containers
            // show, the playback containers hide, and the playback texts are emptied so a recycled
            // holder shows no old text if it switches layouts later. Any other value, including
            // null, takes the playback branch, because equalsIgnoreCase returns false for null.
            if ("1".equalsIgnoreCase(courseChannelLiveItemModel.getTag_type())) {
                holder.mLeftVideoRl.setVisibility(View.VISIBLE);
                holder.mLeftVideoMumRl.setVisibility(View.VISIBLE);
                holder.mLeftBackNameRl.setVisibility(View.GONE);
                holder.mLeftBackPeopleRl.setVisibility(View.GONE);
                holder.mLeftVideoNameTv.setText(courseChannelLiveItemModel.getP_name());
                holder.mLeftBackNameTv.setText("");
                holder.mLeftBackPeopleNumTv.setText("");
            } else {
                // Playback layout: the name goes into the back-name view, and the start time goes
                // into mLeftBackPeopleNumTv.
                holder.mLeftVideoRl.setVisibility(View.GONE);
                holder.mLeftVideoMumRl.setVisibility(View.GONE);
                holder.mLeftBackNameRl.setVisibility(View.VISIBLE);
                holder.mLeftBackPeopleRl.setVisibility(View.VISIBLE);

                holder.mLeftVideoNameTv.setText("");
                holder.mLeftBackNameTv.setText(courseChannelLiveItemModel.getP_name());
                holder.mLeftBackPeopleNumTv.setText(courseChannelLiveItemModel.getStart_time());
            }
            // The same p_image URL feeds both the blurred rounded background and the circular
            // head.
            ImageUtils.loadBlurredRoundedImage(context, courseChannelLiveItemModel.getP_image(), holder.mLeftRoundBgImageView, 25);
            Glide.with(context).load(courseChannelLiveItemModel.getP_image()).into(holder.mLeftHead);
            // The title is set outside the tag-type branch, so it shows in both layouts.
            holder.mLeftTitleTv.setText(courseChannelLiveItemModel.getTitle());
            holder.mRightTitleTv.setText("");
            holder.mRightVideoNameTv.setText("");
            holder.mRightBackNameTv.setText("");
            holder.mRightBackPeopleNumTv.setText("");
            // Clearing cancels any pending request for the right images, so an image still loading
            // for an earlier row cannot land in the empty card.
            Glide.with(context).clear(holder.mRightHead);
            Glide.with(context).clear(holder.mRightRoundBgImageView);
        } else if (groups.get(position).size() == 2) {
            CourseChannelLiveItemModel courseChannelLiveItemModel = groups.get(position).get(0);
            CourseChannelLiveItemModel courseChannelLiveItemModel1 = groups.get(position).get(1);
            if ("1".equalsIgnoreCase(courseChannelLiveItemModel.getTag_type())) {
                holder.mLeftVideoRl.setVisibility(View.VISIBLE);
                holder.mLeftVideoMumRl.setVisibility(View.VISIBLE);
                holder.mLeftBackNameRl.setVisibility(View.GONE);
                holder.mLeftBackPeopleRl.setVisibility(View.GONE);
                holder.mLeftVideoNameTv.setText(courseChannelLiveItemModel.getP_name());
                holder.mLeftBackNameTv.setText("");
                holder.mLeftBackPeopleNumTv.setText("");
            } else {
                holder.mLeftVideoRl.setVisibility(View.GONE);
                holder.mLeftVideoMumRl.setVisibility(View.GONE);
                holder.mLeftBackNameRl.setVisibility(View.VISIBLE);
                holder.mLeftBackPeopleRl.setVisibility(View.VISIBLE);

                holder.mLeftVideoNameTv.setText("");
                holder.mLeftBackNameTv.setText(courseChannelLiveItemModel.getP_name());
                holder.mLeftBackPeopleNumTv.setText(courseChannelLiveItemModel.getStart_time());
            }
            ImageUtils.loadBlurredRoundedImage(context, courseChannelLiveItemModel.getP_image(), holder.mLeftRoundBgImageView, 25);
            Glide.with(context).load(courseChannelLiveItemModel.getP_image()).into(holder.mLeftHead);
            holder.mLeftTitleTv.setText(courseChannelLiveItemModel.getTitle());

            // Mirrors the left-card logic with the right-side views; the two halves must be kept
            // in step when either is changed.
            if ("1".equalsIgnoreCase(courseChannelLiveItemModel1.getTag_type())) {
                holder.mRightVideoRl.setVisibility(View.VISIBLE);
                holder.mRightVideoNumRl.setVisibility(View.VISIBLE);
                holder.mRightBackNameRl.setVisibility(View.GONE);
                holder.mRightBackPeopleRl.setVisibility(View.GONE);
                holder.mRightVideoNameTv.setText(courseChannelLiveItemModel1.getP_name());
                holder.mRightBackNameTv.setText("");
                holder.mRightBackPeopleNumTv.setText("");
            } else {
                holder.mRightVideoRl.setVisibility(View.GONE);
                holder.mRightVideoNumRl.setVisibility(View.GONE);
                holder.mRightBackNameRl.setVisibility(View.VISIBLE);
                holder.mRightBackPeopleRl.setVisibility(View.VISIBLE);

                holder.mRightVideoNameTv.setText("");
                holder.mRightBackNameTv.setText(courseChannelLiveItemModel1.getP_name());
                holder.mRightBackPeopleNumTv.setText(courseChannelLiveItemModel1.getStart_time());
            }
            // The right card always gets fresh image loads here, which replace anything a
            // one-model bind cleared earlier.
            ImageUtils.loadBlurredRoundedImage(context, courseChannelLiveItemModel1.getP_image(), holder.mRightRoundBgImageView, 25);
            Glide.with(context).load(courseChannelLiveItemModel1.getP_image()).into(holder.mRightHead);
            holder.mRightTitleTv.setText(courseChannelLiveItemModel1.getTitle());
        }
    }

    @NonNull
    @Override
    public PlayBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item's root layout attributes are not resolved
        // against the RecyclerView parent.
        return new PlayBackViewHolder(LayoutInflater.from(context).inflate(R.layout.lcs_course_video_play_back_item, null));
    }

    @Override
    public int getItemCount() {
        // One adapter position per group, so a list of 5 single items arranged as groups [2, 2, 1]
        // gives 3 rows.
        return groups.size();
    }

    /**
     * Caches every view of both cards so that binding does no lookups; the left and right sets
     * mirror each other field for field.
     */
    class PlayBackViewHolder extends RecyclerView.ViewHolder {
        /**
         * Left card: blurred background, head image, the video-layout containers and name, then
         * the playback-layout containers and texts.
         */
        RoundedImageView mLeftRoundBgImageView;
        CircleImageView mLeftHead;
        RelativeLayout mLeftVideoRl;
        RelativeLayout mLeftVideoMumRl;
        TextView mLeftVideoNameTv;

        RelativeLayout mLeftBackNameRl;
        RelativeLayout mLeftBackPeopleRl;
        TextView mLeftBackNameTv;
        TextView mLeftBackPeopleNumTv;


        /**
         * Right card: the same roles as the left fields above, filled from the second model of a
         * row.
         */
        RoundedImageView mRightRoundBgImageView;
        CircleImageView mRightHead;
        RelativeLayout mRightVideoRl;
        RelativeLayout mRightVideoNumRl;
        TextView mRightVideoNameTv;

        RelativeLayout mRightBackNameRl;
        RelativeLayout mRightBackPeopleRl;
        TextView mRightBackNameTv;
        TextView mRightBackPeopleNumTv;


        /**
         * Titles sit outside both layouts and are written on every bind of their card.
         */
        TextView mLeftTitleTv;
        TextView mRightTitleTv;

        public PlayBackViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lookup assumes the id exists in lcs_course_video_play_back_item; a missing id
            // leaves the field null and fails on first bind.
            mLeftRoundBgImageView = itemView.findViewById(R.id.lcs_course_top_left_riv);
            mLeftHead = itemView.findViewById(R.id.lcs_course_video_left_head);
            mLeftVideoRl = itemView.findViewById(R.id.lcs_course_video_left_name_rl);
            mLeftVideoNameTv = itemView.findViewById(R.id.lcs_course_video_left_name);
            mLeftVideoMumRl = itemView.findViewById(R.id.lcs_course_video_people_left_rl);

            mLeftBackNameRl = itemView.findViewById(R.id.lcs_course_back_left_name_rl);
            mLeftBackNameTv = itemView.findViewById(R.id.lcs_course_back_left_name);
            mLeftBackPeopleRl = itemView.findViewById(R.id.lcs_course_left_people_left_rl);
            mLeftBackPeopleNumTv = itemView.findViewById(R.id.lcs_course_left_people_left_num);

            mLeftTitleTv = itemView.findViewById(R.id.lcs_course_left_bottom_video_title);

            mRightRoundBgImageView = itemView.findViewById(R.id.lcs_course_top_right_riv);
            mRightHead = itemView.findViewById(R.id.lcs_course_video_right_head);
            mRightVideoRl = itemView.findViewById(R.id.lcs_course_video_right_name_rl);
            mRightVideoNameTv = itemView.findViewById(R.id.lcs_course_video_right_name);
            mRightVideoNumRl = itemView.findViewById(R.id.lcs_course_video_people_right_rl);

            mRightBackNameRl = itemView.findViewById(R.id.lcs_course_back_right_name_rl);
            mRightBackNameTv = itemView.findViewById(R.id.lcs_course_back_right_name);
            mRightBackPeopleRl = itemView.findViewById(R.id.lcs_course_left_people_right_rl);
            mRightBackPeopleNumTv = itemView.findViewById(R.id.lcs_course_left_people_right_num);

            mRightTitleTv = itemView.findViewById(R.id.lcs_course_right_bottom_video_title);
        }
    }
}
