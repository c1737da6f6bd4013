// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_fragment_item_stock: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_home_fragment_item_stock.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sina.licaishi_discover.R

val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.ll_more: LinearLayout get() = findViewById(R.id.ll_more)
val View.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val View.rv_page: RecyclerView get() = findViewById(R.id.rv_page)
