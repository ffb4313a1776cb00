/*
 * Shows the patient's record pictures as thumbnail grids in four swipeable tabs. onCreate prepares
 * four empty lists. Each onResume requests the pictures through NetworkHelper, whose callbacks
 * show and hide the progress dialog. On success the callback sorts the result into the lists by
 * type and sets a fresh pager adapter over them. Each grid cell loads the middle-size image and
 * opens the large one when tapped.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.PicEntitry;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/** 病例用图集界面 */
public class CaseHistoryGalleryActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener{
	/**
	 * Sent with the request and handed back in each callback; the callbacks here do not check it.
	 */
	private static final int NETWORK_REQUEST_CODE = 1;
    Toolbar mToolbar;
    PagerSlidingTabStrip tabs;
    ViewPager pager;
    PageAdapter pageAdapter;
    /**
     * Tab titles. Index i names the picture list at picData index i.
     */
    private String[] title = {"病历记录","检验记录","检查记录","其他记录"};
    /**
     * Holds exactly four lists, one per tab, created by initData before any request returns.
     * sortData refills them in place, and both adapters read these same lists.
     */
    List<List<PicEntitry>> picData = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context,CaseHistoryGalleryActivity.class);
        context.startActivity(intent);
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_history_gallery);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initData();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The request goes out on every resume, so coming back to this screen reloads the
        // pictures.
        NetworkHelper.getPatientImage(NETWORK_REQUEST_CODE,this);
    }

    private void initView(){
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // A new adapter is set after each successful load, so the pages are rebuilt from the
        // freshly sorted lists.
        pageAdapter = new PageAdapter(picData);
        pager.setAdapter(pageAdapter);
        tabs.setViewPager(pager);
    }

    private void initData(){
        // Four matches the title count and the four indexes used in sortData.
        for (int i=0;i<4;i++){
            List<PicEntitry> tempList = new ArrayList<PicEntitry>();
            picData.add(tempList);
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				finish();
				break;
            default:break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPreExecute(int requestCode) {
        showProgressDialog(true,"加载中");
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        showProgressDialog(false,null);
        // The result is cast without a check, so the helper must deliver a List of PicEntitry for
        // this request.
        List<PicEntitry> pics = (List<PicEntitry>) result;
        sortData(pics);
        initView();
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        showProgressDialog(false,null);
        showNetOperateFailHint("获取病历图片失败", errorMsg, errorCode);
    }

    private void sortData(List<PicEntitry> data){
        // Clearing first keeps pictures from an earlier resume from appearing twice.
        for (List<PicEntitry> pageData:picData){
            pageData.clear();
        }
        // Null entries and types that match no case are dropped. For example, a picture of type
        // "检验记录" goes to list 1, the second tab.
        for (PicEntitry pic:data){
            if (pic!=null){
                switch (pic.getType()){
                    case "病历记录":
                        picData.get(0).add(pic);
                        break;
                    case "检验记录":
                        picData.get(1).add(pic);
                        break;
                    case "检查记录":
                        picData.get(2).add(pic);
                        break;
                    case "其它记录":
                        picData.get(3).add(pic);
                        break;
                    default:;
                }
            }
        }
    }

	private class PageAdapter extends PagerAdapter{

        /**
         * The same list object as the activity's picData, so the pages show whatever sortData last
         * put there.
         */
        List<List<PicEntitry>> picData;

        public PageAdapter(List<List<PicEntitry>> picData) {
            this.picData = picData;
        }

        @Override
		public int getCount() {
            // Always four, one page per tab.
            return picData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.layout_page_case_history_gallery, container, false);
            GridView gv = (GridView) layout.findViewById(R.id.gv);
            // Each page gets a grid over its own list; an empty list gives an empty grid.
            GridViewAdapter adapter = new GridViewAdapter(context,picData.get(position));
            gv.setAdapter(adapter);
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }

        @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// position runs from 0 to 3, in step with the title array.
			return title[position];
		}
	}

    private class GridViewAdapter extends BaseAdapter{

        List<PicEntitry> data;
        LayoutInflater inflater;

        public GridViewAdapter(Context context,List<PicEntitry> data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call instead of reusing the recycled one.
            NetworkImageView img = (NetworkImageView) inflater
                    .inflate(R.layout.grid_item_case_history_gallery, viewGroup, false);
            // The grid shows the middle-size image, and the click below opens the large one.
            String imgUrl = data.get(position).getMiddle();
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    // Reads the data at click time using the captured position, then opens the
                    // viewer with the large image, the file name and an empty last argument.
                    MedicalRecordExamine.start(CaseHistoryGalleryActivity.this, data.get(position).getLarge(),
                            data.get(position).getFileName(),"");
                }
            });

            // setImageUrl is always called: an empty middle URL is swapped for a fixed non-empty
            // one.
            if (!TextUtils.isEmpty(imgUrl)){
                img.setImageUrl(imgUrl, BaseApplication.getInstance().getImageLoader());
            }else{
                img.setImageUrl("http://localhost", BaseApplication.getInstance().getImageLoader());
            }
            return img;
        }

    }

}
