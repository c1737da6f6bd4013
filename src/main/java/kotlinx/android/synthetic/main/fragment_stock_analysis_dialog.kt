// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_stock_analysis_dialog: each id the code uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_stock_analysis_dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.quotation.R

val Fragment.mTvDate: TextView
    get() = requireView().findViewById(R.id.mTvDate)

val Fragment.mIvClose: ImageView
    get() = requireView().findViewById(R.id.mIvClose)

val Fragment.mRecyclerView: RecyclerView
    get() = requireView().findViewById(R.id.mRecyclerView)
