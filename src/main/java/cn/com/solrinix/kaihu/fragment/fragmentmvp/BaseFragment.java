/*
 * Base fragment for the MVP screens: a presenter and a Context are handed in through setters
 * rather than created here, and getFragment lets code holding only the view interface reach the
 * platform Fragment. Each of the four lifecycle overrides calls super first and then reports the
 * same event to the Sensors Data auto-track helper, so subclasses keep that tracking as long as
 * they call super.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment<T extends BaseFragmentPresenter2> extends Fragment implements FragmentView<T> {
  /**
   * Stays null until setPresenter runs; subclasses use it directly in their lifecycle callbacks,
   * so it must be injected before the fragment is shown.
   */
  public T presenter;
  //上下文
  protected Context context;

  @Override public void setPresenter(T presenter){
    this.presenter = presenter;
  }

  @Override public void setContext(Context context) {
      this.context = context;
  }

  @Override public Fragment getFragment() {
      return this;
  }

  @Override @SensorsDataInstrumented public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

  }

  @Override @SensorsDataInstrumented public void onResume() {
      super.onResume();
      SensorsDataAutoTrackHelper.trackFragmentResume(this);
  }

  @Override @SensorsDataInstrumented public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

  }

  @Override @SensorsDataInstrumented public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

  }
}
