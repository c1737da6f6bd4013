// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout mock_trade_fragment_search: each id the code uses, looked up in the
// fragment's view.
package kotlinx.android.synthetic.main.mock_trade_fragment_search

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sina.licaishi.commonuilib.indicator.MagicIndicator
import com.sina.licaishi.mock_trade.R

val Fragment.viewpager: ViewPager
    get() = requireView().findViewById(R.id.viewpager)

val Fragment.tab_indicator: MagicIndicator
    get() = requireView().findViewById(R.id.tab_indicator)
