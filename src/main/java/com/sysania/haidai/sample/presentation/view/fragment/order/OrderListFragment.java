/*
 * Lists orders page by page and turns row taps and row button messages into navigation or order
 * actions. An OrderListPresenter is created in onViewCreated with this fragment as its view. Pull
 * gestures call into the presenter, and renderOrderList fills the adapter while recording the
 * current page in mPageNum. Taps go to the presenter through onOrderClick, and viewOrder opens the
 * order's details by id. Row buttons post messages to handleMessage, where pay opens the payment
 * screen, and the other button cancels over RPC, opens customer service or shows a toast,
 * depending on the order status.
 */
package com.sysania.haidai.sample.presentation.view.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.presentation.presenter.order.OrderListPresenter;
import com.sysania.haidai.sample.presentation.presenter.order.OrderListView;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderDetailActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderPayActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.CustomerServiceActivity;
import com.sysania.haidai.sample.presentation.view.cell.order.OrderListItem;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicListFragment;

import java.util.List;

public class OrderListFragment extends BasicListFragment<OrderDetailEntity> implements OrderListView {

    private OrderListPresenter presenter;
    private int mPageNum;

    /**
     * Creates the fragment with an empty arguments bundle, which nothing in this class reads.
     */
    public static OrderListFragment newInstance(){
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariable();
        initPresenter();
        initView();
    }

    @Override protected void initVariable() {
        super.initVariable();
    }

    private void initPresenter(){
        presenter = new OrderListPresenter();
        presenter.setView(this);
        // initialize() is also what a successful cancel calls, so the list reloads from its first
        // state.
        presenter.initialize();
    }

    private void initView() {
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderDetailEntity data = (OrderDetailEntity) parent.getAdapter().getItem(position);
                // The presenter decides what a tap does; viewOrder is the callback that opens the
                // detail screen.
                presenter.onOrderClick(data);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_order;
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
        // mPageNum starts at 0 here, so a load-more before any render asks for page 1, and after
        // page 2 arrives it asks for page 3.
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
    public void renderOrderList(List<OrderDetailEntity> orderDetailEntities, PageInfo pageInfo) {
        if (pageInfo != null) {
            mPageNum = pageInfo.curPage;
        }
        // Only page 1 replaces the rows and other pages append. Because mPageNum starts at 0, a
        // first render with null pageInfo appends.
        boolean clear = mPageNum != 1 ? false : true;
        getAdapter().addAllAndNotifyChanged(orderDetailEntities, clear);
    }


    @Override
    public void viewOrder(OrderDetailEntity orderDetailEntity) {
        startActivity(OrderDetailActivity.makeOrderDetailIntent(getActivity(),orderDetailEntity.getOrder_id()));
    }

    /**
     * MSG_CODE_PAY opens payment for the order in obj, and MSG_CODE_NEGATIVE acts on its status.
     * Both expect an OrderDetailEntity in obj. The base handler runs afterwards in every case.
     */
    @Override protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // pay for the order
            case OrderListItem.MSG_CODE_PAY: {
                OrderDetailEntity data = (OrderDetailEntity) msg.obj;
                // The whole order is serialised to JSON for the payment screen, whereas the detail
                // screen receives only the id.
                startActivity(OrderPayActivity.makeOrderPayIntent(getActivity(),data.toJsonString()));
            }
            break;

            // action depends on the order status
            case OrderListItem.MSG_CODE_NEGATIVE: {
                 OrderDetailEntity data = (OrderDetailEntity) msg.obj;
                 // The status picks the action: 1 cancels, 2 or 3 open customer service, 5 only
                 // shows a toast, and any other value does nothing.
                 int orderStatus = data.getOrder_status();
                 if (orderStatus == 1 ){
                     // The cancel runs as an RPC through manageRpcCall, with its callbacks on a
                     // UiRpcSubscriber bound to the activity.
                     manageRpcCall(new RxIOrderService().cancelOrder(data.getOrder_id()),new UiRpcSubscriber<Void>(getActivity()){

                         @Override
                         public void onSucceed(Void result) {
                             showToastMessage("取消订单成功");
                             // A successful cancel reloads the list, and the null check covers a
                             // presenter that was never created.
                             if (presenter!=null){
                                 presenter.initialize();
                             }
                         }

                         @Override
                         public void onApiError(RpcApiError apiError) {
                             // Base error handling runs first, then the API's own message is shown
                             // as a toast.
                             super.onApiError(apiError);
                             showToastMessage(apiError.getMessage());
                         }
                     });
                 }else if (orderStatus == 3 || orderStatus == 2){
                     showToastMessage("联系客服");
                     startActivity(CustomerServiceActivity.makeCustomerServiceIntent(getActivity()));
                 }else if (orderStatus == 5){
                     showToastMessage("立即评价");
                 }
            }
            break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void refreshComplete() {
        // This uses the same one-second delay as DisplayFragment before closing the refresh
        // indicator, and checks the layout again when the runnable runs.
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
        // Presenter work follows the fragment's resume, pause and destroy.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

}
