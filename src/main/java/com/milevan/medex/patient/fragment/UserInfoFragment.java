/*
 * Shows the profile of the user whose id the application holds as five swipeable tabs, each a list
 * of text lines. The view sets up a pager with one list page per tab and a tab strip tied to it.
 * Each start of the fragment posts a user-info request through the application's Volley queue. A
 * successful response refills the five shared lists in tab order and notifies any page adapters
 * already made. Pages create their adapters when the pager first instantiates them, and those
 * adapters wrap the same lists, so data loaded before a page is shown still appears on it.
 */
package com.milevan.medex.patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetPatientInfoResponse;
import com.milevan.medex.patient.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFragment extends BaseFragment {

    Toolbar mToolbar;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * The request parameters map is reused across calls, and each request overwrites the same five
     * keys.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    BaseApplication mApplication;
    RequestQueue mQueue;
    /**
     * There is one list per tab, indexed like the titles. The array length of five must equal the
     * number of titles, because the pager uses its position to index both arrays.
     */
    List<Map<String, String>>[] listData = new List[5];
    /**
     * Each tab's adapter is null until its page is first instantiated, then kept so later
     * instantiations and data reloads share it.
     */
    SimpleAdapter[] adapter = new SimpleAdapter[5];
    /**
     * Holds the empty view of the page instantiated most recently, and each instantiation
     * overwrites it.
     */
    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_userinfo, container,
                false);
        // The lists must exist before the pager asks for pages, since each page's adapter wraps
        // listData[position]. They are made once: a recreated view reuses them with the adapters.
        for (int i = 0, size = listData.length; i < size; i++) {
            if (listData[i] == null) {
                listData[i] = new ArrayList<Map<String, String>>();
            }
        }
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new ListViewPagerAdapter());

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView
                .findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The queue and user id are read from the application on every start, and the profile is
        // reloaded each time.
        mApplication = BaseApplication.getInstance();
        mQueue = mApplication.getRequestQueue();
        getUserInfo();
    }

    private void getUserInfo() {
        // The user id is sent both as the subject and as the requester, together with the session
        // token.
        params.put("method", "mbl_get_user_info");
        params.put("userid", mApplication.getUserid());
        params.put("requester", mApplication.getUserid());
        params.put("token", mApplication.getToken());
        params.put("type", "patient");
        GsonPostRequest<GetPatientInfoResponse> request = new GsonPostRequest<GetPatientInfoResponse>(
                params, GetPatientInfoResponse.class,
                new Response.Listener<GetPatientInfoResponse>() {
                    @Override
                    public void onResponse(GetPatientInfoResponse response) {
                        try {
                            // Only a successful status is examined further, and any other status
                            // is ignored without a message.
                            boolean isSuccess = isOperationSuccess(response.getStatus());
                            if (isSuccess) {
                                ResponseData<Patient> data = response.getData();
                                // Code 0 carries the patient, and a null patient leaves the lists
                                // and adapters unchanged.
                                switch (data.getCode()) {
                                    case 0:
                                        Patient p = data.getInformation();
                                        if (p != null) {
                                            getListViewData(p);
                                            // Adapters that are still null belong to pages not yet
                                            // instantiated, and they will wrap the filled lists
                                            // when they are created.
                                            for (SimpleAdapter a : adapter) {
                                                if (a != null) {
                                                    a.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        break;
                                    // 601 sends the user to log in again.
                                    case 601:
                                        startLoginSinceTokenExpire();
                                        break;
                                    default:
                                        showLongToast("获取用户信息失败,错误" + data.getCode());
                                        // Only the most recently instantiated page's empty view
                                        // receives the failure text.
                                        emptyView.setText("获取用户信息失败");
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLongToast("数据异常");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // All transport failures show the same fixed error text.
                showLongToast("获取用户信息失败,错误000");
            }
        });
        mQueue.add(request);
    }

    private void getListViewData(Patient p) {
        // All five lists are cleared before refilling, so a repeated load replaces the lines
        // rather than appending to them.
        listData[0].clear();
        listData[1].clear();
        listData[2].clear();
        listData[3].clear();
        listData[4].clear();
        // Each line becomes a one-key map under "info", the key the page adapters bind to the text
        // view. The five groups fill lists 0 to 4 in the same order as the tab titles.
        for (String info : p.getBaseInfo()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("info", info);
            listData[0].add(map);
        }

        for (String info : p.getContactInfo()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("info", info);
            listData[1].add(map);
        }

        for (String info : p.getFamliyInfo()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("info", info);
            listData[2].add(map);
        }

        for (String info : p.getSSInfo()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("info", info);
            listData[3].add(map);
        }

        for (String info : p.getHealthyInfo()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("info", info);
            listData[4].add(map);
        }
    }

    /**
     * Builds one page per title, each a list bound to the matching index in listData and adapter.
     */
    private class ListViewPagerAdapter extends PagerAdapter {

        private final String[] TITLES = {"个人信息", "联系方式", "亲属信息", "社会保障信息",
                "基本健康信息"};

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            // The page is inflated with the container for layout params but not attached; addView
            // below attaches it at full size.
            FrameLayout layout = (FrameLayout) LayoutInflater.from(context)
                    .inflate(R.layout.layout_base_info, container, false);
            ListView lv = (ListView) layout.findViewById(R.id.list);
            emptyView = (TextView) layout.findViewById(R.id.emptyview);
            lv.setEmptyView(emptyView);
            if (adapter[position] == null) {
                adapter[position] = new SimpleAdapter(getActivity(),
                        listData[position], R.layout.list_item_userinfo,
                        new String[]{"info"}, new int[]{R.id.tv_info});
            }
            lv.setAdapter(adapter[position]);
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the page view is removed, and its adapter and list stay in the arrays for the
            // next instantiation.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, as returned from instantiateItem.
            return view == object;
        }

    }

}
