// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_stock_item: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_home_stock_item.view

import android.view.View
import android.widget.TextView
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.licaishi_discover.R

val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_rate_desc: TextView get() = findViewById(R.id.tv_rate_desc)
val View.tv_rate: NumberTextView get() = findViewById(R.id.tv_rate)
val View.tv_add: TextView get() = findViewById(R.id.tv_add)
val View.view_divider: View get() = findViewById(R.id.view_divider)
