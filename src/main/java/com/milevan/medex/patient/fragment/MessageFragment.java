/*
 * Shows the signed-in patient's message list. Each time the fragment starts, it posts a message
 * query through the application's shared Volley queue. The success listener copies each returned
 * message into listData, the list of maps that backs a SimpleAdapter, which binds the "content"
 * and "time" keys to two text views. onCreateView must run before onStart, because the request and
 * its callbacks use the queue, adapter and empty view that it sets up. A 601 code hands off to the
 * base activity's token-expiry login flow, while other codes and network errors show a failure
 * text and a toast.
 */
package com.milevan.medex.patient.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Message;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetMessageResponse;
import com.milevan.medex.patient.response.json.MessageData;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageFragment extends BaseFragment {

    ListView mListView;
    TextView emptyView;
    Toolbar mToolbar;
    SimpleAdapter mAdapter;
    RequestQueue mQueue;
    BaseApplication mApplication;
    /**
     * Owned by mAdapter as its backing data. It is changed only in place (cleared, then refilled)
     * so the adapter keeps seeing the same list object.
     */
    ArrayList<HashMap<String,String>> listData = new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_message, container, false);
        emptyView = (TextView)rootView.findViewById(R.id.emptyview);
        mListView = (ListView)rootView.findViewById(R.id.message_lv);
        // The from and to arrays pair up by index: each map's "content" value fills
        // tv_message_content, and its "time" value fills tv_message_time.
        mAdapter = new SimpleAdapter(getActivity(),listData,R.layout.list_item_message,
                new String[]{"content","time"},
                new int[]{R.id.tv_message_content,R.id.tv_message_time});
        mListView.setAdapter(mAdapter);
        // The ListView shows emptyView instead of rows whenever listData is empty, so the text set
        // on emptyView below acts as the status line.
        mListView.setEmptyView(emptyView);
        mApplication = BaseApplication.getInstance();
        mQueue = mApplication.getRequestQueue();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded on every start, including each return to the fragment, not only on
        // the first creation.
        getMessageData();
    }

    private void getMessageData() {
        if(emptyView!=null) emptyView.setText("获取中...");
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("method","mbl_user_messages");
        params.put("userid",mApplication.getUserid());
        params.put("token", mApplication.getToken());
        params.put("type", "patient");
        // Both paging values are fixed, so every call asks once for up to 999 messages.
        params.put("cp", "0");
        params.put("ps", "999");
        GsonPostRequest<GetMessageResponse> request = new GsonPostRequest<GetMessageResponse>(params ,GetMessageResponse.class,
                new Response.Listener<GetMessageResponse>() {
            @Override
            public void onResponse(GetMessageResponse response) {
                // If isOperationSuccess rejects the status, no branch runs. The list and the
                // empty-view text are then left as they were.
                if(isOperationSuccess(response.getStatus())) {
                    ResponseData<MessageData> data = response.getData();
                    switch (data.getCode()) {
                        case 0:
                            MessageData messageData = data.getInformation();
                            if(messageData!=null) {
                                // Clearing before refilling replaces the old rows instead of
                                // appending duplicates when onStart fetches again.
                                listData.clear();
                                for (Message m : messageData.getMessages()) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("content", m.getContent());
                                    map.put("time", m.getTime());
                                    listData.add(map);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // This text is visible only when the refilled list has no rows,
                            // because the ListView hides emptyView otherwise.
                            emptyView.setText("暂无消息");
                            break;
                        // token expired
                        case 601:
                            startLoginSinceTokenExpire();
                            break;
                        default:
                            emptyView.setText("获取数据失败");
                            showLongToast("获取消息列表失败,错误"+data.getCode());
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                emptyView.setText("获取数据失败");
                showLongToast("获取消息列表失败,错误000");
            }
        }
        );
        mQueue.add(request);
    }
}
