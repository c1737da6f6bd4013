// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_item_strategy: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_home_item_strategy.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.licaishi_discover.R

/**
 * Binds the strategy list row by looking up its children on the receiver View. Each property runs
 * findViewById on that receiver, which searches only the receiver and its descendants, so callers
 * must read it on the row's root view or on an ancestor of the wanted child. No result is cached,
 * so every read repeats the tree search, and binding code that reads the same property many times
 * can keep it in a local. The declared type is the cast target, so a child of another class throws
 * ClassCastException at the read.
 */
val View.iv_avator: ImageView get() = findViewById(R.id.iv_avator)
val View.ll_symbol_block: LinearLayout get() = findViewById(R.id.ll_symbol_block)
val View.ll_symbol_one: LinearLayout get() = findViewById(R.id.ll_symbol_one)
val View.ll_symbol_two: LinearLayout get() = findViewById(R.id.ll_symbol_two)
val View.ll_symbol_three: LinearLayout get() = findViewById(R.id.ll_symbol_three)
val View.rl_planner_block: RelativeLayout get() = findViewById(R.id.rl_planner_block)
/**
 * tv_desc also exists as a View accessor for layout item_wallet_recharge in another package, built
 * on another R class, so the import decides which id is searched.
 */
val View.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val View.tv_divide: TextView get() = findViewById(R.id.tv_divide)
val View.tv_divide_one: TextView get() = findViewById(R.id.tv_divide_one)
val View.tv_divide_two: TextView get() = findViewById(R.id.tv_divide_two)
val View.tv_request_stock: TextView get() = findViewById(R.id.tv_request_stock)
val View.tv_strategy_title: TextView get() = findViewById(R.id.tv_strategy_title)
/**
 * The _one, _two and _three suffixes each select their own id, so filling the second slot means
 * reading the _two name, desc, incre and subscribe views together.
 */
val View.tv_symbol_desc_one: TextView get() = findViewById(R.id.tv_symbol_desc_one)
val View.tv_symbol_desc_two: TextView get() = findViewById(R.id.tv_symbol_desc_two)
val View.tv_symbol_desc_three: TextView get() = findViewById(R.id.tv_symbol_desc_three)
val View.tv_symbol_incre_one: TextView get() = findViewById(R.id.tv_symbol_incre_one)
val View.tv_symbol_incre_two: TextView get() = findViewById(R.id.tv_symbol_incre_two)
val View.tv_symbol_incre_three: TextView get() = findViewById(R.id.tv_symbol_incre_three)
val View.tv_symbol_name_one: TextView get() = findViewById(R.id.tv_symbol_name_one)
val View.tv_symbol_name_two: TextView get() = findViewById(R.id.tv_symbol_name_two)
val View.tv_symbol_name_three: TextView get() = findViewById(R.id.tv_symbol_name_three)
val View.tv_symbol_subscribe_one: TextView get() = findViewById(R.id.tv_symbol_subscribe_one)
val View.tv_symbol_subscribe_two: TextView get() = findViewById(R.id.tv_symbol_subscribe_two)
val View.tv_symbol_subscribe_three: TextView get() = findViewById(R.id.tv_symbol_subscribe_three)
val View.tv_today_update: TextView get() = findViewById(R.id.tv_today_update)
