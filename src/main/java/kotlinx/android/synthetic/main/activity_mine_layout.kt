// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_mine_layout: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_mine_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R

/**
 * Like every property here, the refresh layout is looked up through findViewById on each access,
 * so repeated reads in one callback repeat the tree search.
 */
val Activity.srl_root: SmartRefreshLayout get() = findViewById(R.id.srl_root)
/**
 * tv_back has a namesake with the same type and id in the activity_invertment_consultant_layout
 * package; importing both by name into one file would make its use ambiguous.
 */
val Activity.tv_back: TextView get() = findViewById(R.id.tv_back)
val Activity.iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
val Activity.tv_login_or_name: TextView get() = findViewById(R.id.tv_login_or_name)
val Activity.rl_welfare_open_block: RelativeLayout get() = findViewById(R.id.rl_welfare_open_block)
val Activity.rc_welfare_list: RecyclerView get() = findViewById(R.id.rc_welfare_list)
val Activity.iv_welfare_no_open: ImageView get() = findViewById(R.id.iv_welfare_no_open)
/**
 * banner is typed BGABanner, so the view with this id in the layout must be that class or a
 * subclass, or the read throws ClassCastException.
 */
val Activity.banner: BGABanner get() = findViewById(R.id.banner)
val Activity.ll_msg: LinearLayout get() = findViewById(R.id.ll_msg)
val Activity.ll_concern: LinearLayout get() = findViewById(R.id.ll_concern)
val Activity.ll_rule: LinearLayout get() = findViewById(R.id.ll_rule)
val Activity.ll_setting: LinearLayout get() = findViewById(R.id.ll_setting)
val Activity.ll_about: LinearLayout get() = findViewById(R.id.ll_about)
