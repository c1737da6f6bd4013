// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_stock_page_item: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_home_stock_page_item.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R

val View.tv_stock_des: TextView get() = findViewById(R.id.tv_stock_des)
val View.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
