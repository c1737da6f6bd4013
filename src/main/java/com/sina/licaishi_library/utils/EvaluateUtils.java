/*
 * Shows up to two grade icons for a planner from a MGrageInfoModel. star_one reflects grade_plan
 * and star_two reflects grade_pkg. Each value is a string "0" to "5": "0" hides the view, and "1"
 * to "5" pick a numbered drawable. The matching status field picks the drawable family: status "0"
 * selects the coloured set and any other status selects the grey set. The four-argument overload
 * does all the work, and the three-argument one calls it with hiddenTwo set to false.
 */
package com.sina.licaishi_library.utils;

import android.view.View;
import android.widget.ImageView;

import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.MGrageInfoModel;

public class EvaluateUtils {

    /**
     * Passes false for hiddenTwo, so star_two is updated as well.
     */
    public static void setPlannerEvaluateStarIcon(MGrageInfoModel grade_info, ImageView star_one, ImageView star_two) {
        setPlannerEvaluateStarIcon(grade_info, star_one, star_two, false);
    }

    /**
     * Sets star_one from grade_plan and grade_plan_status, then, unless hiddenTwo is true, sets
     * star_two from grade_pkg and grade_pkg_status.
     */
    public static void setPlannerEvaluateStarIcon(MGrageInfoModel grade_info, ImageView star_one, ImageView star_two, boolean hiddenTwo) {
        // With no model, both icons are hidden; star_two is only touched when it is non-null.
        if (grade_info ==null) {
            star_one.setVisibility(View.GONE);
            if(star_two !=null) {
                star_two.setVisibility(View.GONE);
            }
            return;
        }

        // Status "0" selects the red drawables. For example, grade_plan "3" shows
        // grade_redstar_small_three.
        if ("0".equals(grade_info.getGrade_plan_status())) {

            if(!"0".equals(grade_info.getGrade_plan()) && star_one !=null) {
                star_one.setVisibility(View.VISIBLE);
                // A grade outside "1" to "5", for instance a null grade read as "null" by
                // String.valueOf, matches no case, so the view is made visible but keeps whatever
                // image it already had.
                switch (String.valueOf(grade_info.getGrade_plan())) {
                    case "1":
                        star_one.setImageResource(R.drawable.grade_redstar_small_one);
                        break;
                    case "2":
                        star_one.setImageResource(R.drawable.grade_redstar_small_two);
                        break;
                    case "3":
                        star_one.setImageResource(R.drawable.grade_redstar_small_three);
                        break;
                    case "4":
                        star_one.setImageResource(R.drawable.grade_redstar_small_four);
                        break;
                    case "5":
                        star_one.setImageResource(R.drawable.grade_redstar_small_five);
                        break;
                }
            }else {
                if(star_one !=null) {
                    star_one.setVisibility(View.GONE);
                }
            }

        } else {
            // A non-zero status uses the greystar_red family. For example, grade_plan "2" shows
            // grade_greystar_red_small_two.
            if (!"0".equals(grade_info.getGrade_plan())) {
                star_one.setVisibility(View.VISIBLE);
                switch (String.valueOf(grade_info.getGrade_plan())) {
                    case "1":
                        star_one.setImageResource(R.drawable.grade_greystar_red_small_one);
                        break;
                    case "2":
                        star_one.setImageResource(R.drawable.grade_greystar_red_small_two);
                        break;
                    case "3":
                        star_one.setImageResource(R.drawable.grade_greystar_red_small_three);
                        break;
                    case "4":
                        star_one.setImageResource(R.drawable.grade_greystar_red_small_four);
                        break;
                    case "5":
                        star_one.setImageResource(R.drawable.grade_greystar_red_small_five);
                        break;
                }
            } else {

                if(star_one !=null) {
                    star_one.setVisibility(View.GONE);
                }

            }

        }

        // When hiddenTwo is true, star_two keeps its current visibility and image.
        if(hiddenTwo) return;

        // Status "0" selects the yellow drawables for the package grade; any other status selects
        // the grey ones.
        if("0".equals(grade_info.getGrade_pkg_status())){
            if(!"0".equals(grade_info.getGrade_pkg()) && star_two !=null){
                star_two.setVisibility(View.VISIBLE);
            }else {
                if(star_two !=null) {
                    star_two.setVisibility(View.GONE);
                }
                // Returning here skips the switch below, so that switch runs only when star_two is
                // non-null and grade_pkg is not "0".
                return;
            }


            // For example, grade_pkg "5" with pkg status "0" shows grade_yellowstar_small_five.
            switch (String.valueOf(grade_info.getGrade_pkg())) {
                case "1":
                    star_two.setImageResource(R.drawable.grade_yellowstar_small_one);
                    break;
                case "2":
                    star_two.setImageResource(R.drawable.grade_yellowstar_small_two);
                    break;
                case "3":
                    star_two.setImageResource(R.drawable.grade_yellowstar_small_three);
                    break;
                case "4":
                    star_two.setImageResource(R.drawable.grade_yellowstar_small_four);
                    break;
                case "5":
                    star_two.setImageResource(R.drawable.grade_yellowstar_small_five);
                    break;
            }
        }else {
            // A non-zero status with grade_pkg "4" shows grade_greystar_small_four.
            if(!"0".equals(grade_info.getGrade_pkg()) && star_two !=null) {
                star_two.setVisibility(View.VISIBLE);
                switch (String.valueOf(grade_info.getGrade_pkg())) {
                    case "1":
                        star_two.setImageResource(R.drawable.grade_greystar_small_one);
                        break;
                    case "2":
                        star_two.setImageResource(R.drawable.grade_greystar_small_two);
                        break;
                    case "3":
                        star_two.setImageResource(R.drawable.grade_greystar_small_three);
                        break;
                    case "4":
                        star_two.setImageResource(R.drawable.grade_greystar_small_four);
                        break;
                    case "5":
                        star_two.setImageResource(R.drawable.grade_greystar_small_five);
                        break;
                }
            }else {
                if(star_two !=null) {
                    star_two.setVisibility(View.GONE);
                }
            }
        }
    }

}
