// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_fragment_item_watching: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_home_fragment_item_watching.view

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R

val View.rv_recommend: RecyclerView get() = findViewById(R.id.rv_recommend)
val View.ll_more: LinearLayout get() = findViewById(R.id.ll_more)
