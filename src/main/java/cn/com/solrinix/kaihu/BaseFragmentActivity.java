package cn.com.solrinix.kaihu;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragmentPresenter2;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentHost;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentView;

/**
 * Fragment的宿主Activity，实现Fragment 的基本流程（Presenter和View的绑定，并向布局添加对应的Fragment）
 **/
 public class BaseFragmentActivity extends BasePermissionActivity implements FragmentHost {

    /**
     * Obtained when the instance is constructed, before onCreate runs.
     */
    protected FragmentManager fragmentManager=getFragmentManager();

    BaseFragmentPresenter2 presenter;

    FragmentView fragmentView;
    /**
     * 绑定对应的View到Presenter
     */
    private void bindViewToPresenter(){
        // Either object may be null, because reflective creation returns null on failure and a
        // null config gives no view. Binding is skipped in both cases.
        if(presenter!=null&&fragmentView!=null){
            presenter.attachView(fragmentView);
        }
    }

    /**
     * 初始化Presenter
     * @param config
     */
    private void initPresenter(FragmentConfig config) {
      // The presenter is built by reflection from the config's presenter class. If it is created,
      // it is then given this host and the config's arguments.
      presenter = createPresenter(this, config);
      if(presenter==null)
      return;
      Bundle arguments = config.getArguments();
      presenter.init(this,arguments);
    }

   @Override
   public void showFragment(int id, FragmentConfig config){
       // Order matters: the view and presenter are created, then the view is attached to the
       // presenter, and only then is the fragment placed. This way the presenter already holds the
       // view when the fragment is added.
       initMvp(config);
       bindViewToPresenter();
       replaceFragment(id);
   }

    /**
     * 初始化对应的FragmentView
     * @param config
     */
    private void initFragmentView(FragmentConfig config){
        fragmentView=createFragmentView(this,config);
        if(fragmentView!=null)
        fragmentView.attach(this);
    }

    /**
     * 向布局中添加对应的Fragment
     * @param id
     */
    private void replaceFragment(int id){
        if(fragmentView!=null){
            Fragment fragment = fragmentView.getFragment();
            // Replace removes whatever fragment currently sits in container id. If the view has no
            // fragment, the layout is left unchanged.
            if(fragment!=null)
            fragmentManager.beginTransaction().replace(id,fragment).commit();
        }

    }

    /**
     * 利用反射创建对应的Presenter
     * @param context
     * @param mapFragment
     * @return
     */
    private BaseFragmentPresenter2 createPresenter(Context context, FragmentConfig mapFragment){
        // The class needs a public no-argument constructor and must be a BaseFragmentPresenter2.
        // Any failure is printed and yields null. A null config yields null as well.
        if(mapFragment==null){
            return null;
        }
        Class prsenterClass = mapFragment.getPresenterClass();
        try {
          return (BaseFragmentPresenter2) prsenterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化V、P对象
     * @param mapFragment
     */
    private void initMvp(FragmentConfig mapFragment){
        // The view is created before the presenter.
        initFragmentView(mapFragment);
        initPresenter(mapFragment);
    }

    /**
     * 创建MVP中的V
     * @param context
     * @param mapFragment
     * @return
     */
    private FragmentView createFragmentView(Context context, FragmentConfig mapFragment){
        // A null config yields no view, so binding and fragment placement do nothing afterwards.
        if(mapFragment==null){
            return null;
        }
        Class viewClass = mapFragment.getViewClass();

        try {
          return (FragmentView) viewClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
