/*
 * Shows a pull-to-refresh list of articles under an auto-scrolling banner header, and opens a
 * tapped article's H5 page in a web screen. A DisplayListPresenter is built in onViewCreated with
 * this fragment as its view. Refresh and load-more gestures call into the presenter, and results
 * come back through the DisplayListView callbacks, chiefly renderDisplayList, which fills the
 * adapter and feeds the banner. mPageNum is the state those paths share: load-more asks for the
 * page after it, and page 1 replaces the list. Presenter work and banner scrolling follow the
 * fragment's resume, pause and destroy calls.
 */
package com.sysania.haidai.sample.presentation.view.fragment.display;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.presenter.DisplayListPresenter;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.DisplayListView;
import com.sysania.haidai.sample.presentation.view.activity.destination.ChooseDestinationActivity;
import com.sysania.haidai.sample.presentation.view.common.bannerview.HomeBannersView;
import com.sysania.haidai.sample.presentation.view.common.modules.ModuleViewHandler;
import com.sysania.haidai.sample.presentation.view.component.emptyview.CommonEmptyView;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicListFragment;

import java.util.List;

public class DisplayFragment extends BasicListFragment<ArticleEntity> implements DisplayListView {

    private static final String TAG = "DisplayFragment";

    private DisplayListPresenter presenter;
    private HomeBannersView homeBannersView;
    protected ModuleViewHandler mModuleViewHandler;

    Preference<UserEntity> userSetting;
    ConnectivityManager connectivityManager;
    RpcDelegateImpl rpcDelegate;


    private int mPageNum = 1;

    @Override
    public boolean initializeTitleBar() {
        // The left title opens destination selection, while the centre shows only a logo image
        // with no text and no click action.
        setLeftTitle("巴厘岛", R.mipmap.icon_location, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChooseDestinationActivity.makeChooseDestinationIntent(getActivity(),true));
            }
        });
        setCenterTitle(null, R.mipmap.icon_logo_font, null);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are pulled from the host activity's component once per fragment creation,
        // before any view exists.
        userSetting = getComponent(ActivityComponent.class).userSetting();
        connectivityManager = getComponent(ActivityComponent.class).connectivityManager();
        rpcDelegate = getComponent(ActivityComponent.class).rpcDelegateImpl();
        if (connectivityManager != null) {
            Log.d(TAG, "Fragment connectivityManager is not null");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setView must come before initialize(), which is also the call the retry action uses to
        // load again, so that results have a view to render into.
        presenter = new DisplayListPresenter();
        //initialize presenter after onCreate() and onCreateView()
        presenter.setView(this);
        presenter.initialize();

        initViews();
    }

    @Override
    protected void onAddHeaderOrFooter(ListView listView) {
        super.onAddHeaderOrFooter(listView);

        // The banner is inflated with the list as its parent so its layout params fit, but it is
        // not attached (false) because addHeaderView attaches it.
        homeBannersView = (HomeBannersView)LayoutInflater.from(getActivity()).inflate(R.layout.display_banners_view,listView,false);
        // mModuleViewHandler is set in initVariable; if that has not run by this point, the banner
        // receives null.
        homeBannersView.setModuleHandler(mModuleViewHandler);
        // A null data object and isSelectable false keep the header out of item clicks, so the
        // click listener only receives articles.
        listView.addHeaderView(homeBannersView,null,false);
    }

    @Override protected void initVariable() {
        super.initVariable();
        // The handler needs the activity, so it is built here rather than in a field initializer,
        // where getActivity() would not yet have an activity.
        mModuleViewHandler = new ModuleViewHandler(getActivity());
    }

    private void initViews() {

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header present, the list wraps the adapter, so getItem(position) already
                // accounts for the banner row: position 1 is the first article.
                ArticleEntity entity = (ArticleEntity) parent.getAdapter().getItem(position);
                startActivity(CommonWebActivity.makeWebIntent(getActivity(), entity.getH5Url(),false));
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_display;
    }

    @Override
    protected int getEmptyViewId() {
        return R.layout.widget_common_empty_view;
    }

    @Override
    public void doRefresh() {
        presenter.pullDownToRefresh();
    }

    @Override
    public void doLoadMore() {
        // This asks for the page after the last one rendered, so after page 2 it requests page 3.
        // Since mPageNum starts at 1, a load-more before any render asks for page 2.
        presenter.pullUpToRefresh(mPageNum + 1);
    }

    @Override
    public void showLoading() {
        onShowLoading();
    }

    @Override
    public void hideLoading() {
        onHideLoading();
    }

    @Override
    public void showRetry() {
        onShowRetry();
        CommonEmptyView emptyView = (CommonEmptyView) getEmptyView();
        if (emptyView != null) {
            emptyView.setOnEmptyViewClickListener(new CommonEmptyView.OnEmptyViewClickListener() {
                @Override
                public void onRefresh() {
                    // The empty view's refresh action reloads through the same presenter call used
                    // at startup.
                    presenter.initialize();
                }

                @Override
                public void onBack() {

                }
            });
        }
    }

    @Override
    public void hideRetry() {
        onHideRetry();
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void showNoData() {
        onShowNoData();
    }

    @Override
    public Context context() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void renderDisplayList(HomePageModule homePageModule,List<ArticleEntity> articleList, PageInfo pageInfo) {
        // A null pageInfo keeps the previous page number, so the clear decision below uses
        // whichever page was last rendered.
        if (pageInfo != null) {
            mPageNum = pageInfo.curPage;
        }
        // Page 1 replaces the adapter's contents and any other page is appended. For example,
        // curPage 1 clears the list and curPage 3 adds to the existing rows.
        boolean clear = mPageNum != 1 ? false : true;
        getAdapter().addAllAndNotifyChanged(articleList, clear);

        // The banner is only updated and started when a module arrives; a call with null leaves
        // the current banner as it is.
        if (homePageModule != null){
            homeBannersView.attachData(homePageModule);
            homeBannersView.startAutoScroll();
        }
    }

    @Override
    public void viewDisplay(ArticleEntity articleEntity) {
    }

    @Override
    public void refreshComplete() {
        // Closing the refresh indicator waits one second, and the layout is checked inside the
        // runnable because the view may be gone by then.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPtrLayout() != null) {
                    getPtrLayout().onRefreshComplete();
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

        // Scrolling restarts only when the banner holds data, such as after renderDisplayList has
        // attached a module.
        if (homeBannersView!=null && homeBannersView.getData()!=null) {
            homeBannersView.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        if (homeBannersView!=null && homeBannersView.getData()!=null) {
            homeBannersView.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down with the fragment rather than with its view, even though it
        // is built in onViewCreated.
        presenter.destroy();
    }

}
