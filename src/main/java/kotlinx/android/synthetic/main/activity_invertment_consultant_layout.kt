// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_invertment_consultant_layout: each id the code uses, looked
// up in the activity.
package kotlinx.android.synthetic.main.activity_invertment_consultant_layout

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.sina.licaishi.R

/**
 * Each getter calls findViewById on every read and keeps nothing, so the activity must already
 * show this layout; a property read before setContentView finds no view.
 */
val Activity.abl_top: AppBarLayout get() = findViewById(R.id.abl_top)
val Activity.ctl_top_block: CollapsingToolbarLayout get() = findViewById(R.id.ctl_top_block)
val Activity.ll_top_info_block: LinearLayout get() = findViewById(R.id.ll_top_info_block)
val Activity.invertment_column_cl: ConstraintLayout get() = findViewById(R.id.invertment_column_cl)
/**
 * Each property is named after its id, so renaming the id in the layout breaks the R.id reference
 * here until both match again.
 */
val Activity.invertment_column_back_img: ImageView get() = findViewById(R.id.invertment_column_back_img)
val Activity.invertment_column_header_img: ImageView get() = findViewById(R.id.invertment_column_header_img)
val Activity.invertment_column_name_tv: TextView get() = findViewById(R.id.invertment_column_name_tv)
val Activity.invertment_column_sumurry: TextView get() = findViewById(R.id.invertment_column_sumurry)
val Activity.invertment_column_up_bg_cl: ConstraintLayout get() = findViewById(R.id.invertment_column_up_bg_cl)
val Activity.invertment_column_up_bg_tv: TextView get() = findViewById(R.id.invertment_column_up_bg_tv)
/**
 * civ_avatar and civ_avatar2 are typed ImageView, which holds as long as the layout's views are
 * ImageView or a subclass; a narrower declared type would need that exact class in the layout.
 */
val Activity.civ_avatar: ImageView get() = findViewById(R.id.civ_avatar)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_cert_number: TextView get() = findViewById(R.id.tv_cert_number)
val Activity.ll_tags: LinearLayout get() = findViewById(R.id.ll_tags)
/**
 * iv_back and tv_back are separate ids; tv_back also has an accessor in the activity_mine_layout
 * package, and the import chooses which property a caller gets, though both read R.id.tv_back of
 * the same R class.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_back: TextView get() = findViewById(R.id.tv_back)
val Activity.civ_avatar2: ImageView get() = findViewById(R.id.civ_avatar2)
val Activity.tv_name2: TextView get() = findViewById(R.id.tv_name2)
val Activity.tv_follow2: TextView get() = findViewById(R.id.tv_follow2)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.vp_list: ViewPager get() = findViewById(R.id.vp_list)
val Activity.fl_video_full: FrameLayout get() = findViewById(R.id.fl_video_full)
