// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_quote_with_chance: each id the code uses, looked up in the
// fragment's view.
package kotlinx.android.synthetic.main.fragment_quote_with_chance

import androidx.fragment.app.Fragment
import com.sina.licaishi.R
import com.sina.licaishi_discover.sections.view.NoScrollViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

val Fragment.quoteChanceMagic: MagicIndicator get() = requireView().findViewById(R.id.quoteChanceMagic)
val Fragment.quoteChanceVp: NoScrollViewPager get() = requireView().findViewById(R.id.quoteChanceVp)
