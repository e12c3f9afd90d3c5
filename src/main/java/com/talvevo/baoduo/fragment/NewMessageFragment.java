package com.talvevo.baoduo.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.MessageAdapter;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.db.MessageDao;
import com.talvevo.baoduo.entity.MessageEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.InsuranceJsonBuilder;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppRouter;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.ListUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshSliderListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * List of messages with unread and read tabs, search, pull-up paging, swipe delete and an offline
 * cache from MessageDao.
 */
public class NewMessageFragment extends Fragment implements View.OnClickListener, MessageAdapter.OnDeleteClick, RequestCallback {

    EditText searchInput;
    private ImageView searchButton;
    RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private View rightIndicator;
    private View leftIndicator;
    private TextView unreadTab;
    private TextView readTab;
    PullToRefreshSliderListView listView;
    private TextView emptyView;

    MessageAdapter adapter;
    List<MessageEntity> messages;
    int totalPages;
    /**
     * Only filled when offline, from MessageDao for the same key, status and page.
     */
    private List<MessageEntity> cachedMessages;

    int messageType = AppConfig.MESSAGE_UNREAD;
    /**
     * One-based page that the next request will fetch; showMessages steps it back when a later
     * page comes back empty.
     */
    int pageNumber = 1;
    private int pageSize = 20;
    boolean searching = false;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the tab and search on screen from page 1.
            pageNumber = 1;
            loadMessages(searchInput.getText().toString().trim(), messageType);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_new_message, container, false);

        registerRefreshReceiver();


        searchInput = (EditText) fragmentView.findViewById(R.id.messag_name);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the search box ends a search and goes back to page 1 of the tab.
                if (editable.length() == 0 && searching) {
                    messages.clear();
                    pageNumber = 1;
                    searching = false;
                    loadMessages("", messageType);
                }
            }
        });

        searchButton = (ImageView) fragmentView.findViewById(R.id.message_search);
        searchButton.setOnClickListener(this);

        leftLayout = (RelativeLayout) fragmentView.findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) fragmentView.findViewById(R.id.right_layout);
        rightIndicator = fragmentView.findViewById(R.id.right_view);
        leftIndicator = fragmentView.findViewById(R.id.left_view);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        unreadTab = (TextView) fragmentView.findViewById(R.id.unread_message);
        readTab = (TextView) fragmentView.findViewById(R.id.read_message);

        listView = (PullToRefreshSliderListView) fragmentView.findViewById(R.id.listView);
        // Only pull from the end is turned on, so loading more pages is the normal refresh path.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");

                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新列表");

                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载中");


                pageNumber = 1;
                loadMessages(searchInput.getText().toString().trim(), messageType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新列表");

                pageNumber++;
                loadMessages(searchInput.getText().toString().trim(), messageType);
            }
        });



        emptyView = (TextView) fragmentView.findViewById(R.id.tv_empty_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position is shifted by one because the pull-to-refresh list puts a header row at
                // index 0.
                MessageEntity message = messages.get(i - 1);

                if (!TextUtils.isEmpty(message.getMessageMoblieUrl())) {
                    Intent intent = new Intent("com.talvevo.baoduo.UN_READ");
                    getActivity().sendBroadcast(intent);

                    AppRouter.getIntance(getActivity()).showMessageDetailPre(message.getMessageMoblieUrl());
                }
            }
        });

        setupListView();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.talvevo.baoduo.refresh_msg");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    private void setupListView() {
        messages = new ArrayList<MessageEntity>();
        adapter = new MessageAdapter(getActivity(), messages, this);
        listView.setAdapter(adapter);
        // Clicking the left tab here triggers the first load of unread messages.
        leftLayout.performClick();

    }

    private void loadMessages(final String searchKey, final int status) {
        if (AppUtil.isNetworkAvailable()) {
            JSONObject messageJson = InsuranceJsonBuilder.getInstance().buildInsuranceOrderSearch(searchKey, status, pageNumber, pageSize);
            new NetworkRequest(1, ApiUrls.MESSAGE_URL, messageJson, this).sendJsonPost();
        } else {
            // 无网络时读取本地缓存
            try {
                emptyView.setVisibility(View.INVISIBLE);
                // Offline, the page comes from local storage under the same paging, so pages saved
                // earlier can be shown again.
                cachedMessages = MessageDao.getInstance().queryMessages(searchKey, status, pageNumber, pageSize);
                if (ListUtil.isEmpty(cachedMessages)) {
                    showMessages(new ArrayList<MessageEntity>());
                } else {
                    showMessages(cachedMessages);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs quietly with tag 2; the row is removed from the list before the server answers.
     */
    final void deleteMessage(String id) {
        JSONObject json = UserJsonBuilder.getInstance().wrapData(id);
        new NetworkRequest(2, ApiUrls.MESSAGE_URL, json, this, false).sendJsonPost();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                switchTab(leftIndicator, unreadTab);

                pageNumber = 1;
                messageType = AppConfig.MESSAGE_UNREAD;
                // Outside a search the box is cleared before loading, so the new tab loads all
                // messages.
                if (!searching)
                    searchInput.setText("");

                loadMessages(searchInput.getText().toString().trim(), messageType);
                break;
            case R.id.right_layout:
                switchTab(rightIndicator, readTab);

                pageNumber = 1;
                messageType = AppConfig.MESSAGE_READ;
                if (!searching)
                    searchInput.setText("");

                loadMessages(searchInput.getText().toString().trim(), messageType);
                break;
            case R.id.message_search:

                searching = true;
                // A search starts again from the first page.
                messages.clear();
                pageNumber = 1;
                loadMessages(searchInput.getText().toString().trim(), messageType);

                break;
        }
    }

    void switchTab(View indicator, TextView tab) {
        leftIndicator.setVisibility(View.INVISIBLE);
        rightIndicator.setVisibility(View.INVISIBLE);

        indicator.setVisibility(View.VISIBLE);

        readTab.setTextColor(this.getResources().getColor(R.color.gray_aa));
        unreadTab.setTextColor(this.getResources().getColor(R.color.gray_aa));
        tab.setTextColor(this.getResources().getColor(R.color.color_green));
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int tag) {
        BaseEntity baseEntity = Json2Bean.parseObject(jsonObject.toString(), BaseEntity.class);
        int statusCode = baseEntity.getResultMessage().getCode();

        if (statusCode != 200) {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage().getMessage());
            if (tag == 1 && pageNumber > 1) {
                pageNumber--;
            }
            listView.onRefreshComplete();
        } else {
            switch (tag) {
                case 1:
                    int dataCount = baseEntity.getPaging().getDataCount();
                    // Rounds up: 45 results with page size 20 give 3 pages, 40 give 2.
                    if ((dataCount % pageSize) == 0) {
                        totalPages = dataCount / pageSize;

                    } else {
                        totalPages = dataCount / pageSize + 1;
                    }

                    try {
                        List<MessageEntity> messageList = Json2Bean.parseList(jsonObject.getJSONArray("data").toString(),
                                MessageEntity.class);

                        showMessages(messageList);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    sendUnreadCountBroadcast();
                    break;

            }
        }
    }

    private void showMessages(final List<MessageEntity> messageList) {
        if (ListUtil.isEmpty(messageList)) {
            // An empty first page clears the list and shows the empty view; an empty later page
            // steps pageNumber back so pulling again retries it.
            if (pageNumber == 1) {

                if (!ListUtil.isEmpty(messages)) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }

                emptyView.setVisibility(View.VISIBLE);
            } else {
                pageNumber--;
                ToastUtil.show("没有更多数据了！");
            }

            listView.onRefreshComplete();
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            if (pageNumber == 1) {
                // Page 1 replaces the list with the received one, and a new adapter is set so it
                // does not keep the old list.
                messages = messageList;
                adapter = new MessageAdapter(getActivity(), messages, NewMessageFragment.this);
                listView.setAdapter(adapter);
            } else {
                messages.addAll(messageList);
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();

            // Each shown page is saved on a background thread, which keeps database work off the
            // UI thread and feeds the offline path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MessageDao.getInstance().saveMessages(messageList);
                }
            }).start();
        }
    }

    @Override
    public void onFailure(String message) {
        listView.onRefreshComplete();
    }

    @Override
    public void onDeleteClick(View view) {
        // The row view's tag holds its list position; it is read before removing so the ID comes
        // from the right message.
        int position = (Integer) view.getTag();
        deleteMessage(messages.get(position).getUserMessageID());
        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void sendUnreadCountBroadcast() {
        Intent intent = new Intent("UnReadMessageCount");
        getActivity().sendBroadcast(intent);
    }
}
